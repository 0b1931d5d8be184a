package com.pelleren.vtcid.lib.vcoin.payment;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;

/**
 * The answer of a vcoin or card request (state 21: back returns to the form). "HOÀN TẤT" hands
 * the raw answer to the host (type 5) and closes the payment screen.
 */
public final class VcoinResultView {
	private CompletionView view;

	public VcoinResultView(final Context c, String message, final String result) {
		VTCPaymentActivity.screenState = 21;
		view = new CompletionView(c);
		view.titleView.setText(message);
		view.doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IVTCid ivtCid = VTCid.getInstance().getIVTCid();
				if (ivtCid != null) {
					ivtCid.requestResult(VTCid.PAYMENT, Activity.RESULT_OK, result);
				}
				((Activity) c).finish();
			}
		});
	}

	public View getRootView() {
		return view.rootLayout;
	}
}
