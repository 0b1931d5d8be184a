/*
 * Click handler for the OTP dialog's submit button: it reads the typed code, rejects an empty one
 * with a toast, and otherwise starts an OtpVerifyTask with a request built from the current
 * account's id and the code. The dialog and callback are passed on to that task.
 */
package com.pelleren.vtcid.lib.login;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.request.OtpVerifyTask;

/**
 * Listener cho nút xác nhận OTP
 */
final class OtpConfirmListener implements View.OnClickListener {

	/** Views của dialog */
	private final OtpDialogViews views;

	/** Context */
	private final Context context;

	/** Callback */
	private final IVTCid callback;

	/** Dialog */
	private final Dialog dialog;

	OtpConfirmListener(final OtpDialogHelper o,
			final OtpDialogViews views,
			final Context context, final IVTCid callback, final Dialog dialog) {
		this.views = views;
		this.context = context;
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		// Trimming means a code made only of spaces counts as empty.
		final String otp = views.inputField.getText().toString().trim();
		if (otp.equals("")) {
			Toast.makeText(context, "Bạn chưa nhập mã xác thực", Toast.LENGTH_SHORT).show();
			return;
		}

		// Reads the account model that LoginResultHandler kept in place before opening this
		// dialog.
		final AccountModel account = VTCid.getInstance().getAccount();
		// yêu cầu send otp code
		new OtpVerifyTask(callback, dialog).execute(new String[] { RequestBuilder.buildOtpRequest(
				VTCid.partnerId, 8, "android", 1,
				account.getAccountId(), otp, 1, VTCid.privateKey, VTCid.VERSION) });
	}
}
