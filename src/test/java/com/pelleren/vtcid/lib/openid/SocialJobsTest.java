/*
 * Drives the SDK's Facebook and Google+ flows end to end under Robolectric. Each test starts a
 * screen through VTCid, the game activity or VTCActivityHelper, builds the activity that screen
 * started with next(), and presses buttons that button() finds by their drawable. Because the work
 * finishes later on the main looper, await() polls until a screen is finishing before the test
 * checks callback strings, accounts and requests on the local VtcServer, toasts and static fields.
 * SimpleFacebook is given one fixed user with three friends. State in VTCid,
 * VTCLoginFacebookActivity, SessionStore and ShadowVTCActivityHelper lives in static fields, so
 * setUp and tearDown reset it around every test.
 */
package com.pelleren.vtcid.lib.openid;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.dramenia.qheroes.Threekingdoms;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.icons.LargeIcon;
import com.pelleren.vtcid.lib.icons.PngIconTwo;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.server.VtcServer;
import com.pritaTra.host.ShadowVTCActivityHelper;
import com.pritaTra.qheroes.VTCActivityHelper;
import com.vtc.fb.SimpleFacebook;
import com.vtc.fb.entities.Profile;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Facebook and Google+ login, invite (and its result reaching the engine), publish, loginFacebook. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
	/**
	 * Callback records collected in the order the SDK reports them, compared as a whole via
	 * toString(), for example "[1/-1]".
	 */
	final List<String> results = new ArrayList<>();
	/**
	 * Formats each callback as "type/result". Only type 18 also gets a space and its data, so an
	 * invite result reads like "18/-1 {...}" and its JSON starts at index 6.
	 */
	final IVTCid recorder = (t, r, d) -> results.add(t + "/" + r + (t == 18 ? " " + d : ""));
	VtcServer server;

	@Before
	public void setUp() throws Exception {
		// A new server per test, so the account count and lastRequest lookups only see this test's
		// traffic.
		server = VtcServer.start();
		// The first profile is the signed-in user, whose id 100200300 becomes the partner account
		// id. f1, f2 and f3 are the friends the invite tests choose from, in this order.
		SimpleFacebook.setUser(new Profile("100200300", "Lan", "lan@example.com"),
				new Profile("f1", "Anna", ""), new Profile("f2", "Binh", ""), new Profile("f3", "Hanh", ""));
		// The chained assignment clears both static fields, so a Facebook id or token left by an
		// earlier test cannot carry into this one.
		VTCLoginFacebookActivity.uid = VTCLoginFacebookActivity.access_token = "";
		SessionStore.userName = SessionStore.password = "";
		// Tests read the last entry of this list as the engine call, so entries from earlier tests
		// must not remain.
		ShadowVTCActivityHelper.calls.clear();
	}

	@After
	public void tearDown() {
		// Clears the Facebook user and the SDK's current account, since both are static and would
		// otherwise leave the next test already signed in.
		SimpleFacebook.setUser(null);
		VTCid.getInstance().setAccount(null);
		// The invite page offset is static and advances with each invite; it must start at 0 for
		// the offset assertions.
		VTCid.inviteOffset = 0;
	}

	/**
	 * Polls the condition up to 500 times, running pending main-looper tasks and sleeping 20 ms
	 * each round, so it waits roughly ten seconds before the final assertion fails.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// Checks the condition once more, so a timeout fails here instead of letting the test go
		// on.
		assertTrue(done.getAsBoolean());
	}

	/** Builds the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws Exception {
		// Takes the most recent intent the activity started; Robolectric removes it from its
		// queue, so a second call returns the one before it, or null.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Resolves the target class from the intent's component name, so callers get the concrete
		// activity type without naming it.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() runs the lifecycle through resume, so the screen's views and any onCreate work
		// exist when this returns.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The button of the activity that shows the given image. */
	static Button button(Activity activity, Drawable image) {
		// Breadth-first search: the list grows as each ViewGroup's children are appended, and the
		// loop index walks it until the end.
		List<View> views = new ArrayList<>();
		views.add(activity.getWindow().getDecorView());
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i) instanceof ViewGroup)
				for (int j = 0; j < ((ViewGroup) views.get(i)).getChildCount(); j++) views.add(((ViewGroup) views.get(i)).getChildAt(j));
			// Matches by identity with the drawable object, not by its content, so the screen must
			// set that same instance as the background.
			if (views.get(i) instanceof Button && views.get(i).getBackground() == image) return (Button) views.get(i);
		}
		// Reached when no button in the whole window has the drawable, for example when the wrong
		// screen is showing.
		throw new AssertionError("no button");
	}

	Activity host() {
		// A plain host activity that only serves as the context and parent for the SDK screens.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** The login screen opened by VTCid.login from the given activity. */
	VTCidActivity loginScreen(Activity host, IVTCid callback) throws Exception {
		// login() returns the intent for the login screen; the test starts it from the host so
		// next() can pick it up.
		host.startActivity(VTCid.getInstance().login(callback, host, VTCid.LOGIN));
		return next(host);
	}

	/** Login screen → Facebook button → the Facebook activity, finished. */
	VTCLoginFacebookActivity facebookLogin(Activity host, IVTCid callback) throws Exception {
		VTCidActivity login = loginScreen(host, callback);
		// The Facebook button is the one whose background is PngIconTwo.icon.
		button(login, PngIconTwo.icon).performClick(); // Facebook
		VTCLoginFacebookActivity fb = next(login);
		// Pins the typeUsed value the Facebook activity gets when it is opened from the login
		// button.
		assertEquals(0, fb.typeUsed);
		// The Facebook activity finishes on its own once the asynchronous login completes; the
		// login screen must close with it.
		await(fb::isFinishing);
		assertTrue(login.isFinishing());
		return fb;
	}

	@Test
	public void facebookButtonSignsInWithTheServerAccountOfThatFacebookId() throws Exception {
		facebookLogin(host(), recorder);
		// Exactly one callback: type 1 with result -1 after a successful sign-in.
		assertEquals("[1/-1]", results.toString());
		AccountModel model = VTCid.getInstance().getAccount();
		// Looks the signed-in id up on the server to check that the stored account and the local
		// model agree field by field.
		VtcServer.Account account = server.findById(model.getAccountId());
		// The server account records partner "3" with the Facebook id as its partner account id.
		assertEquals("3", account.partner);
		assertEquals("100200300", account.partnerAccountId);
		assertEquals(account.name, model.getAccount());
		assertEquals(account.token, model.getAccessToken());
		assertEquals("100200300", model.getIdFb());
		assertEquals("lan@example.com", model.getEmailFb());
		// The Facebook token starts with "fb-token-" and the user id. The same token must appear
		// as fb_token in the last request the server saw under key 3.
		assertTrue(model.getTokenFb().startsWith("fb-token-100200300"));
		assertEquals(model.getTokenFb(), server.lastRequest(3).getString("fb_token"));

		// The next login finds the same account.
		facebookLogin(host(), recorder);
		// Signing in again with the same Facebook id reuses the account: the id stays the same and
		// the server still holds exactly one account.
		assertEquals(account.id, VTCid.getInstance().getAccount().getAccountId());
		assertEquals(1, server.accounts.size());
	}

	@Test
	public void facebookWithoutNetworkClosesWithResultZero() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Setting the active network to null makes the SDK see no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// An empty account model is set so inviteFacebook gets past any sign-in check and reaches
		// the network check.
		VTCid.getInstance().setAccount(new AccountModel());
		Activity host = host();
		// The returned intent is not started; the call is made so the recorder becomes the
		// callback that gets the failure.
		VTCid.getInstance().login(recorder, host, VTCid.LOGIN);
		VTCid.getInstance().inviteFacebook(host, 5);
		Activity fb = next(host);
		// The Facebook activity is already finishing right after setup, without await, so the
		// network check runs before any asynchronous work.
		assertTrue(fb.isFinishing());
		assertEquals("[1/0]", results.toString());
		assertEquals("Bạn vui lòng kiểm tra lại kết nối Internet", ShadowToast.getTextOfLatestToast());
		// No request under key 3 reached the server, so the failure happened before any call was
		// sent.
		assertNull(server.lastRequest(3));
	}

	@Test
	public void googlePlusButtonSignsInWithTheDeviceGoogleAccount() throws Exception {
		// Adds an account of type "com.google" to the shadow AccountManager, the account that the
		// Google+ screen signs in with.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("lan@example.com", "com.google"));
		VTCidActivity login = loginScreen(host(), recorder);
		// The Google+ button is the one whose background is LargeIcon.image.
		button(login, LargeIcon.image).performClick(); // Google+
		Activity google = next(login);
		await(google::isFinishing);
		assertEquals("[1/-1]", results.toString());
		assertTrue(login.isFinishing());
		VtcServer.Account account = server.findById(VTCid.getInstance().getAccount().getAccountId());
		// The server account is named after the device's Google account, and its partner is
		// VTCLoginGooglePlusActivity.PARTNER_GOOGLE as a string.
		assertEquals("lan@example.com", account.name);
		assertEquals(String.valueOf(VTCLoginGooglePlusActivity.PARTNER_GOOGLE), account.partner);
		assertEquals(account.token, VTCid.getInstance().getAccount().getAccessToken());
	}

	@Test
	public void googlePlusWithoutAccountReportsResultZero() throws Exception {
		VTCidActivity login = loginScreen(host(), recorder);
		button(login, LargeIcon.image).performClick(); // Google+
		Activity google = next(login);
		// With no Google account on the device the Google+ activity finishes at once, but the
		// login screen stays open so the player can pick another way in.
		assertTrue(google.isFinishing());
		assertFalse(login.isFinishing());
		assertEquals("[1/0]", results.toString());
		assertEquals("Không tìm thấy tài khoản Google trên máy", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastRequest(3));
	}

	@Test
	public void gameInvitesCheckedFriendsFromTheGridAndTheEngineGetsTheResult() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Starts the game with its launch intent so it initialises the SDK the same way a real
		// start would.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Threekingdoms game = Robolectric.buildActivity(Threekingdoms.class, launch).setup().get();
		// Opens the login screen through the game's static entry point; the game activity is the
		// one that starts it.
		Threekingdoms.popUpLogin();
		VTCidActivity login = next(game);
		button(login, PngIconTwo.icon).performClick(); // Facebook
		Activity fbLogin = next(login);
		await(fbLogin::isFinishing);

		// The engine-side helper asks for the invite screen. Its result later reaches
		// ShadowVTCActivityHelper.calls.
		VTCActivityHelper.showInviteFacebook();
		VTCLoginFacebookActivity fb = next(game);
		// The friend grid's adapter is set only after the friend list loads asynchronously.
		await(() -> fb.adapter != null);
		VTCLoginFacebookLayout layout = fb.loginFacebookLayout;
		assertEquals(View.VISIBLE, layout.layout.getVisibility());
		// One row per friend of the user set in setUp.
		assertEquals(3, fb.adapter.getCount());

		// "an" matches Anna and Hanh but not Binh, so 3 rows drop to 2.
		layout.txtSearch.setText("an");
		layout.btnSearch.performClick();
		assertEquals(2, fb.adapter.getCount()); // Anna, Hanh
		// Clearing the text brings all 3 rows back without pressing search, so the filter also
		// reacts to text changes.
		layout.txtSearch.setText("");
		assertEquals(3, fb.adapter.getCount());

		// chkAll sets every item's check state; the loop below turns it off again before picking
		// friends one by one.
		layout.chkAll.setChecked(false);
		for (Item item : fb.listItem) assertFalse(item.isCheck());
		layout.chkAll.setChecked(true);
		for (Item item : fb.listItem) assertTrue(item.isCheck());
		layout.chkAll.setChecked(false);
		for (int i : new int[] { 0, 2 }) {
			// getView with a null convertView builds a new row; its first child holds the CheckBox
			// at index 0. Clicking rows 0 and 2 checks f1 and f3.
			ViewGroup row = (ViewGroup) ((ViewGroup) fb.adapter.getView(i, null, layout.gridInvite)).getChildAt(0);
			((CheckBox) row.getChildAt(0)).performClick();
		}
		layout.btnInvite.performClick();

		await(fb::isFinishing);
		// The last call recorded for the engine is the invite result.
		String call = ShadowVTCActivityHelper.calls.get(ShadowVTCActivityHelper.calls.size() - 1);
		assertTrue(call, call.startsWith("inviteFriendSuccess("));
		// The prefix "inviteFriendSuccess(" is 20 characters long, so the JSON runs from index 20
		// up to the closing parenthesis.
		JSONObject data = new JSONObject(call.substring(20, call.length() - 1));
		assertEquals("f1", data.getString("to[0]"));
		assertEquals("f3", data.getString("to[1]"));
		// Only the two checked friends are listed; Binh, the unchecked one, is absent.
		assertFalse(data.has("to[2]"));
		assertTrue(data.has("request"));
	}

	@Test
	public void inviteWithoutGridInvitesTheNextFriendsEachTime() throws Exception {
		Activity host = host();
		facebookLogin(host, recorder);
		// Drops the sign-in callback, so only the invite callbacks are counted.
		results.clear();
		// Without the grid, inviteFacebook sends one page of the given size, starting at
		// VTCid.inviteOffset.
		VTCid.getInstance().inviteFacebook(host, 2);
		Activity fb = next(host);
		await(fb::isFinishing);
		assertEquals(1, results.size());
		// Skips the 6 characters of "18/-1 " added by the recorder to read the invite JSON.
		JSONObject first = new JSONObject(results.get(0).substring(6));
		assertTrue(results.get(0).startsWith("18/-1 "));
		assertEquals("f1", first.getString("to[0]"));
		assertEquals("f2", first.getString("to[1]"));
		// With 3 friends, the first page of 2 is f1 and f2 and leaves the offset at 2.
		assertEquals(2, VTCid.inviteOffset);

		VTCid.getInstance().inviteFacebook(host, 2);
		fb = next(host);
		await(fb::isFinishing);
		JSONObject second = new JSONObject(results.get(1).substring(6));
		// The page starting at offset 2 holds only f3, because the list ends there, and the offset
		// goes back to 0.
		assertEquals("f3", second.getString("to[0]"));
		assertFalse(second.has("to[1]"));
		assertEquals(0, VTCid.inviteOffset);

		VTCid.getInstance().inviteFacebook(host, 3); // a page that ends at the list's end wraps too
		fb = next(host);
		await(fb::isFinishing);
		assertEquals(0, VTCid.inviteOffset);
	}

	@Test
	public void publishAsksForThePublishPermissionFirstThenPosts() throws Exception {
		Activity host = host();
		facebookLogin(host, recorder);
		// The first publish call only asks for the publish permission.
		VTCid.getInstance().publishFacebook(host, "m", "Q", "Cap", "Desc", "http://127.0.0.1/p.png", "http://127.0.0.1/");
		VTCLoginFacebookActivity asking = next(host);
		// The Facebook activity stays open, waiting on the reauthorization, and has posted nothing
		// yet.
		assertTrue(asking.pendingPublishReauthorization);
		assertTrue(SimpleFacebook.getInstance().getSession().getPermissions().contains("publish_actions"));
		assertTrue(SimpleFacebook.posts.isEmpty());
		assertFalse(asking.isFinishing());

		// With the permission now granted, the same call posts and the activity closes.
		VTCid.getInstance().publishFacebook(host, "m", "Q", "Cap", "Desc", "http://127.0.0.1/p.png", "http://127.0.0.1/");
		Activity fb = next(host);
		await(fb::isFinishing);
		assertEquals("Share successful", ShadowToast.getTextOfLatestToast());
		assertEquals(1, SimpleFacebook.posts.size());
		// The post's name, caption, description, picture and link come from the second to sixth
		// arguments in that order; the first argument is not checked.
		assertEquals("Q", SimpleFacebook.posts.get(0).getString("name"));
		assertEquals("Cap", SimpleFacebook.posts.get(0).getString("caption"));
		assertEquals("Desc", SimpleFacebook.posts.get(0).getString("description"));
		assertEquals("http://127.0.0.1/p.png", SimpleFacebook.posts.get(0).getString("picture"));
		assertEquals("http://127.0.0.1/", SimpleFacebook.posts.get(0).getString("link"));
	}

	@Test
	public void loginFacebookReports19() throws Exception {
		Activity host = host();
		facebookLogin(host, recorder);
		List<String> got = new ArrayList<>();
		// A new callback, so only what loginFacebook reports is collected, apart from the earlier
		// sign-in results.
		VTCid.getInstance().loginFacebook(host, (t, r, d) -> got.add(t + "/" + r));
		Activity fb = next(host);
		// Already signed in by facebookLogin, the activity finishes during setup and reports type
		// 19 with result -1.
		assertTrue(fb.isFinishing());
		assertEquals("[19/-1]", got.toString());
	}
}
