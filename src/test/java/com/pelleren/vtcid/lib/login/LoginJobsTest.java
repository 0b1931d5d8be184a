/*
 * Drives VTCidActivity's login screens through their real views against a local VtcServer: plain,
 * remembered, OTP and alternate-form logins, failures that must leave the screen open, back
 * navigation, and the game's own path from popUpLogin to the engine's vtcLoginFinished call. open
 * builds a host activity, asks VTCid.login for the intent and starts VTCidActivity from it, with a
 * callback that records "type/result"; tests then reach the form through the static
 * VTCidActivity.mainScreen. setUp saves autoLogin, vtcIdEnabled and loginOptions and tearDown puts
 * them back, along with the account, session store and request state, since these are statics
 * shared by every test in the JVM.
 */
package com.pelleren.vtcid.lib.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dramenia.qheroes.Threekingdoms;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.server.VtcServer;
import com.pritaTra.host.ShadowVTCActivityHelper;
import com.pritaTra.qheroes.VTCActivityHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The login screens, back navigation, and the login result reaching the engine. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	/**
	 * Entries read "type/result", e.g. "1/-1" for a login; tests compare the list's toString to
	 * check both content and count.
	 */
	final List<String> results = new ArrayList<>();
	VtcServer server;
	VtcServer.Account account;
	/**
	 * VTCid statics as they were before the test, restored in tearDown.
	 */
	boolean autoLogin, vtcIdEnabled;
	int loginOptions;

	@Before
	public void setUp() throws Exception {
		server = VtcServer.start();
		// player1 is stored with the encoded form of secret1, matching what the login form sends.
		account = server.addAccount("player1", RequestBuilder.encodePassword("secret1"));
		SessionStore.userName = "";
		SessionStore.password = "";
		autoLogin = VTCid.autoLogin;
		vtcIdEnabled = VTCid.vtcIdEnabled;
		loginOptions = VTCid.loginOptions;
		// Off so a screen waits for a click instead of submitting a saved name and password by
		// itself.
		VTCid.autoLogin = false;
		ShadowVTCActivityHelper.calls.clear();
	}

	@After
	public void tearDown() {
		VTCid.autoLogin = autoLogin;
		VTCid.vtcIdEnabled = vtcIdEnabled;
		VTCid.loginOptions = loginOptions;
		VTCid.requestType = VTCid.LOGIN;
		VTCid.alternateLogin = false;
		VTCid.getInstance().setAccount(null);
		SessionStore.userName = "";
		SessionStore.password = "";
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** VTCid.login from a host activity, as a game does; the callback records "type/result". */
	VTCidActivity open() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// login returns the intent instead of starting it; the activity is then built from that
		// intent.
		Intent intent = VTCid.getInstance().login((t, r, d) -> results.add(t + "/" + r), host, VTCid.LOGIN);
		return Robolectric.buildActivity(VTCidActivity.class, intent).setup().get();
	}

	static <T extends View> List<T> all(View v, Class<T> type, List<T> into) {
		// Unlike a search that stops at a match, this adds the match and still walks its children,
		// keeping layout order.
		if (type.isInstance(v)) into.add(type.cast(v));
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), type, into);
		return into;
	}

	static View content(Activity a) {
		// The content frame's first child is the root the screen set as its content, so comparing
		// it by identity tells which screen is shown.
		return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	static Button button(View root, String text) {
		for (Button b : all(root, Button.class, new ArrayList<>()))
			if (b.getText().toString().equals(text)) return b;
		// Failing here names the label that was not found.
		throw new AssertionError("no button " + text);
	}

	static void fill(LoginMenuLayout views, String name, String password) {
		views.usernameInput.setText(name);
		views.passwordInput.setText(password);
	}

	@Test
	public void loginFromTheGameReachesTheEngine() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Threekingdoms game = Robolectric.buildActivity(Threekingdoms.class, launch).setup().get();
		// popUpLogin is static and starts VTCidActivity from the running game; the recorded intent
		// is used to build that activity.
		Threekingdoms.popUpLogin();
		Intent intent = shadowOf(game).getNextStartedActivity();
		VTCidActivity activity = Robolectric.buildActivity(VTCidActivity.class, intent).setup().get();

		LoginMenuLayout views = VTCidActivity.mainScreen.views;
		assertEquals("ĐĂNG NHẬP", views.loginButton.getText().toString());
		fill(views, "player1", "secret1");
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is captured around the login and restored in finally, so a failing wait still
		// puts the real stream back.
		System.setOut(new PrintStream(log, true));
		try {
			views.loginButton.performClick();
			await(activity::isFinishing);
		} finally {
			System.setOut(out);
		}

		AccountModel model = VTCid.getInstance().getAccount();
		assertEquals(account.id, model.getAccountId());
		assertEquals(account.token, model.getAccessToken());
		// The password goes to the server in encoded form, not as typed.
		assertEquals(RequestBuilder.encodePassword("secret1"), server.lastRequest(0).getString("password"));
		String call = "vtcLoginFinished(player1, " + account.token + ", " + account.id + ")";
		await(() -> ShadowVTCActivityHelper.calls.contains(call));
		// The engine shadow prints its own "[engine]" line carrying the name and token; removing
		// it leaves only the app's output to check for them.
		String appLog = log.toString().replace("[engine] " + call, ""); // the engine stand-in's own line
		assertFalse(appLog.contains(account.token));
		assertFalse(appLog.contains("player1"));

		// vtcLogout from the engine side clears the account and sets loginState 0, the same result
		// as VTCid's logout.
		VTCActivityHelper.vtcLogout();
		assertNull(VTCid.getInstance().getAccount());
		assertEquals(0, VTCid.loginState);
	}

	@Test
	public void wrongPasswordShowsServerMessageAndEmptyPasswordSendsNothing() throws Exception {
		VTCidActivity activity = open();
		LoginMenuLayout views = VTCidActivity.mainScreen.views;
		fill(views, "player1", "wrong");
		views.loginButton.performClick();
		// The server's error message is shown as a toast; the screen stays open with no account
		// and no callback.
		await(() -> "Sai tên đăng nhập hoặc mật khẩu".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertNull(VTCid.getInstance().getAccount());
		assertTrue(results.isEmpty());

		int sent = server.requests.size();
		// An empty password sends nothing: the request count is unchanged after a 200 ms wait and
		// an idle.
		fill(views, "player1", "");
		views.loginButton.performClick();
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertEquals(sent, server.requests.size());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void rememberedLoginFillsAndRunsByItself() throws Exception {
		VTCidActivity first = open();
		LoginMenuLayout views = VTCidActivity.mainScreen.views;
		// Ticking the remember box sets VTCid.autoLogin, which the second open relies on.
		views.rememberPasswordBox.performClick();
		assertTrue(VTCid.autoLogin);
		fill(views, "player1", "secret1");
		views.loginButton.performClick();
		await(first::isFinishing);
		assertEquals("[1/-1]", results.toString());

		// Memory is cleared so the second screen's filled fields must come from the saved store.
		SessionStore.userName = "";
		SessionStore.password = "";
		VTCid.getInstance().setAccount(null);
		VTCidActivity second = open();
		views = VTCidActivity.mainScreen.views;
		assertEquals("player1", views.usernameInput.getText().toString());
		assertEquals("secret1", views.passwordInput.getText().toString());
		// The second screen finishes with no click: the saved login submits by itself and records
		// a second "1/-1".
		await(second::isFinishing);
		assertEquals("[1/-1, 1/-1]", results.toString());
		assertEquals(account.id, VTCid.getInstance().getAccount().getAccountId());

		String gameCode = VTCid.deviceId; // saved for another game code: no auto login
		// deviceId is the key the session store saves under, so a different one finds no saved
		// entry and the screen stays open.
		VTCid.deviceId = "another-game";
		try {
			VTCidActivity third = open();
			Thread.sleep(200);
			ShadowLooper.idleMainLooper();
			assertFalse(third.isFinishing());
			assertEquals("[1/-1, 1/-1]", results.toString());
		} finally {
			VTCid.deviceId = gameCode;
		}
	}

	@Test
	public void vietnameseNameReachesTheServerWhole() throws Exception {
		VtcServer.Account vi = server.addAccount("trần_lan", RequestBuilder.encodePassword("secret1"));
		VTCidActivity activity = open();
		fill(VTCidActivity.mainScreen.views, "trần_lan", "secret1");
		VTCidActivity.mainScreen.views.loginButton.performClick();
		await(activity::isFinishing);
		// The account id proves the non-ASCII name reached the server unchanged and matched the
		// stored account.
		assertEquals(vi.id, VTCid.getInstance().getAccount().getAccountId());
	}

	@Test
	public void answerCutShortEndsTheWaitWithoutLogin() throws Exception {
		// The server cuts its answers short; the progress dialog must still close, with no account
		// and no callback.
		server.cutAnswers = true;
		VTCidActivity activity = open();
		fill(VTCidActivity.mainScreen.views, "player1", "secret1");
		VTCidActivity.mainScreen.views.loginButton.performClick();
		await(() -> !VTCidActivity.mainScreen.progressDialog.isShowing());
		assertFalse(activity.isFinishing());
		assertNull(VTCid.getInstance().getAccount());
		assertTrue(results.isEmpty());
	}

	@Test
	public void otpAccountNeedsTheRightCode() throws Exception {
		// Giving the account an OTP code makes the server ask for one after the password check, so
		// the login screen opens an OTP dialog instead of finishing.
		account.otpCode = "246810";
		VTCidActivity activity = open();
		LoginMenuLayout views = VTCidActivity.mainScreen.views;
		fill(views, "player1", "secret1");
		views.loginButton.performClick();
		// Waits for a showing dialog that is not the progress dialog, which is the OTP dialog.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		Dialog otp = ShadowDialog.getLatestDialog();
		EditText code = all(otp.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0);
		Button submit = all(otp.getWindow().getDecorView(), Button.class, new ArrayList<>()).get(0);
		assertTrue(results.isEmpty());

		submit.performClick();
		// Submitting an empty code is refused with a toast.
		assertEquals("Bạn chưa nhập mã xác thực", ShadowToast.getTextOfLatestToast());

		code.setText("111111");
		submit.performClick();
		// A wrong code keeps both the dialog and the login screen open.
		await(() -> "OTP không chính xác".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(otp.isShowing());
		assertFalse(activity.isFinishing());

		code.setText("246810");
		submit.performClick();
		await(activity::isFinishing);
		assertFalse(otp.isShowing());
		assertEquals("[1/-1]", results.toString());
		// The request with command 8 carries the code the user typed.
		assertEquals("246810", server.lastRequest(8).getString("otp"));
	}

	@Test
	public void alternateFormChecksNameAndLogsInThroughLoginTask() throws Exception {
		// With vtcIdEnabled and loginOptions 2 the login screen shows firstButton, which opens the
		// alternate form.
		VTCid.vtcIdEnabled = true;
		VTCid.loginOptions = 2;
		VTCidActivity activity = open();
		LoginMenuLayout views = VTCidActivity.mainScreen.views;
		assertEquals(View.VISIBLE, views.firstButton.getVisibility());
		assertTrue(views.firstButton.getBackground() instanceof BitmapDrawable); // its placeholder image
		views.firstButton.performClick();
		// mode 5 is set while the alternate form is shown; back returns it to 0.
		assertEquals(5, VTCidActivity.mode);

		View form = content(activity);
		List<EditText> fields = all(form, EditText.class, new ArrayList<>());
		fields.get(0).setText("abc");
		fields.get(1).setText("secret1");
		button(form, "ĐĂNG NHẬP").performClick();
		// A name of "abc" fails the form's own check with a toast, and no command 62 request
		// reaches the server.
		assertEquals("Tài khoản của bạn không hợp lệ!", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastRequest(62));

		fields.get(0).setText("player1");
		// A valid name logs in through command 62 and ends like a plain login, with callback
		// "1/-1" and the server's token on the account.
		button(form, "ĐĂNG NHẬP").performClick();
		await(activity::isFinishing);
		assertEquals("[1/-1]", results.toString());
		assertEquals(account.token, VTCid.getInstance().getAccount().getAccessToken());
		assertEquals("player1", server.lastRequest(62).getString("username"));
	}

	@Test
	public void backReturnsToLoginThenCancels() throws Exception {
		VTCid.vtcIdEnabled = true;
		VTCid.loginOptions = 2;
		VTCidActivity activity = open();
		View login = content(activity);
		VTCidActivity.mainScreen.views.firstButton.performClick();
		// The alternate form replaces the login screen's root view.
		assertNotSame(login, content(activity));

		// The first back restores the same login root object and mode 0 without finishing or
		// calling back.
		activity.onBackPressed();
		assertEquals(0, VTCidActivity.mode);
		assertSame(login, content(activity));
		assertFalse(activity.isFinishing());
		assertTrue(results.isEmpty());

		// The second back finishes the screen and calls back CANCEL_DIALOG with -1.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals("[" + VTCid.CANCEL_DIALOG + "/-1]", results.toString());
	}
}
