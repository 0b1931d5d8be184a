/*
 * Drives the VTCid SDK singleton from a plain Robolectric activity against a local VtcServer:
 * init, login through the real login screen, logout, enhance and payment routing, balance queries,
 * set-bet lines, the wap view and JSONParser's HTTP read. Every SDK call reports through one
 * IVTCid callback that appends "type,code,data" strings to results, and result(type) polls until
 * the first entry of that type has arrived. Most flows need a signed-in account, so they start
 * with logIn, which creates player1 on the server and submits the login form. setUp fixes
 * partnerId and turns auto login off; tearDown resets VTCid's statics and the session store,
 * because they outlive each test in the same JVM.
 */
package com.pelleren.vtcid.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.pelleren.vtcid.lib.common.InitModel;
import com.pelleren.vtcid.lib.enhance.EnhanceModel;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.lib.openid.JSONParser;
import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.server.VtcServer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The SDK core, against the server stand-in, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {
	/**
	 * A copy-on-write list, so result() can stream over it while a callback appends from another
	 * thread.
	 */
	final List<String> results = new CopyOnWriteArrayList<>();
	/**
	 * Data is appended as given, so an empty data string leaves a trailing comma, as in "1,-1,";
	 * tests cut JSON data out with substring after that prefix.
	 */
	final IVTCid callback = (type, code, data) -> results.add(type + "," + code + "," + data);
	VtcServer server;
	Activity activity;

	@Before
	public void setUp() throws Exception {
		server = VtcServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// "100" is the partner the server knows (initFailureIsReportedWithoutCrash uses "999" for
		// an unknown one); autoLogin false stops the login screen from submitting saved
		// credentials on its own.
		VTCid.partnerId = "100";
		VTCid.autoLogin = false;
	}

	@After
	public void tearDown() {
		VTCid.getInstance().setAccount(null);
		VTCid.getInstance().setEnhanceModel(null);
		VTCid.getInstance().setAccountBalance(null);
		VTCid.partnerId = "";
		VTCid.privateKey = "";
		VTCid.environment = VTCid.ENV_SANDBOX;
		VTCid.autoLogin = true;
		VTCid.playNow = true;
		VTCid.loginState = -1;
		// Chained assignment: each of these int statics ends at 0.
		VTCid.loginOptions = VTCid.footerFlag = VTCid.monthlyCardMode = VTCid.formMode = VTCid.partnerType = 0;
		// Chained assignment: each of these String statics ends as the empty string.
		VTCid.appId = VTCid.serverId = VTCid.channel = VTCid.signature = VTCid.clientInfo = "";
		VTCid.tracker = null;
		SessionStore.userName = "";
		SessionStore.password = "";
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls at most 500 times with 20 ms sleeps, idling the main looper each round so
		// callbacks posted to it run; the final assertTrue fails if the condition never held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** The callback entry of the type, once it has come. */
	String result(int type) throws InterruptedException {
		// Matching on the type plus a comma keeps a wait for type 1 from being satisfied by a
		// "16,..." entry.
		await(() -> results.stream().anyMatch(r -> r.startsWith(type + ",")));
		// The first matching entry is returned, so a test that calls the same type twice clears
		// results in between.
		return results.stream().filter(r -> r.startsWith(type + ",")).findFirst().get();
	}

	/** The views of the class under v, in layout order. */
	static <T> List<T> find(View v, Class<T> type, List<T> out) {
		// A matching view is collected and its children are not searched, so nested matches are
		// skipped.
		if (type.isInstance(v)) {
			out.add(type.cast(v));
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				find(((ViewGroup) v).getChildAt(i), type, out);
			}
		}
		return out;
	}

	/** Logs player1 in on the login screen, as a user does; returns the server's account. */
	VtcServer.Account logIn() throws Exception {
		// The server keeps the encoded password, the same encoding the SDK applies before sending,
		// so typing "secret1" in the form matches.
		VtcServer.Account a = server.addAccount("player1", RequestBuilder.encodePassword("secret1"));
		// login returns the intent for VTCidActivity instead of starting it; building the activity
		// from it brings up the real form.
		Intent intent = VTCid.getInstance().login(callback, activity, VTCid.LOGIN);
		VTCidActivity screen = Robolectric.buildActivity(VTCidActivity.class, intent).setup().get();
		List<EditText> fields = find(screen.getWindow().getDecorView(), EditText.class, new ArrayList<>());
		// Fields come in layout order: the first takes the name, the second the password.
		fields.get(0).setText("player1");
		fields.get(1).setText("secret1");
		// The editor action on the password field submits the form, which the type 1 callback
		// below confirms.
		fields.get(1).onEditorAction(6);
		// A successful login calls back type 1 with code -1 and empty data.
		assertEquals("1,-1,", result(1));
		return a;
	}

	static EnhanceModel enhance(String services, String paymentLink) throws Exception {
		// EnhanceServices is a ";"-separated list that chooses how paymentByCard behaves,
		// CpServiceId 70 appears in the service URL checked later, and LinkEvent is what
		// showWapView opens for an empty link.
		return new EnhanceModel(new JSONObject().put("EnhanceServices", services).put("CpServiceId", "70")
				.put("PaymentLink", paymentLink).put("LinkEvent", "http://127.0.0.1:42360/event"));
	}

	// init stores the settings, asks the server, keeps its configuration and calls back 16.
	@Test
	public void initWithAppIdAsksServerAndCallsBack() throws Exception {
		InitModel model = new InitModel();
		model.setPartnerId("100");
		model.setPrivateKey("qheroes-private-key");
		model.setEnvironment(VTCid.ENV_LIVE);
		model.setPlayNow(false);
		model.setActivity(activity);
		model.setIvtCid(callback);
		VTCid.initWithAppID(model);
		// The model's settings are in VTCid's statics as soon as initWithAppID returns, before the
		// server has answered.
		assertEquals("qheroes-private-key", VTCid.privateKey);
		assertEquals(VTCid.ENV_LIVE, VTCid.environment);
		assertFalse(VTCid.playNow);

		// Success is code -1 with the server's JSON configuration as data.
		assertTrue(result(16).startsWith("16,-1,{"));
		JSONObject sent = server.lastRequest(1);
		assertEquals("100", sent.getString("partner_id"));
		assertEquals(VTCid.ENV_LIVE, sent.getInt("env"));
		// The enhance services, payment types, login options and tracker id all come from the
		// server's init answer for partner 100.
		assertEquals("3;17", VTCid.getInstance().getEnhanceModel().getEnhanceServices());
		assertEquals("1;3;6", VTCid.getInstance().getEnhanceModel().getPaymentTypes());
		assertEquals(6, VTCid.loginOptions);
		assertEquals("UA-100-1", VTCid.tracker.trackingId);
	}

	// init error paths: an unknown partner and a server that is down both call back 16 with 0.
	@Test
	public void initFailureIsReportedWithoutCrash() throws Exception {
		InitModel model = new InitModel();
		model.setPartnerId("999");
		model.setIvtCid(callback);
		VTCid.initWithAppID(model);
		// An unknown partner gets code 0 with the server's answer as data, and no enhance model is
		// kept.
		assertTrue(result(16).startsWith("16,0,"));
		assertNull(VTCid.getInstance().getEnhanceModel());

		results.clear();
		VtcServer.stop();
		model.setPartnerId("100");
		VTCid.initWithAppID(model);
		// With the server down there is no data at all, so the entry is exactly "16,0,".
		assertEquals("16,0,", result(16));
		assertNull(VTCid.getInstance().getEnhanceModel());
	}

	// after a login the account is saved; logout clears it and sets loginState 0.
	@Test
	public void logoutClearsSavedAccount() throws Exception {
		logIn();
		assertFalse(VTCid.isLogged(activity));
		// The name is cleared in memory first, so the value after loadAccount must come from the
		// store saved under deviceId.
		SessionStore.userName = "";
		SessionStore.loadAccount(activity, VTCid.deviceId);
		assertEquals("player1", SessionStore.userName);

		// logout sets loginState 0, drops the account and removes the saved entry, so the later
		// load returns false and leaves the name empty.
		VTCid.getInstance().logout();
		assertEquals(0, VTCid.loginState);
		assertNull(VTCid.getInstance().getAccount());
		assertFalse(SessionStore.loadAccount(activity, VTCid.deviceId));
		assertEquals("", SessionStore.userName);
	}

	// service "7" with a payment link shows the enhance screen with that link.
	@Test
	public void enhanceWithPaymentLinkShowsEnhanceScreen() throws Exception {
		logIn();
		VTCid.getInstance().setEnhanceModel(enhance("3;7", "http://127.0.0.1:42360/pay"));
		// With "7" among the services and a payment link set, paymentByCard returns null and shows
		// a dialog whose WebView loads that link.
		assertNull(VTCid.getInstance().paymentByCard(callback, "", 0, activity));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		WebView web = find(dialog.getWindow().getDecorView(), WebView.class, new ArrayList<>()).get(0);
		assertEquals("http://127.0.0.1:42360/pay", shadowOf(web).getLastLoadedUrl());
	}

	// service "7" without a link sends the enhance request and shows its answer; "3;17" pays.
	@Test
	public void enhanceRequestAnswerIsShownElsePaymentIntent() throws Exception {
		VtcServer.Account a = logIn();
		VTCid.getInstance().setEnhanceModel(enhance("3;7", ""));
		assertNull(VTCid.getInstance().paymentByCard(callback, "", 0, activity));
		// The VIEW intent is started only after the server answers, so the test waits with
		// peekNextStartedActivity, which leaves the intent in place for the read below.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The service URL combines CpServiceId 70 with the signed-in account name.
		assertEquals("http://127.0.0.1:42360/service?service=70&account=player1", page.getDataString());
		assertEquals("Service 70", ShadowToast.getTextOfLatestToast());
		JSONObject sent = server.lastRequest(RequestBuilder.SERVICE_COMMAND);
		// The service request carries the account id and access token the server issued at login.
		assertEquals(a.id, sent.getInt("account_id"));
		assertEquals(a.token, sent.getString("access_token"));

		VTCid.getInstance().setEnhanceModel(enhance("3;17", ""));
		// With "3;17" paymentByCard returns the payment activity intent instead of null and sets
		// paymentMode to GMO.
		Intent pay = VTCid.getInstance().paymentByCard(callback, "", 0, activity);
		assertEquals(VTCPaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(VTCid.PAYMENT_MODE_GMO, VTCid.paymentMode);
	}

	// Payment without a signed-in account only shows a message.
	@Test
	public void paymentWithoutAccountShowsMessage() {
		// Clears toasts counted by earlier tests in the same process, so the count below is only
		// these two calls.
		ShadowToast.reset();
		assertNull(VTCid.getInstance().paymentByCard(callback, "", 0, activity));
		assertNull(VTCid.getInstance().payment(callback, activity));
		assertEquals(2, ShadowToast.shownToastCount());
		// Neither call reaches the server when no account is signed in.
		assertTrue(server.requests.isEmpty());
	}

	// the balance the server holds for the account comes back; a stale token is refused.
	@Test
	public void queryAccountBalanceReturnsServerBalance() throws Exception {
		VtcServer.Account a = logIn();
		// The balance is changed on the server's account after login, so the value read back must
		// come from a fresh query.
		a.balance = 125000;
		VTCid.getInstance().queryAccountBalance(activity, callback);
		String r = result(VTCid.BALANCE);
		assertTrue(r.startsWith("6,-1,"));
		// substring(5) drops the five-character prefix "6,-1,", leaving the JSON data, e.g.
		// {"Balance":125000,...}.
		assertEquals(125000, new JSONObject(r.substring(5)).getLong("Balance"));
		assertEquals(125000, VTCid.getInstance().getAccountBalance().getBalance());

		results.clear();
		// A token the server never issued gets code 0.
		VTCid.getInstance().getAccount().setAccessToken("stale");
		VTCid.getInstance().queryAccountBalance(activity, callback);
		assertTrue(result(VTCid.BALANCE).startsWith("6,0,"));
	}

	// queryAccountBalance without an account: nothing is sent and no callback comes.
	@Test
	public void queryAccountBalanceWithoutAccountSendsNothing() throws Exception {
		VTCid.getInstance().queryAccountBalance(activity, callback);
		// No callback is expected, so there is nothing to await; a fixed 200 ms wait and one idle
		// give a stray request or callback time to show.
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertTrue(server.requests.isEmpty());
		assertTrue(results.isEmpty());
	}

	// setBet sends the ";" line with ";" in the text turned to "-", and calls back 13.
	@Test
	public void setBetSendsLineAndCallsBack13() throws Exception {
		VtcServer.Account a = logIn();
		// paid makes the server accept the bet; setBetRules leaves it off and gets ResponseStatus
		// -3.
		server.paid = true;
		assertTrue(VTCid.getInstance().setBet(activity, 100, "a;b"));
		String r = result(VTCid.SET_BET);
		// substring(6) drops the six-character prefix "13,-1,".
		assertEquals(1, new JSONObject(r.substring(6)).getInt("ResponseStatus"));
		// The set-bet request is a raw ";" line, not JSON, so the last request string is compared
		// whole; the amount sits just before the text, as the ";5;" check in setBetRules also
		// shows.
		String line = server.requests.get(server.requests.size() - 1);
		assertEquals("android;SetBetHorseRacing;100;" + a.token + ";" + a.id + ";player1;100;a-b;1", line);
	}

	// Rules of set bet: unpaid is refused, Vietnamese text arrives whole (bytes framed, not chars),
	// and a non-numeric partner id sends nothing.
	@Test
	public void setBetRules() throws Exception {
		logIn();
		assertTrue(VTCid.getInstance().setBet(activity, 5, "cược đua"));
		String r = result(VTCid.SET_BET);
		assertEquals(-3, new JSONObject(r.substring(6)).getInt("ResponseStatus"));
		assertTrue(server.requests.get(server.requests.size() - 1).contains(";5;cược đua;"));

		int sent = server.requests.size();
		// A non-numeric partner id makes setBet return false at once.
		VTCid.partnerId = "abc";
		assertFalse(VTCid.getInstance().setBet(activity, 5, "x"));
		VTCid.getInstance().setAccount(null);
		VTCid.partnerId = "100";
		// With no account setBet also returns false; the count taken before both calls, checked
		// after 200 ms, shows neither sent anything.
		assertFalse(VTCid.getInstance().setBet(activity, 5, "x"));
		Thread.sleep(200);
		assertEquals(sent, server.requests.size());
	}

	// showWapView: an empty link opens the event link of the enhance model; a given link opens itself.
	@Test
	public void showWapViewOpensLink() throws Exception {
		VTCid.getInstance().setEnhanceModel(enhance("3", ""));
		// An empty link falls back to the enhance model's LinkEvent.
		VTCid.getInstance().showWapView(activity, "");
		assertEquals("http://127.0.0.1:42360/event", shadowOf(activity).getNextStartedActivity().getDataString());
		VTCid.getInstance().showWapView(activity, "http://127.0.0.1:42360/news");
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("http://127.0.0.1:42360/news", i.getDataString());
	}

	// makeHttpRequest returns a loopback page's body, each line ending in "\n"; "" when refused.
	@Test
	public void makeHttpRequestReadsPageOrEmpty() throws Exception {
		// Port 0 lets the system pick a free loopback port, read back for the URL below.
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/page", ex -> {
			// The body uses a CRLF break and non-ASCII text; the expected string shows the reader
			// rejoins lines with "\n", adds one after the last line and decodes UTF-8.
			byte[] body = "{\"a\":1}\r\nxin chào".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		http.start();
		try {
			String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/page";
			assertEquals("{\"a\":1}\nxin chào\n", new JSONParser().makeHttpRequest(url));
		} finally {
			http.stop(0);
		}
		int port;
		// A socket is bound to get a free port and closed at once, so nothing listens there and
		// the connection is refused.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		// The refused connection yields an empty string, not an exception.
		assertEquals("", new JSONParser().makeHttpRequest("http://127.0.0.1:" + port + "/page"));
	}
}
