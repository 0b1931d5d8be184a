/*
 * Walks the SDK's account screens in a VTCidActivity: registering, play now, changing and
 * resetting a password, and the form checks each one makes before calling the server. Helpers find
 * views by their text or hint in the screen currently attached under android.R.id.content, type
 * into fields, click, and poll with await while requests go to the local VtcServer and back
 * through the main looper. Each test checks the screen shown, toasts, callback strings and the
 * server's stored passwords. One account, player1 with password secret1, exists in every test.
 * Auto login and the saved session are static, so they are switched off or cleared around each
 * test.
 */
package com.pelleren.vtcid.lib.register;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.InitModel;
import com.pelleren.vtcid.lib.login.LoginScreen;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.server.VtcServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Register, play now, change and forgot password, and the form rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {
	/**
	 * Callbacks recorded as "type/result" by the callback that open() passes in.
	 */
	final List<String> results = new ArrayList<>();
	VtcServer server;
	/**
	 * The login activity that the helpers below read from. open() replaces it with a new one.
	 */
	VTCidActivity activity;
	/**
	 * Keeps the global autoLogin value so tearDown can restore it after this test has turned it
	 * off.
	 */
	boolean autoLogin;

	@Before
	public void setUp() throws Exception {
		server = VtcServer.start();
		// The server stores the encoded form of the password, so stored passwords are compared
		// through encodePassword.
		server.addAccount("player1", RequestBuilder.encodePassword("secret1"));
		SessionStore.userName = "";
		SessionStore.password = "";
		// The register flow's current screen is static, so it must not point at a view from an
		// earlier test.
		RegisterController.currentScreen = null;
		autoLogin = VTCid.autoLogin;
		// Turned off so the login screen does not sign in by itself from a saved session.
		VTCid.autoLogin = false;
	}

	@After
	public void tearDown() {
		VTCid.autoLogin = autoLogin;
		VTCid.getInstance().setAccount(null);
		SessionStore.userName = "";
		SessionStore.password = "";
	}

	/**
	 * Polls up to 500 times, running main-looper tasks and sleeping 20 ms each time, about ten
	 * seconds, then asserts the condition.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The login screen as a game opens it; the callback records "type/result". */
	void open() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// login() gives the intent of the login screen; building VTCidActivity from it directly
		// skips starting it from the host.
		Intent intent = VTCid.getInstance().login((t, r, d) -> results.add(t + "/" + r), host, VTCid.LOGIN);
		activity = Robolectric.buildActivity(VTCidActivity.class, intent).setup().get();
	}

	View screen() {
		// The first child of the content frame is the screen now showing, so checks follow screen
		// swaps.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Collects every TextView (EditText and Button included) in depth-first order.
	 */
	static List<TextView> texts(View v, List<TextView> into) {
		if (v instanceof TextView) into.add((TextView) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
		return into;
	}

	/** The last text view of the current screen that shows this text (a button after a title), or null. */
	TextView find(String text) {
		TextView found = null;
		for (TextView t : texts(screen(), new ArrayList<>()))
			if (text.equals(t.getText().toString())) found = t;
		return found;
	}

	EditText field(String hint) {
		for (TextView t : texts(screen(), new ArrayList<>()))
			if (t instanceof EditText && hint.equals("" + t.getHint())) return (EditText) t;
		throw new AssertionError("no field " + hint);
	}

	boolean shows(String text) {
		return find(text) != null;
	}

	void click(String text) {
		assertNotNull(text, find(text));
		// Finds the view again after the assertion and clicks whatever matches at that moment.
		find(text).performClick();
	}

	void type(String hint, String text) {
		field(hint).setText(text);
	}

	void registerForm(String name, String password, String confirm) {
		type("Tên Đăng nhập", name);
		type("Mật khẩu", password);
		type("Nhập lại mật khẩu", confirm);
		click("ĐĂNG KÝ");
	}

	void passwordForm(String name, String old, String password) {
		type("Tên tài khoản", name);
		// A null old password skips that field, since the forgot-password screen hides it.
		if (old != null) type("Mật khẩu cũ", old);
		type("Mật khẩu mới", password);
		// The confirmation gets the same new password, so mismatch checks are tested separately.
		type("Nhập lại Mật khẩu", password);
		click("TIẾP TỤC");
	}

	/** Logs in from the login screen shown; true when the screen closed with callback type 1. */
	boolean login(String name, String password) throws InterruptedException {
		// Counts results and toasts before logging in so that only new ones are compared
		// afterwards.
		int done = results.size();
		int toasts = ShadowToast.shownToastCount();
		type("Tên Đăng nhập", name);
		type("Mật khẩu", password);
		click("ĐĂNG NHẬP");
		// Stops on whichever comes first, the screen closing or a new toast such as a login error.
		await(() -> activity.isFinishing() || ShadowToast.shownToastCount() > toasts);
		// Success means the screen finished and exactly one new callback, "1/-1", arrived.
		return activity.isFinishing() && results.size() == done + 1 && results.get(done).equals("1/-1");
	}

	@Test
	public void registerChecksTheNameThenSignsUpAndReturnsToTheFilledLogin() throws Exception {
		open();
		click("Đăng ký Tài khoản");
		// The register link swaps in the register screen's root view.
		assertSame(LoginScreen.registerScreen.getRootView(), screen());
		click("Tôi đã đọc kỹ và hoàn toàn đồng ý với Điều khoản sử dụng");
		// Tapping the terms text opens an ACTION_VIEW intent.
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

		registerForm("player1", "secret12", "secret12");
		// A taken name is reported on the form; lastRequest(34) stays null, so the request under
		// that key was never sent.
		await(() -> shows("Tên đăng nhập đã tồn tại trên hệ thống."));
		assertNull(server.lastRequest(34));

		registerForm("newplayer", "secret12", "secret12");
		// Waits until the register controller shows its result screen.
		await(() -> RegisterController.currentScreen != null && screen() == RegisterController.currentScreen.getRootView());
		assertEquals(RequestBuilder.encodePassword("secret12"), server.find("newplayer").password);
		assertTrue(shows("newplayer"));

		// Finishing goes back to the main login screen, with the new name and password already
		// filled in.
		click("HOÀN TẤT");
		assertSame(VTCidActivity.mainScreen.getView(), screen());
		assertEquals("newplayer", field("Tên Đăng nhập").getText().toString());
		assertEquals("secret12", field("Mật khẩu").getText().toString());
		SessionStore.userName = "";
		// The name was also saved to the session store; clearing the static field and reloading it
		// proves that.
		SessionStore.loadAccount(activity, VTCid.deviceId);
		assertEquals("newplayer", SessionStore.userName);
		// Registering alone does not report anything to the game.
		assertTrue(results.isEmpty());

		// On the login screen again, the first back press cancels with type 17.
		activity.onBackPressed(); // the login screen again: the first back cancels
		assertEquals("[17/-1]", results.toString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void registerFormRulesShowTheirMessageAndSendNothing() throws Exception {
		open();
		click("Đăng ký Tài khoản");
		// The password rule reacts as the text changes: 3 characters show its message and 6 hide
		// it.
		type("Mật khẩu", "abc");
		assertTrue(shows("Mật khẩu của bạn phải dài từ 6 đến 18 ký tự"));
		type("Mật khẩu", "abcdef");
		assertFalse(shows("Mật khẩu của bạn phải dài từ 6 đến 18 ký tự"));

		// Each bad form is rejected on the screen: a space in the name, a 5-character name, a
		// confirmation that differs and a 5-character password.
		registerForm("new player", "secret12", "secret12");
		assertTrue(shows("Tên tài khoản không được chứa dấu cách!"));
		registerForm("newpl", "secret12", "secret12");
		assertTrue(shows("Tên tài khoản phải từ 6 ký tự trở lên"));
		registerForm("newplayer", "secret12", "secret13");
		assertTrue(shows("Nhập lại mật khẩu không trùng nhau!"));
		registerForm("newplayer", "secre", "secre");
		assertTrue(shows("Mật khẩu của bạn phải dài từ 6 đến 18 ký tự"));
		// Gives any request that was sent by mistake time to reach the server before checking that
		// none arrived.
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void playNowCreatesAnAccountThatLogsInLater() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		InitModel model = new InitModel();
		// Partner id 100 sets up the SDK before play now can create an account.
		model.setPartnerId("100");
		model.setIvtCid((t, r, d) -> results.add(t + "/" + r));
		model.setActivity(host);
		VTCid.initWithAppID(model);
		// Waits for the init callback and then clears it, so later checks start from an empty
		// list.
		await(() -> results.contains(VTCid.INIT_LIB + "/-1"));
		results.clear();

		open();
		click("Chơi ngay");
		await(() -> VTCid.getInstance().getAccount() != null);
		String name = null, password = null;
		for (TextView t : texts(screen(), new ArrayList<>())) {
			String s = t.getText().toString();
			// The labels "Tên tài khoản: " and "Mật khẩu: " are 15 and 10 characters long, so the
			// substrings read the name and password after them.
			if (s.startsWith("Tên tài khoản: ")) name = s.substring(15);
			if (s.startsWith("Mật khẩu: ")) password = s.substring(10);
		}
		// The generated password is exactly six digits.
		assertTrue(password.matches("[0-9]{6}"));
		assertEquals(RequestBuilder.encodePassword(password), server.find(name).password);
		// Play now also signs in: the SDK's access token is the new account's server token.
		assertEquals(server.find(name).token, VTCid.getInstance().getAccount().getAccessToken());

		// Pressing the finish button closes the screen and reports the sign-in as type 1.
		click("Hoàn tất");
		assertTrue(activity.isFinishing());
		assertEquals("[1/-1]", results.toString());

		VTCid.getInstance().setAccount(null);
		open();
		// The generated credentials work through the normal login form too.
		assertTrue(login(name, password));
		assertEquals(server.find(name).id, VTCid.getInstance().getAccount().getAccountId());
	}

	@Test
	public void changePasswordChecksTheOldOneOnTheServer() throws Exception {
		open();
		click("Đổi Mật Khẩu");
		// The old-password field is visible on the change-password screen.
		assertEquals(View.VISIBLE, field("Mật khẩu cũ").getVisibility());

		passwordForm("abc", "secret1", "secret2");
		// The short name "abc" is rejected before any request is made.
		assertTrue(shows("Bạn nhập sai tên tài khoản!"));
		assertTrue(server.requests.isEmpty());

		passwordForm("player1", "wrong12", "secret2");
		await(() -> shows("Mật khẩu cũ không đúng"));
		// A wrong old password leaves the stored password as it was.
		assertEquals(RequestBuilder.encodePassword("secret1"), server.find("player1").password);

		passwordForm("player1", "secret1", "secret2");
		await(() -> shows("Chúc mừng bạn!"));
		click("HOÀN TẤT");
		// After the change, the old password fails with a toast and the new one works.
		assertFalse(login("player1", "secret1"));
		assertEquals("Sai tên đăng nhập hoặc mật khẩu", ShadowToast.getTextOfLatestToast());
		assertTrue(login("player1", "secret2"));
	}

	@Test
	public void changePasswordRulesOnTheNewPassword() throws Exception {
		open();
		click("Đổi Mật Khẩu");
		// Typing into the confirmation field alone already shows the length rule.
		type("Nhập lại Mật khẩu", "abc");
		assertTrue(shows("Mật khẩu của bạn phải dài từ 6 đến 18 ký tự"));
		type("Tên tài khoản", "player1");
		type("Mật khẩu cũ", "secret1");
		type("Mật khẩu mới", "secret2");
		type("Nhập lại Mật khẩu", "secret3");
		click("TIẾP TỤC");
		// A confirmation that differs from the new password is caught on the screen, and nothing
		// is sent.
		assertTrue(shows("Mật khẩu nhập lại không đúng!"));
		assertTrue(server.requests.isEmpty());
	}

	@Test
	public void forgotPasswordSetsTheNewPasswordWithoutTheOldOne() throws Exception {
		open();
		click("Quên Mật Khẩu");
		// The forgot-password screen hides the old-password field.
		assertEquals(View.GONE, field("Mật khẩu cũ").getVisibility());

		passwordForm("player1", null, "secret9");
		await(() -> shows("Chúc mừng bạn!"));
		assertEquals(RequestBuilder.encodePassword("secret9"), server.find("player1").password);
		// The request under key 60 carries no old_password, since the flow never asks for one.
		assertFalse(server.lastRequest(60).has("old_password"));
		click("HOÀN TẤT");
		assertTrue(login("player1", "secret9"));
	}
}
