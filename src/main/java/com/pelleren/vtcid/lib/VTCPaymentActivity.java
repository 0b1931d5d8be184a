/*
 * Runs the payment UI as one activity that swaps whole content views instead of starting child
 * screens. The static screenState code records which view is showing. setupScreen picks the first
 * view from VTCid.paymentMode, and onBackPressed maps each code to its parent view or ends the
 * flow, reporting CANCEL_DIALOG to the IVTCid callback when leaving states 0, 1 or telco-only 2.
 * Parent views are read from VCoinPaymentController's static fields, so a state is only restored
 * when its field is set.
 */
package com.pelleren.vtcid.lib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import com.facebook.AppEventsLogger;
import com.facebook.Settings;
import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.util.DeviceUtil;
import com.pelleren.vtcid.lib.login.view.ViewStateHelper;
import com.pelleren.vtcid.lib.vcoin.PaymentLayout;
import com.pelleren.vtcid.lib.vcoin.VCoinPaymentController;
import com.pelleren.vtcid.lib.vcoin.payment.VcoinPaymentForm;
import com.pelleren.vtcid.lib.session.PaymentSession;

import java.util.ArrayList;
import java.util.List;

public class VTCPaymentActivity extends Activity implements DialogInterface.OnCancelListener {

	Activity activity;
	GridView gridView;

	private PaymentLayout paymentLayout = null;

	/**
	 * Static, so it outlives each activity instance and is shared with code that swaps views;
	 * onBackPressed reads it to pick the parent view, e.g. 21 goes back to 2 and 42 to 41.
	 */
	public static int screenState = 0;

	public static int paymentType = 0;

	public static VCoinPaymentController vcoinController = null;

	private boolean started = false;

	private static ViewStateHelper viewStateHelper = null;

	/**
	 * Raw list created empty by the first setupScreen; the grid gets an adapter only once it holds
	 * items.
	 */
	public static List paymentItems = null;

	public static AppEventsLogger eventsLogger = null;

	private static PaymentSession paymentSession = null;

	@Override
	public void onBackPressed() {
		IVTCid ivtCid = VTCid.getInstance().getIVTCid();
		switch (screenState) {
		// State 5 finishes without reporting a result to the callback, unlike states 0 and 1.
		case 5:
			finish();
			break;
		case 0:
			if (ivtCid != null)
				ivtCid.requestResult(VTCid.CANCEL_DIALOG, -1, "");
			finish();
			break;
		case 1:
			if (ivtCid != null)
				ivtCid.requestResult(VTCid.CANCEL_DIALOG, -1, "");
			finish();
			break;
		case 2:
			// In telco-only mode form 2 is the first screen, so back cancels the flow instead.
			if (VTCid.paymentMode == VTCid.PAYMENT_MODE_NORMAL || VTCid.paymentMode == VTCid.PAYMENT_MODE_GMO) {
				if (vcoinController != null) {
					screenState = 1;
					setContentView(vcoinController.getRootView());
				}
			} else {
				if (ivtCid != null)
					ivtCid.requestResult(VTCid.CANCEL_DIALOG, -1, "");
				finish();
			}
			break;
		case 21:
			if (VCoinPaymentController.currentScreen != null) {
				screenState = 2;
				setContentView(VCoinPaymentController.currentScreen
						.getRootView());
			}
			break;
		// Goes back to state 4 only when the payload callback view exists, otherwise straight to
		// the controller root at state 1.
		case 41:
			if (VCoinPaymentController.payloadCallback != null) {
				screenState = 4;
				setContentView(VCoinPaymentController.payloadCallback
						.applyEnhanceVisibility());
			} else {
				screenState = 1;
				setContentView(vcoinController.getRootView());
			}
			break;
		case 31:
			if (VCoinPaymentController.loader != null) {
				screenState = 3;
				setContentView(VCoinPaymentController.loader
						.applyEnhanceVisibility());
			}
			break;
		case 3:
			if (vcoinController != null) {
				screenState = 1;
				setContentView(vcoinController.getRootView());
			}
			break;
		case 4:
			if (vcoinController != null) {
				screenState = 1;
				setContentView(vcoinController.getRootView());
			}
			break;
		case 42:
			if (VCoinPaymentController.activeRequest != null) {
				screenState = 41;
				setContentView(VCoinPaymentController.activeRequest
						.getRootView());
			}
			break;
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		IVTCid ivtCid = VTCid.getInstance().getIVTCid();
		if (ivtCid != null) {
			ivtCid.requestResult(VTCid.CANCEL_DIALOG, -1, "");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		activity = this;
		started = false;
		// Without a network the activity ends before any screen or events logger is set up.
		if (!DeviceUtil.isNetworkAvailable(VTCPaymentActivity.this)) {
			Toast.makeText(VTCPaymentActivity.this, "Kiểm tra kết nối mạng", Toast.LENGTH_SHORT).show();
			finish();
		} else {
			setupScreen();
		}
	}

	/**
	 * Runs from onCreate and again from every onResume, so each resume replaces the content view
	 * and the events logger.
	 */
	private void setupScreen() {
		Settings.setAppVersion("CP " + VTCid.partnerId);
		AppEventsLogger.activateApp(this, VTCid.facebookId);
		eventsLogger = AppEventsLogger.newLogger(this);
		
		// Normal mode sets state 1 while the item load starts, then the next block resets it to 0
		// once the grid is shown.
		if (VTCid.paymentMode == VTCid.PAYMENT_MODE_NORMAL) {
			screenState = 1;
			String request = RequestBuilder.buildPaymentRequest(VTCid.partnerId,
					24, "android", 1, VTCid.environment);
			new PaymentLoadTask(this, activity, null).execute(request);
		}

		if (VTCid.paymentMode == VTCid.PAYMENT_MODE_NORMAL) {
			screenState = 0;
			// The layout is kept across setupScreen calls, so a resume reuses the same grid.
			if (paymentLayout == null)
				paymentLayout = new PaymentLayout(activity);
			setContentView(paymentLayout.layoutRoot);
			gridView = paymentLayout.gridView;
			if (paymentItems == null)
				paymentItems = new ArrayList();
			// An empty list leaves the grid with no adapter and no click listener.
			if (paymentItems.size() > 0) {
				gridView.setAdapter(new PaymentListAdapter(
						VTCPaymentActivity.this, activity));
				gridView.setOnItemClickListener(new PaymentItemClickListener(
						VTCPaymentActivity.this));
			}
		}

		// Telco-only mode opens directly on the form at state 2, which is why back there cancels
		// the whole flow.
		if (VTCid.paymentMode == VTCid.PAYMENT_MODE_ONLY_TELCO) {
			screenState = 2;
			VCoinPaymentController.currentScreen = new VcoinPaymentForm(
					activity);
			setContentView(VCoinPaymentController.currentScreen.getRootView());
		}

		// Card mode starts at the controller root, state 1, with a fresh controller each time.
		if (VTCid.paymentMode == VTCid.PAYMENT_MODE_GMO) {
			screenState = 1;
			vcoinController = new VCoinPaymentController(
					activity);
			setContentView(vcoinController.getRootView());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for this request code closes the activity; other request codes go to the
		// default handling.
		if (requestCode == 9011984) {
			if (resultCode == Activity.RESULT_OK)
				finish();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on every pause means leaving the screen ends the payment flow without a cancel
		// callback.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setupScreen();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
