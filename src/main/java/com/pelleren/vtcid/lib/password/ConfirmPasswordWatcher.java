/*
 * Set up by ChangePasswordScreen.show on the confirm field, this watcher rechecks that field after
 * every edit and shows the validator's message in the form's message view, rendered as HTML.
 */
package com.pelleren.vtcid.lib.password;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

final class ConfirmPasswordWatcher implements TextWatcher {
	private ChangePasswordScreen owner;

	ConfirmPasswordWatcher(ChangePasswordScreen o) {
		owner = o;
	}

	@Override
	public final void afterTextChanged(final Editable pS) {
		// Kiểm tra mật khẩu nhập lại
		owner.validator.validate(owner.form.confirmInput.getText().toString());
		// The boolean result of validate above is dropped. getMessage is read straight after it,
		// so the two calls must stay in this order.
		owner.form.messageView.setText(Html.fromHtml(owner.validator.getMessage()));
	}

	@Override
	public final void beforeTextChanged(final CharSequence pS, final int pStart,
			final int pCount, final int pAfter) {
	}

	@Override
	public final void onTextChanged(final CharSequence pS, final int pStart,
			final int pBefore, final int pCount) {
	}

}
