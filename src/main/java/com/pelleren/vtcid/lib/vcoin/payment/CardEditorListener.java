package com.pelleren.vtcid.lib.vcoin.payment;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The done key (action 6) on the card code field of CardPaymentForm submits the form.
 */
final class CardEditorListener implements TextView.OnEditorActionListener {
	private CardPaymentForm owner;

	CardEditorListener(CardPaymentForm form) {
		owner = form;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == 6) {
			return CardPaymentForm.submit(owner, view);
		}
		return false;
	}
}
