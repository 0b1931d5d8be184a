/*
 * Forwards a tap on the pay button to VcoinPaymentForm.submit with the owning form and the tapped
 * view, ignoring submit's return value.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.view.View;

/**
 * The pay button of VcoinPaymentForm.
 */
final class VcoinSubmitListener implements View.OnClickListener {
	private VcoinPaymentForm owner;

	VcoinSubmitListener(VcoinPaymentForm form) {
		owner = form;
	}

	@Override
	public void onClick(View view) {
		VcoinPaymentForm.submit(owner, view);
	}
}
