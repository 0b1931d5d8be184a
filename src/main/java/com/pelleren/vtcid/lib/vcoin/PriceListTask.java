/*
 * Loads the price list through PaymentListTask, reusing the caller's progress dialog when one is
 * given. show stores the items in the static VCoinPaymentController.priceItems and sets a new
 * VCoinPriceAdapter on the price list. It then hides the card panel and shows the price panel, the
 * reverse of CardListTask.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import java.util.ArrayList;

/**
 * Loads the price list into VCoinPaymentController.priceItems and opens the price panel.
 */
final class PriceListTask extends PaymentListTask {
	private VCoinPaymentController controller;

	PriceListTask(VCoinPaymentController controller, Activity activity, ProgressDialog progressDialog) {
		super(activity, progressDialog);
		this.controller = controller;
	}

	@Override
	protected void show(ArrayList items) {
		VCoinPaymentController.priceItems = items;
		controller.layout.priceList.setAdapter(new VCoinPriceAdapter(controller, controller.context));
		controller.layout.cardPanel.setVisibility(View.GONE);
		controller.layout.pricePanel.setVisibility(View.VISIBLE);
	}
}
