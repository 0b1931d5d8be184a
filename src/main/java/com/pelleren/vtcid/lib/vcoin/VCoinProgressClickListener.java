/*
 * Handles the progress button. When an account is logged in, it shows a blocking progress dialog
 * and builds an account request with command 15 and version 1. It then runs an AccountRequestTask
 * with that request, giving the task the controller, the context cast to Activity, and the dialog.
 * With no account, the tap does nothing.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.VTCid;

final class VCoinProgressClickListener implements View.OnClickListener {

	VCoinProgressClickListener(VCoinPaymentController controller, Context context) {
		super();
		this.controller = controller;
		ctx = context;
	}

	public final void onClick(View view) {

		if (VTCid.getInstance().getAccount() != null) {

			// call api
			controller.progressDialog = ProgressDialog.show(
					ctx, null, "Xin vui lòng đợi trong giây lát",
					true);

			String request = RequestBuilder.accountRequest(
					VTCid.partnerId, command, "android", version,
					VTCid.getInstance().getAccount().getAccountId(),
					VTCid.channel, VTCid.signature);
			new AccountRequestTask(
					controller, (Activity) ctx,
					controller.progressDialog).execute(request);

		}

	}

	private VCoinPaymentController controller;
	private final Context ctx;
	private final static int command = 15;
	private final static int version = 1;
}
