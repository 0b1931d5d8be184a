/*
 * Passes submit-button clicks to ChangePasswordScreen.submit, which uses the view's window token
 * to hide the keyboard.
 */
package com.pelleren.vtcid.lib.password;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	private ChangePasswordScreen owner;

	SubmitClickListener(ChangePasswordScreen o) {
		owner = o;
	}

	@Override
	public final void onClick(final View pView) {
		owner.submit(pView);
	}
}
