/*
 * Handles a tap on a card row. It records the chosen entry on the VTCid singleton through
 * setAccountListener, then replaces the activity's content with a payment form. VTCid.formMode
 * decides which form is built. The adapter's context is cast to Activity, so the adapter must have
 * been created with an Activity context.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountListener;
import com.pelleren.vtcid.lib.vcoin.payment.CardPaymentForm;
import com.pelleren.vtcid.lib.vcoin.payment.VcoinPaymentForm;

final class VCoinItemClickListener implements View.OnClickListener {

	VCoinItemClickListener(final VCoinCardAdapter adapter, final AccountListener item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	public final void onClick(View view) {

		// This is set before the form is built, so the new form can already read the chosen entry
		// from VTCid.
		VTCid.getInstance().setAccountListener(item);
		// Go to card form
		if (VTCid.formMode == 2) {
			CardPaymentForm cardForm = new CardPaymentForm(adapter.ctx);
			((Activity) adapter.ctx).setContentView(cardForm.getRootView());
		} else {
			// Only this branch stores its form in VCoinPaymentController.currentScreen; after the
			// card form is shown, that field still holds whatever it held before.
			VCoinPaymentController.currentScreen = new VcoinPaymentForm(
					adapter.ctx);
			((Activity) adapter.ctx).setContentView(VCoinPaymentController.currentScreen
					.getRootView());
		}
	}

	private VCoinCardAdapter adapter;
	private final AccountListener item;
}
