package com.pelleren.vtcid.lib.vcoin.payment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The done key on the card code field of CardPaymentForm submits the form.
 */
final class CardEditorListener implements TextView.OnEditorActionListener {
	private CardPaymentForm owner;

	CardEditorListener(CardPaymentForm form) {
		owner = form;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			return CardPaymentForm.submit(owner, view);
		}
		return false;
	}
}
