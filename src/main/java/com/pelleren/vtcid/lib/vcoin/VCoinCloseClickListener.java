package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;

/**
 * The close button: the host is told the payment was cancelled and the screen closes.
 */
final class VCoinCloseClickListener implements View.OnClickListener {

	VCoinCloseClickListener(VCoinPaymentController controller, Context context) {
		super();
		ctx = context;
	}

	public final void onClick(View view) {
		IVTCid ivtCid = VTCid.getInstance().getIVTCid();
		if (ivtCid != null) {
			ivtCid.requestResult(VTCid.CANCEL_DIALOG, -1, "");
		}
		((Activity) ctx).finish();
	}

	private final Context ctx;
}
