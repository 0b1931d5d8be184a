package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountListener;
import com.pelleren.vtcid.lib.vcoin.purchase.VcoinPurchaseActivity;

/**
 * A tapped package becomes the chosen payment item and is bought in-app; the payment screen
 * closes on RESULT_OK.
 */
final class PriceItemClickListener implements View.OnClickListener {

	PriceItemClickListener(VCoinPriceAdapter adapter, AccountListener item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	public final void onClick(View view) {
		VTCid.getInstance().setAccountListener(item);
		((Activity) adapter.ctx).startActivityForResult(new Intent(adapter.ctx, VcoinPurchaseActivity.class), 9011984);
	}

	private VCoinPriceAdapter adapter;
	private final AccountListener item;
}
