package com.pelleren.vtcid.lib;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelleren.vtcid.lib.common.AccountListener;
import com.pelleren.vtcid.lib.vcoin.VCoinPaymentController;
import com.pelleren.vtcid.lib.vcoin.payment.VcoinPaymentForm;
import com.pelleren.vtcid.lib.vcoin.purchase.VcoinPurchaseActivity;

/**
 * A grid item becomes the chosen payment item. An item with a product id is bought in-app;
 * any other opens the payment form for its payment type.
 */
final class PaymentItemClickListener implements AdapterView.OnItemClickListener {
	private VTCPaymentActivity activity;

	PaymentItemClickListener(VTCPaymentActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AccountListener item = (AccountListener) VTCPaymentActivity.paymentItems.get(position);
		VTCid.getInstance().setAccountListener(item);
		if (item.getProductId().equals("")) {
			VCoinPaymentController.currentScreen = new VcoinPaymentForm(activity);
			activity.setContentView(VCoinPaymentController.currentScreen.getRootView());
		} else {
			activity.startActivityForResult(new Intent(activity, VcoinPurchaseActivity.class), 9011984);
		}
	}
}
