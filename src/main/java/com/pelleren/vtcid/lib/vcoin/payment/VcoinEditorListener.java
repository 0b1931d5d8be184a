package com.pelleren.vtcid.lib.vcoin.payment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The done key on the card code field of VcoinPaymentForm submits the form.
 */
final class VcoinEditorListener implements TextView.OnEditorActionListener {
	private VcoinPaymentForm owner;

	VcoinEditorListener(VcoinPaymentForm form) {
		owner = form;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			return VcoinPaymentForm.submit(owner, view);
		}
		return false;
	}
}
