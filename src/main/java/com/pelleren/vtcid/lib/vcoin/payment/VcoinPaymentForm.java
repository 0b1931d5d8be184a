/*
 * Builds the vcoin or card top-up screen on a PaymentFormView and sends the filled form through a
 * VcoinRequestTask. The constructor makes sure an AccountListener exists, then fixes paymentMode
 * from its payment type. Submit reads that mode to choose between a vcoin request, whose serial is
 * prefixed with the spinner item, and a card request that also carries the payment type. On a
 * non-negative reply, VcoinRequestTask stores a VcoinResultView in the static resultView and shows
 * it.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountListener;
import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.util.DeviceUtil;
import com.pelleren.vtcid.request.RequestBuilder;

public final class VcoinPaymentForm {
	Context context;
	PaymentFormView form;
	private String[] paymentTypes = new String[] {"ID", "PM"};
	/**
	 * Shared across instances; written by VcoinRequestTask when a reply succeeds and left null
	 * until then.
	 */
	public static VcoinResultView resultView = null;
	// 0 = vcoin, 1 = card payment
	int paymentMode = 0;

	public VcoinPaymentForm(Context c) {
		context = c;
		VTCPaymentActivity.screenState = 2;
		form = new PaymentFormView(c);
		SpinnerTextAdapter adapter = new SpinnerTextAdapter(c, paymentTypes);
		form.typeSpinner.setAdapter(adapter);
		
		form.submitButton.setOnClickListener(new VcoinSubmitListener(this));
		form.cardCodeInput.setOnEditorActionListener(new VcoinEditorListener(this));

		// An empty item means card payment: telco-only mode uses it, as does a form with no item chosen.
		if (VTCid.getInstance().getAccountListener() == null
				|| VTCid.paymentMode == VTCid.PAYMENT_MODE_ONLY_TELCO)
			VTCid.getInstance().setAccountListener(new AccountListener());
		// 1 = cardpayment, so set gone
		if (VTCid.getInstance().getAccountListener().getPaymentType().toLowerCase().contains("vcoin")) {
			form.typeSpinner.setVisibility(View.VISIBLE);
			paymentMode = 0; // vcoin
		} else {
			paymentMode = 1; // cardpayment
			form.typeSpinner.setVisibility(View.GONE);
		}
		
		// card code input height
		form.cardCodeInput.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiHelper.dpToPx(54, c)));
	}

	// validates the inputs and sends the request; returns false when a field is empty
	static boolean submit(VcoinPaymentForm paymentForm, View view) {
		boolean valid = true;
		DeviceUtil.hideKeyboard((Activity) paymentForm.context);
		if (!paymentForm.form.cardCodeInput.getText().toString().trim().equals("")
				&& !paymentForm.form.serialInput.getText().toString().trim().equals("")) {
			// Without a signed-in account the request is still built and sent, with an empty
			// account name.
			String account = "";
			if (VTCid.getInstance().getAccount() != null) {
				account = VTCid.getInstance().getAccount().getAccount();
			}
			String request;
			if (paymentForm.paymentMode == 0) {
				String type = paymentForm.form.typeSpinner.getSelectedItem().toString();
				// For example, "ID" selected with serial "123" sends "ID123" as the serial,
				// followed by the card code.
				request = RequestBuilder.buildVcoinRequest(VTCid.partnerId, 12, "android", 1, account,
						type + paymentForm.form.serialInput.getText().toString(),
						paymentForm.form.cardCodeInput.getText().toString(), VTCid.partnerId, VTCid.appId);
			} else {
				// The card request takes the payment type, then the serial, then the card code, in
				// that order.
				request = RequestBuilder.buildCardRequest(VTCid.partnerId, 13, "android", 1, account,
						VTCid.getInstance().getAccountListener().getPaymentType(),
						paymentForm.form.serialInput.getText().toString(),
						paymentForm.form.cardCodeInput.getText().toString(), VTCid.partnerId, VTCid.appId);
			}
			new VcoinRequestTask(paymentForm, (Activity) paymentForm.context).execute(request);
		} else {
			new RequestBuilder(paymentForm.context, "B\u1ea1n ch\u01b0a nh\u1eadp \u0111\u1ea7y \u0111\u1ee7 th\u00f4ng tin");
			valid = false;
		}
		return valid;
	}

	public View getRootView() {
		return form.rootLayout;
	}
}
