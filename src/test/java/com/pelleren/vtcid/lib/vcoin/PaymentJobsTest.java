/*
 * Covers the payment screens in VTCPaymentActivity: the game's showPayment, paymentByCard,
 * payment, paymentOnlyTelco and the in-app purchase activity. Tests set up the SDK with partner
 * 100, put a server account directly into VTCid, open the payment activity from the intent the SDK
 * returns, click through the buttons and list rows, and use waitFor while requests go to the local
 * VtcServer. They check VTCPaymentActivity.screenState, which screen is visible, toasts, callback
 * strings and the requests the server received. server.paid and BillingProcessor.paid decide
 * whether a card or a purchase succeeds. The payment classes keep their lists, controller and
 * screen state in static fields, so setUp clears them before every test.
 */
package com.pelleren.vtcid.lib.vcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dramenia.qheroes.Threekingdoms;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.InitModel;
import com.pelleren.vtcid.lib.vcoin.payment.VcoinPaymentForm;
import com.pelleren.vtcid.lib.vcoin.purchase.VcoinPurchaseActivity;
import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.server.VtcServer;
import com.pritaTra.qheroes.VTCActivityHelper;
import com.vtc.iapvtclib.BillingProcessor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Payments through the SDK's own screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
	/**
	 * Started again in each test, so requests and accounts never carry over.
	 */
	private VtcServer server;
	/**
	 * The server account that login() created; tests change or read its balance directly.
	 */
	private VtcServer.Account account;
	/**
	 * The activity that init() built for payment intents; it is set only by tests that call
	 * init().
	 */
	private Activity host;
	private final List<String> results = new ArrayList<>();
	/**
	 * Records each callback as "type/code" and ignores the data.
	 */
	private final IVTCid callback = (type, code, data) -> results.add(type + "/" + code);

	@Before
	public void setUp() throws Exception {
		server = VtcServer.start();
		// These static fields survive between activities. Clearing them makes every test load its
		// lists again and start with screenState 0.
		VTCPaymentActivity.paymentItems = null;
		VTCPaymentActivity.vcoinController = null;
		VTCPaymentActivity.screenState = 0;
		VCoinPaymentController.cardItems = null;
		VCoinPaymentController.priceItems = null;
		VCoinPaymentController.currentScreen = null;
		VTCid.getInstance().setAccount(null);
		VTCid.getInstance().setAccountListener(null);
		VTCid.getInstance().setEnhanceModel(null);
		// Purchases fail by default; the tests that need success set this to true themselves.
		BillingProcessor.paid = false;
	}

	@After
	public void tearDown() {
		BillingProcessor.paid = false;
		VTCid.getInstance().setAccount(null);
		VTCid.getInstance().setAccountListener(null);
		// formMode is static and one test sets it to 2, so it goes back to 0 here.
		VTCid.formMode = 0;
	}

	// ---- the game's showPayment → VCoin screen → card list → card form → request
	@Test
	public void gameShowPaymentPaysByCard() {
		Threekingdoms game = Robolectric.buildActivity(Threekingdoms.class).setup().get();
		// The game activity sets up the SDK asynchronously; showPayment needs the enhance model
		// and tracker that this setup creates.
		waitFor(() -> VTCid.getInstance().getEnhanceModel() != null && VTCid.tracker != null);

		int toasts = ShadowToast.shownToastCount();
		VTCActivityHelper.showPayment();
		// Before sign-in, showPayment only shows a toast: it starts no activity and does not close
		// the game.
		assertEquals("not-logged-in message", toasts + 1, ShadowToast.shownToastCount());
		assertNull(shadowOf(game).getNextStartedActivity());
		assertFalse(game.isFinishing());

		login();
		VTCActivityHelper.setGameToken("t1");
		VTCActivityHelper.showPayment();
		// The game token given to the helper is kept as VTCid.cardCode.
		assertEquals("t1", VTCid.cardCode);
		VTCPaymentActivity pay = open(shadowOf(game).getNextStartedActivity());
		VCoinPaymentController controller = VTCPaymentActivity.vcoinController;
		// State 1 is the first screen, the one with the payment-type buttons.
		assertEquals(1, VTCPaymentActivity.screenState);
		// partner 100 lists the payment types 1;3;6: card, account and package
		VCoinPaymentLayout l = controller.layout;
		assertVisible(true, l.btnCard, l.cardPanel, l.btnProgress, l.btnPackage, l.pricePanel);
		assertVisible(false, l.optionFourView, l.optionFiveView, l.currencySection);

		// Set before the card list opens so that the card row opens the card form this test fills
		// in.
		VTCid.formMode = 2;
		l.btnCard.performClick();
		waitFor(() -> l.cardList.getAdapter() != null);
		assertEquals(2, l.cardList.getAdapter().getCount());
		// row() builds the row for position 1; its first child is the card button.
		Button card = row(l.cardList, 1);
		assertEquals("Thẻ cào", card.getText().toString());
		card.performClick();
		// Picking a card moves to state 2, the entry form.
		assertEquals(2, VTCPaymentActivity.screenState);
		// The form's first and second EditText fields are the serial and the code, in depth-first
		// order.
		EditText serial = find(pay, EditText.class, 0), code = find(pay, EditText.class, 1);
		Button submit = button(pay, "THANH TOÁN");

		submit.performClick();
		// An empty form is rejected with a toast before any request.
		assertEquals("Bạn chưa nhập đầy đủ thông tin", ShadowToast.getTextOfLatestToast());

		serial.setText("998877");
		code.setText("123456");
		submit.performClick();
		waitFor(() -> "Giao dịch chưa được thanh toán".equals(ShadowToast.getTextOfLatestToast()));
		// With server.paid still false the payment fails. The request under key 25 carried
		// payment_type "card", and the form stays open for another try.
		assertEquals("card", server.lastRequest(25).optString("payment_type"));
		assertFalse(pay.isFinishing());
		assertTrue(submit.isShown());

		server.paid = true;
		submit.performClick();
		waitFor(pay::isFinishing);
		assertEquals("Nạp thẻ thành công", ShadowToast.getTextOfLatestToast());
		// Once paid, the activity closes and the account's balance on the server becomes 20000.
		assertEquals(20000, account.balance);
	}

	// ---- back walks the screens by screenState; back on the first screen and close cancel (17)
	@Test
	public void paymentByCardBackAndClose() {
		init();
		login();
		// paymentByCard returns the payment intent directly; 0 and "t1" are passed as given.
		VTCPaymentActivity pay = open(VTCid.getInstance().paymentByCard(callback, "t1", 0, host));
		VCoinPaymentLayout l = VTCPaymentActivity.vcoinController.layout;
		l.btnCard.performClick();
		waitFor(() -> l.cardList.getAdapter() != null);
		row(l.cardList, 0).performClick();
		// The first card row also moves to state 2.
		assertEquals(2, VTCPaymentActivity.screenState);
		// form mode 1 opens VcoinPaymentForm; the VCoin item shows the ID/PM type spinner
		assertTrue(VCoinPaymentController.currentScreen.getRootView().isShown());
		assertEquals(View.VISIBLE, find(pay, android.widget.Spinner.class, 0).getVisibility());

		pay.onBackPressed();
		// Back from the form goes to state 1 and shows the card button again, without any
		// callback.
		assertEquals(1, VTCPaymentActivity.screenState);
		assertTrue(l.btnCard.isShown());
		assertTrue(results.isEmpty());

		l.btnClose.performClick();
		assertEquals("[17/-1]", results.toString());
		assertTrue(pay.isFinishing());

		// A new payment screen: back on the first screen cancels at once, a second 17/-1.
		pay = open(VTCid.getInstance().paymentByCard(callback, "t1", 0, host));
		pay.onBackPressed();
		assertEquals("[17/-1, 17/-1]", results.toString());
		assertTrue(pay.isFinishing());
	}

	// ---- payment() → the grid lists the payment list; items open a form or the purchase
	@Test
	public void paymentGridOpensFormOrPurchase() {
		VTCPaymentActivity pay = openPaymentGrid();
		GridView grid = find(pay, GridView.class, 0);
		// The grid has three payment items, with VCoin at position 0.
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("VCoin", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());

		grid.performItemClick(null, 0, 0);
		assertEquals(2, VTCPaymentActivity.screenState);
		// Picking VCoin sets the listener's payment type to "vcoin" and opens the card form in
		// state 2.
		assertEquals("vcoin", VTCid.getInstance().getAccountListener().getPaymentType());
		assertTrue(VCoinPaymentController.currentScreen.getRootView().isShown());

		grid.performItemClick(null, 2, 2);
		ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
		assertEquals(VcoinPurchaseActivity.class.getName(), started.intent.getComponent().getClassName());
		// The third item starts VcoinPurchaseActivity for a result, with request code 9011984 and
		// product id knb.300.
		assertEquals(9011984, started.requestCode);
		assertEquals("knb.300", VTCid.getInstance().getAccountListener().getProductId());
	}

	// ---- package button → price list → purchase; progress button → account request
	@Test
	public void packageAndProgressButtons() {
		init();
		login();
		VTCPaymentActivity pay = open(VTCid.getInstance().paymentByCard(callback, "t1", 0, host));
		VCoinPaymentLayout l = VTCPaymentActivity.vcoinController.layout;

		l.btnPackage.performClick();
		waitFor(() -> l.priceList.getAdapter() != null);
		// The package button shows the price panel and hides the card panel.
		assertEquals(View.VISIBLE, l.pricePanel.getVisibility());
		assertEquals(View.GONE, l.cardPanel.getVisibility());
		assertEquals("Mua 300 KNB giá $9.99", row(l.priceList, 0).getText().toString());
		Button second = row(l.priceList, 1);
		// The second price row includes the bonus in its label, and pressing it starts a purchase
		// of knb.1000.
		assertEquals("Mua 1.000 KNB giá $29.99 Tặng 100 KNB", second.getText().toString());
		second.performClick();
		ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
		assertEquals(VcoinPurchaseActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals("knb.1000", VTCid.getInstance().getAccountListener().getProductId());

		// Changes the balance on the server so the account-info toast can be checked against it.
		account.balance = 5000;
		l.btnProgress.performClick();
		waitFor(() -> server.lastRequest(15) != null
				&& ("Tài khoản player1: 5000 VCoin").equals(ShadowToast.getTextOfLatestToast()));
		// The request under key 15 is sent with this account's id.
		assertEquals(account.id, server.lastRequest(15).optInt("account_id"));
	}

	// ---- paymentOnlyTelco → VcoinPaymentForm → request → VcoinResultView
	@Test
	public void telcoOnlyShowsResultView() {
		VTCPaymentActivity grid = openPaymentGrid(); // a VCoin pick left from the grid: telco-only still pays by card
		// Picks VCoin in the grid first, which leaves the payment state set from that pick.
		find(grid, GridView.class, 0).performItemClick(null, 0, 0);
		VTCPaymentActivity pay = open(VTCid.getInstance().paymentOnlyTelco(callback, host));
		// paymentOnlyTelco opens straight at state 2, the card form.
		assertEquals(2, VTCPaymentActivity.screenState);
		EditText serial = find(pay, EditText.class, 0), code = find(pay, EditText.class, 1);
		Button submit = button(pay, "THANH TOÁN");
		serial.setText("55667788");
		code.setText("1234");
		submit.performClick();
		waitFor(() -> "Giao dịch chưa được thanh toán".equals(ShadowToast.getTextOfLatestToast()));
		// The request under key 13 carries the serial typed into the first field.
		assertEquals("55667788", server.lastRequest(13).optString("card_serial"));
		// While unpaid, the form stays and no result view is created.
		assertNull(VcoinPaymentForm.resultView);

		server.paid = true;
		submit.performClick();
		waitFor(() -> VcoinPaymentForm.resultView != null);
		// A paid card switches to the result view in state 21.
		assertEquals(21, VTCPaymentActivity.screenState);
		assertTrue(find(pay, TextView.class, "Nạp thẻ thành công").isShown());

		pay.onBackPressed();
		// Back from the result view goes to the form, state 2, where the card can be sent again.
		assertEquals(2, VTCPaymentActivity.screenState);
		assertTrue(submit.isShown());
		submit.performClick();
		waitFor(() -> VTCPaymentActivity.screenState == 21);
		button(pay, "HOÀN TẤT").performClick();
		// The finish button on the result view reports type 5 with -1 and closes the screen.
		assertEquals("[5/-1]", results.toString());
		assertTrue(pay.isFinishing());
	}

	// ---- in-app purchase, unpaid by default, then paid
	@Test
	public void inAppPurchaseUnpaidThenPaid() {
		VTCPaymentActivity pay = openPaymentGrid();
		GridView grid = find(pay, GridView.class, 0);
		grid.performItemClick(null, 2, 2);
		// The purchase activity is built from the intent the grid started, the same way the system
		// would launch it.
		Intent purchase = shadowOf(pay).getNextStartedActivityForResult().intent;

		VcoinPurchaseActivity unpaid = Robolectric.buildActivity(VcoinPurchaseActivity.class, purchase).setup().get();
		waitFor(unpaid::isFinishing);
		// An unpaid purchase finishes with a toast that starts with BillingProcessor.NOT_PAID in
		// brackets, and sends no request under key 41.
		assertEquals("[" + BillingProcessor.NOT_PAID + "]: Giao dịch thất bại", ShadowToast.getTextOfLatestToast());
		assertNull(server.lastRequest(41));

		BillingProcessor.paid = true;
		server.paid = true;
		VcoinPurchaseActivity bought = Robolectric.buildActivity(VcoinPurchaseActivity.class, purchase).setup().get();
		waitFor(bought::isFinishing);
		// A paid purchase sends its purchase data, naming knb.300, under key 41, reports 5/-1 and
		// sets RESULT_OK.
		assertTrue(server.lastRequest(41).optString("purchase_data").contains("knb.300"));
		assertEquals("[5/-1]", results.toString());
		assertEquals(Activity.RESULT_OK, shadowOf(bought).getResultCode());

		// Passing the purchase result back to the payment activity closes it.
		shadowOf(pay).receiveResult(purchase, Activity.RESULT_OK, shadowOf(bought).getResultIntent());
		assertTrue(pay.isFinishing());
	}

	// ---------------------------------------------------------------- helpers

	private void init() {
		host = Robolectric.buildActivity(Activity.class).setup().get();
		InitModel model = new InitModel();
		model.setPartnerId("100");
		// The partner id and private key are the values the SDK is set up with for partner 100.
		model.setPrivateKey("qheroes-private-key");
		model.setIvtCid(callback);
		model.setActivity(host);
		VTCid.initWithAppID(model);
		// Waits for the init callback, then clears results so tests only see callbacks that come
		// after it.
		waitFor(() -> results.contains(VTCid.INIT_LIB + "/-1"));
		results.clear();
	}

	private void login() {
		// Creates player1 on the server and puts its id, name and token into VTCid without the
		// login screens.
		account = server.addAccount("player1", RequestBuilder.encodePassword("secret1"));
		AccountModel model = new AccountModel();
		model.setAccount(account.name);
		model.setAccountId(account.id);
		model.setAccessToken(account.token);
		VTCid.getInstance().setAccount(model);
	}

	private VTCPaymentActivity openPaymentGrid() {
		init();
		login();
		VTCPaymentActivity pay = open(VTCid.getInstance().payment(callback, host));
		// The grid needs the payment items loaded and its adapter set before tests touch it.
		waitFor(() -> VTCPaymentActivity.paymentItems.size() > 0 && find(pay, GridView.class, 0).getAdapter() != null);
		return pay;
	}

	private static VTCPaymentActivity open(Intent intent) {
		// Fails right away when the SDK returned no intent, instead of failing later inside
		// Robolectric.
		assertNotNull(intent);
		return Robolectric.buildActivity(VTCPaymentActivity.class, intent).setup().get();
	}

	private static void waitFor(BooleanSupplier condition) {
		// A ten-second deadline, checked before each round of running main-looper tasks and
		// sleeping 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Turns the interrupt into an assertion error, since the helper declares no
				// checked exception.
				throw new AssertionError(e);
			}
		}
	}

	private static void assertVisible(boolean visible, View... views) {
		for (View v : views) {
			// false means GONE, not INVISIBLE.
			assertEquals(visible ? View.VISIBLE : View.GONE, v.getVisibility());
		}
	}

	private static Button row(ListView list, int position) {
		// getView with a null convertView builds the row anew; the button is the row's first
		// child.
		return (Button) ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0);
	}

	private static Button button(Activity a, String text) {
		return find(a, Button.class, text);
	}

	/** The index-th view of the type on the screen now shown, depth first. */
	private static <T extends View> T find(Activity a, Class<T> type, int index) {
		List<T> found = new ArrayList<>();
		collect(a.findViewById(android.R.id.content), type, found);
		// Counts include the content frame itself if it matches; an index past the matches throws
		// IndexOutOfBoundsException.
		return found.get(index);
	}

	private static <T extends TextView> T find(Activity a, Class<T> type, String text) {
		List<T> found = new ArrayList<>();
		collect(a.findViewById(android.R.id.content), type, found);
		for (T v : found) {
			// Returns the first view in depth-first order whose text matches exactly.
			if (text.equals(v.getText().toString())) {
				return v;
			}
		}
		throw new AssertionError("no view shows " + text);
	}

	private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
		// Adds the view before its children, so lists come out in depth-first order.
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, found);
			}
		}
	}
}
