/*
 * Runs the game's main activity, its exit dialog, its engine bridge and its notification and push
 * setup under Robolectric against a local VtcServer. The tests check what each of these leaves in
 * VTCid's statics, the engine helper's call log, toasts, dialogs and the notification manager. A
 * shadow on the game's VTCid callback records each type/result pair in results before running the
 * real callback, which is how launch knows the init answer has arrived. setUp snapshots VTCid's
 * non-final statics and tearDown writes them back, because the game's init overwrites them and
 * later tests in the same JVM read them. Waits go through await, which idles the main looper
 * between sleeps so answers arriving from the server get delivered.
 */
package com.dramenia.qheroes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.itc.qheroes.R;
import com.parse.Parse;
import com.parse.PushService;
import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.server.VtcServer;
import com.pritaTra.host.ShadowVTCActivityHelper;
import com.pritaTra.qheroes.VTCActivityHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** The game shell, with the VTC ID server stand-in running. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameShellTest.ShadowCallback.class)
public class GameShellTest {
	/**
	 * Static because the static shadow class must reach it without a test instance; setUp clears
	 * it so waits only see the current test's callbacks. Entries read "type/resultCode", e.g.
	 * "16/-1" for a successful init answer.
	 */
	static final List<String> results = new ArrayList<>();
	/**
	 * Each non-final static field of VTCid mapped to its value before the test; filled in setUp
	 * and written back in tearDown.
	 */
	final Map<Field, Object> saved = new HashMap<>();
	VtcServer server;

	/** Records what reaches Threekingdoms' VTCid callback, then runs the callback itself. */
	@Implements(className = "com.dramenia.qheroes.Threekingdoms$VTCidCallback")
	public static class ShadowCallback {
		/**
		 * The callback object the game created, injected by Robolectric so the original method can
		 * be run on it.
		 */
		@RealObject Object real;

		@Implementation
		protected void requestResult(int type, int resultCode, String data) {
			// Recorded before delegating, so the entry exists even if the real callback then
			// throws.
			results.add(type + "/" + resultCode);
			// Goes through the @Direct reflector method, which runs the class's own requestResult
			// body; calling requestResult on real directly would re-enter this shadow.
			reflector(Callback.class, real).requestResult(type, resultCode, data);
		}
	}

	@ForType(className = "com.dramenia.qheroes.Threekingdoms$VTCidCallback")
	interface Callback {
		@Direct
		void requestResult(int type, int resultCode, String data);
	}

	/** Ends at finish(): the real game then calls System.exit(0), which would end the test JVM. */
	public static class ExitingGame extends Threekingdoms {
		@Override
		public void finish() {
			super.finish();
			// The exception leaves through whatever drives finish(); in backAsksBeforeExit it
			// surfaces from ShadowLooper.idleMainLooper, where the message "finished" is checked.
			throw new IllegalStateException("finished");
		}
	}

	@Before
	public void setUp() throws Exception {
		for (Field f : VTCid.class.getDeclaredFields()) { // the game's init sets VTCid's statics: put them back after
			// Only static non-final fields are kept: they are read and later set with a null
			// receiver, which a final field would refuse.
			if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
				f.setAccessible(true);
				saved.put(f, f.get(null));
			}
		}
		// Started before any activity is built so the game's init request finds a server;
		// failedResultIsShownAsToast stops it to force the failure path.
		server = VtcServer.start();
		// calls and threads are parallel lists filled by the engine helper shadow; engineBridge
		// reads the thread at the same index as a call, so both are cleared together.
		ShadowVTCActivityHelper.calls.clear();
		ShadowVTCActivityHelper.threads.clear();
		results.clear();
	}

	@After
	public void tearDown() throws Exception {
		// The account is reset through VTCid's singleton setter, separately from the static fields
		// restored below.
		VTCid.getInstance().setAccount(null);
		for (Map.Entry<Field, Object> e : saved.entrySet()) {
			e.getKey().set(null, e.getValue());
		}
		// gameToken is a static on the game class, outside VTCid, so the field restore above does
		// not cover it.
		Threekingdoms.gameToken = "";
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls at most 500 times with 20 ms sleeps, roughly 10 seconds, idling the main looper
		// each round so posted work runs; the assertTrue after the loop fails the test if the
		// condition never held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	static <T extends Threekingdoms> ActivityController<T> launch(Class<T> cls) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The launcher intent from the manifest; setClass retargets it at cls so a subclass such
		// as ExitingGame starts with the same action and categories.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() drives the activity through create, start, resume and visible, which starts the
		// game's init request.
		ActivityController<T> game = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup();
		await(() -> results.contains("16/-1")); // the init's answer has reached the game
		return game;
	}

	@Test
	public void startReadsSettingsInitsAndHoldsWakeLockInFront() throws Exception {
		ActivityController<Threekingdoms> game = launch(Threekingdoms.class);
		// The engine shadow logs each call as a "name(args)" string, so this exact string shows
		// the game passed the loopback address read from its settings.
		assertTrue(ShadowVTCActivityHelper.calls.contains("setQheroLoginIp(127.0.0.1)"));
		assertEquals("100", VTCid.partnerId);
		assertEquals("qheroes-private-key", VTCid.privateKey);
		// The most recent JSON request the server received with command 1; its partner_id must
		// match what the game set in VTCid.
		assertEquals("100", server.lastRequest(1).optString("partner_id"));
		assertNotNull(VTCid.getInstance().getEnhanceModel());

		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		game.pause();
		assertFalse(lock.isHeld());
		game.resume();
		// The latest wake lock is fetched again after resume, so the hold check covers whichever
		// lock the game holds then.
		lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		game.pause().stop().destroy();
		assertFalse(lock.isHeld());
	}

	@Test
	public void failedResultIsShownAsToast() throws Exception {
		VtcServer.stop(); // the init gets no answer, so result 0 reaches the game
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(Threekingdoms.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		// Result code 0 is the failure answer, and exactly one toast must follow it.
		await(() -> results.contains("16/0"));
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void backAsksBeforeExit() throws Exception {
		ExitingGame game = launch(ExitingGame.class).get();
		// A single ACTION_DOWN back event is enough to raise the confirmation dialog.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Chủ công có muốn thoát game không?", shadowOf(dialog).getMessage().toString());
		assertEquals("Hủy", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// The negative button only dismisses the dialog: after idling, the dialog is gone and the
		// activity is not finishing.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Xác nhận", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		try {
			// The exception thrown by ExitingGame.finish comes out of this idle, so returning
			// normally means the positive button never reached finish().
			ShadowLooper.idleMainLooper();
			fail("finish() not reached");
		} catch (IllegalStateException e) {
			assertEquals("finished", e.getMessage());
		}
		assertTrue(game.isFinishing());
	}

	@Test
	public void engineBridge() throws Exception {
		Threekingdoms game = launch(Threekingdoms.class).get();
		VTCActivityHelper.createNewThread();
		await(() -> ShadowVTCActivityHelper.calls.contains("beginLoadRes()"));
		// The index of "beginLoadRes()" in calls picks the thread recorded for that same call,
		// which must differ from the test thread.
		int at = ShadowVTCActivityHelper.calls.indexOf("beginLoadRes()");
		assertNotSame(Thread.currentThread(), ShadowVTCActivityHelper.threads.get(at));

		VTCActivityHelper.showVtcLogin();
		Intent login = shadowOf(game).getNextStartedActivity();
		assertEquals(VTCidActivity.class.getName(), login.getComponent().getClassName());
		// showVtcLogin starts VTCidActivity and leaves VTCid.requestType at 3.
		assertEquals(3, VTCid.requestType);

		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// System.out is swapped for a buffer only around setGameToken and restored in finally, so
		// a throwing call still leaves the real stream in place.
		System.setOut(new PrintStream(log, true));
		try {
			VTCActivityHelper.setGameToken("game-token-abc");
		} finally {
			System.setOut(out);
		}
		assertFalse(log.toString().contains("game-token-abc")); // the token stays out of the device log
		VTCActivityHelper.showPayment(); // nobody logged in: paymentByCard gives null, nothing starts
		assertNull(shadowOf(game).getNextStartedActivity());
		AccountModel account = new AccountModel();
		account.setAccount("player");
		account.setAccessToken("token-1");
		VTCid.getInstance().setAccount(account);
		VTCActivityHelper.showPayment();
		// Once an account is set, showPayment hands the game token to VTCid.cardCode and starts
		// the payment activity.
		assertEquals("game-token-abc", VTCid.cardCode);
		assertEquals(VTCPaymentActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void notificationActivityPostsId1() {
		// The activity is set up before its static helpers are called; every post below uses id 1,
		// so each replaces the previous and nm ends with a single notification.
		Robolectric.buildActivity(NotificationActivity.class).setup();
		ShadowNotificationManager nm = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		NotificationActivity.addGeneralNotificaction("base");
		assertEquals("现在可以免费【普通招募】武将了，机会难得，不要错过哦！", nm.getNotification(1).tickerText);
		assertEquals(R.drawable.icon, nm.getNotification(1).icon);
		NotificationActivity.addGeneralNotificaction("best");
		assertEquals("现在可以免费【极品招募】武将了，机会难得，不要错过哦！", nm.getNotification(1).tickerText);
		NotificationActivity.addGeneralNotificaction("xyz");
		// An unrecognised kind such as "xyz" still posts, with an empty ticker text.
		assertEquals("", nm.getNotification(1).tickerText);
		NotificationActivity.addPowerSendNotificaction();
		assertEquals("每日领取体力时间又到了，主公一定不要错过哦，武将们都蠢蠢欲动了呢！", nm.getNotification(1).tickerText);
		assertEquals(1, nm.size());
	}

	@Test
	public void messageServicePostsEachMessageOnceFrom1000() {
		// startCommand with flags 0 and start id 1; right after it no notification exists yet.
		Robolectric.buildService(messageservice.class).create().startCommand(0, 1);
		ShadowNotificationManager nm = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
		assertEquals(0, nm.size());
		messageservice.addGeneralNotificaction("better");
		// The service numbers its posts from 1000 upward, one id per message, so the next post
		// lands on 1001.
		assertEquals("现在可以免费【优秀招募】武将了，机会难得，不要错过哦！",
				nm.getNotification(1000).extras.getCharSequence("android.text").toString());
		messageservice.addPowerSendNotificaction();
		assertEquals("每日领取体力时间又到了，主公一定不要错过哦，武将们都蠢蠢欲动了呢！",
				nm.getNotification(1001).extras.getCharSequence("android.text").toString());
		messageservice.addGeneralNotificaction("xyz");
		// An unrecognised kind posts nothing here, so three calls leave two notifications.
		assertEquals(2, nm.size());
	}

	@Test
	public void applicationSetsUpPush() {
		// Robolectric creates the manifest's application class, PushMessage, whose setup has given
		// Parse the app context and keys and made Threekingdoms the default push target.
		assertTrue(RuntimeEnvironment.getApplication() instanceof PushMessage);
		assertSame(RuntimeEnvironment.getApplication(), Parse.context);
		assertEquals("YOUR_PARSE_APPLICATION_ID", Parse.applicationId);
		assertEquals("YOUR_PARSE_CLIENT_KEY", Parse.clientKey);
		assertEquals(Threekingdoms.class, PushService.defaultPushCallback);
	}
}
