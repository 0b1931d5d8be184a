package com.pelleren.vtcid.lib.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The done key of the login screen's password field logs in.
 */
final class PasswordActionListener implements TextView.OnEditorActionListener {
	private final LoginScreen loginScreen;

	PasswordActionListener(final LoginScreen lsc) {
		loginScreen = lsc;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			return loginScreen.login();
		}
		return false;
	}
}
