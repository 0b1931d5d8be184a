/*
 * Builds the card payment screen on a PaymentFormView and picks vcoin mode or card mode from the
 * account listener's payment type. On submit, it turns the two inputs into a payment request, and
 * a CardRequestTask sends that request off the UI thread. The mode chosen in the constructor is
 * kept in paymentMode, and submit reads it again to decide whether the spinner item joins the
 * serial. After a successful reply, CardRequestTask calls logPayment to record the purchase.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.util.DeviceUtil;
import com.pelleren.vtcid.request.RequestBuilder;

import java.math.BigDecimal;
import java.util.Currency;

public final class CardPaymentForm {
	Context context;
	PaymentFormView form;
	/**
	 * Fixed spinner items; in vcoin mode the selected one is joined in front of the serial when
	 * the request is built.
	 */
	private String[] paymentTypes = new String[] {"ID", "PM"};
	// 0 = vcoin, 1 = card payment
	int paymentMode = 0;

	public CardPaymentForm(Context c) {
		context = c;
		// Sets the shared screen state to 2 before the form is built; VcoinPaymentForm sets the
		// same value.
		VTCPaymentActivity.screenState = 2;
		form = new PaymentFormView(c);
		SpinnerTextAdapter adapter = new SpinnerTextAdapter(c, paymentTypes);
		form.typeSpinner.setAdapter(adapter);
		
		form.submitButton.setOnClickListener(new CardSubmitListener(this));
        form.cardCodeInput.setOnEditorActionListener(new CardEditorListener(this));

		// 1 = cardpayment, so set gone
		if (VTCid.getInstance().getAccountListener().getPaymentType().toLowerCase().contains("vcoin")) {
			form.typeSpinner.setVisibility(View.VISIBLE);
			form.serialInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			form.cardCodeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			paymentMode = 0; // vcoin
		} else {
			paymentMode = 1; // cardpayment
			form.typeSpinner.setVisibility(View.GONE);
			form.serialInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
			form.cardCodeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		}
		
	}

	public View getRootView() {
		return form.rootLayout;
	}

    /**
     * Records one completed purchase in two places. If the events logger is set, it gets the
     * amount in Vietnamese dong with the three identifiers in a bundle. The analytics tracker gets
     * a Payment event whose action is the payment type and whose value is the amount.
     */
    static void logPayment(int amount, String vtctransid, String partnertransid, String paymentType) {
        Bundle bundle = new Bundle();
        bundle.putString("vtctransid", vtctransid);
        bundle.putString("partnertransid", partnertransid);
        bundle.putString("paymenttype", paymentType);

        if(VTCPaymentActivity.eventsLogger != null){
            VTCPaymentActivity.eventsLogger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance("VND"), bundle);
        }

        // Analytics by Google
        VTCid.tracker.send(new HitBuilders.EventBuilder().setCategory("Payment").setAction(paymentType).setLabel("Tiền nạp").setValue(amount).build());
    }

	// validates the inputs and sends the payment request; returns false when a field is empty
	static boolean submit(CardPaymentForm paymentForm, View view) {
		boolean valid = true;
		DeviceUtil.hideKeyboard((Activity) paymentForm.context);
		// Emptiness is tested on trimmed text, but the untrimmed text is what goes into the
		// request.
		if (!paymentForm.form.cardCodeInput.getText().toString().trim().equals("")
				&& !paymentForm.form.serialInput.getText().toString().trim().equals("")) {
			// A request is built only when an account is signed in, because its access token is
			// part of the request. Otherwise nothing is sent.
			if (VTCid.getInstance().getAccount() != null) {
				AccountModel accountModel = VTCid.getInstance().getAccount();
				String accountName = VTCid.getInstance().getAccount().getAccount();
				String serial = paymentForm.form.serialInput.getText().toString();
				// For example, with "PM" selected and serial "123456789012", vcoin mode sends
				// "PM123456789012"; card mode sends the serial as typed.
				String cardSerial = paymentForm.paymentMode == 0
						? paymentForm.form.typeSpinner.getSelectedItem().toString() + serial
						: serial;
				String request = RequestBuilder.buildPaymentRequest(VTCid.partnerId, 25, "android", 1, VTCid.appId,
						VTCid.getInstance().getAccountListener().getPaymentType(),
						paymentForm.form.cardCodeInput.getText().toString(), cardSerial, accountName, VTCid.deviceId,
						VTCid.serverId, accountModel.getAccessToken(), VTCid.partnerId);
				// The form's context is cast to an Activity here and when hiding the keyboard, so
				// the form must be built with an Activity.
				new CardRequestTask(paymentForm, (Activity) paymentForm.context).execute(request);
			}
		} else {
			new RequestBuilder(paymentForm.context, "B\u1ea1n ch\u01b0a nh\u1eadp \u0111\u1ea7y \u0111\u1ee7 th\u00f4ng tin");
			valid = false;
		}
		// True whenever both fields are filled, including the case where no account was signed in
		// and nothing was sent.
		return valid;
	}
}
