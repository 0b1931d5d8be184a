/*
 * Loads the card list through PaymentListTask, passing no dialog, so the base creates its own.
 * show stores the items in the static VCoinPaymentController.cardItems and sets a new
 * VCoinCardAdapter on the card list. It then shows the card panel and hides the price panel, the
 * mirror of PriceListTask.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

/**
 * Loads the card list into VCoinPaymentController.cardItems and opens the card panel.
 */
final class CardListTask extends PaymentListTask {
	private VCoinPaymentController controller;

	CardListTask(VCoinPaymentController controller, Activity activity) {
		super(activity, null);
		this.controller = controller;
	}

	@Override
	protected void show(ArrayList items) {
		VCoinPaymentController.cardItems = items;
		controller.layout.cardList.setAdapter(new VCoinCardAdapter(controller, controller.context));
		controller.layout.cardPanel.setVisibility(View.VISIBLE);
		controller.layout.pricePanel.setVisibility(View.GONE);
	}
}
