/*
 * Forwards a tap on the pay button to CardPaymentForm.submit with the owning form and the tapped
 * view, ignoring submit's return value.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.view.View;

/**
 * The pay button of CardPaymentForm.
 */
final class CardSubmitListener implements View.OnClickListener {
	private CardPaymentForm owner;

	CardSubmitListener(CardPaymentForm form) {
		owner = form;
	}

	@Override
	public void onClick(View view) {
		CardPaymentForm.submit(owner, view);
	}
}
