/*
 * Set up by ChangePasswordScreen.show on the old-password field, this watcher runs the shared
 * validator after every edit. In forgot mode that field is hidden but the watcher is still
 * attached.
 */
package com.pelleren.vtcid.lib.password;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

final class OldPasswordWatcher implements TextWatcher {
	private ChangePasswordScreen owner;

	OldPasswordWatcher(ChangePasswordScreen o) {
		owner = o;
	}

	@Override
	public final void afterTextChanged(final Editable pS) {
		// Kiểm tra mật khẩu cũ
		owner.validator.validate(owner.form.oldPasswordInput.getText().toString());
		// The result of validate is ignored. Whatever message the validator then holds replaces
		// the current text, rendered as HTML.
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
