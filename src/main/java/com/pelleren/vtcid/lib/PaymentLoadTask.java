/*
 * Subclass of PaymentListTask whose show hook stores the loaded payment items in the shared static
 * list and wires the owner's grid to display them and react to taps.
 */
package com.pelleren.vtcid.lib;

import android.app.Activity;
import android.app.ProgressDialog;

import com.pelleren.vtcid.lib.vcoin.PaymentListTask;

import java.util.ArrayList;

/**
 * Loads the payment list (normal mode) into VTCPaymentActivity.paymentItems and shows it in the
 * grid.
 */
final class PaymentLoadTask extends PaymentListTask {
	private VTCPaymentActivity owner;

	PaymentLoadTask(VTCPaymentActivity owner, Activity activity, ProgressDialog progressDialog) {
		super(activity, progressDialog);
		this.owner = owner;
	}

	@Override
	protected void show(ArrayList items) {
		// The static list is replaced before the adapter and click listener are set, because both
		// read it by position.
		VTCPaymentActivity.paymentItems = items;
		owner.gridView.setAdapter(new PaymentListAdapter(owner, activity));
		owner.gridView.setOnItemClickListener(new PaymentItemClickListener(owner));
	}
}
