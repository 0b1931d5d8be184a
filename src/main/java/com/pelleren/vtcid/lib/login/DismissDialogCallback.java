/*
 * Dismisses a progress dialog when its Handler delivers message 1, which LoginScreen.login posts
 * with a 60-second delay as a timeout.
 */
package com.pelleren.vtcid.lib.login;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class DismissDialogCallback implements Handler.Callback {
	
	/** Progress dialog */
	private final ProgressDialog progressDialog;
	
	
	DismissDialogCallback(final LoginScreen lsc, final ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	@Override
	public final boolean handleMessage(final Message msg) {
		// message đóng dialog
		if (msg.what == 1) {
			try {
				progressDialog.dismiss();
			} catch (final Exception ex) {
			}
		}
		// False lets the Handler's own handleMessage also run.
		return false;
	}
}
