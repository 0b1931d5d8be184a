/*
 * Handles the package button, which shows purchasable packages in the price panel. In telco-only
 * payment mode it replaces VCoinPaymentController.knbItems with one fixed entry and lists it
 * through VCoinGiftAdapter. Otherwise it lists the loaded priceItems through VCoinPriceAdapter, or
 * runs a PriceListTask when none are loaded. Showing the price panel hides the card panel, and the
 * adapter is set only while the list has no child views.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountListener;

import java.util.ArrayList;

final class VCoinPackageClickListener implements View.OnClickListener {

	VCoinPackageClickListener(VCoinPaymentController controller, Context context) {
		super();
		this.controller = controller;
		ctx = context;
	}

	public final void onClick(View view) {
		// In telco-only mode the list is one fixed item built here, and no request is made.
		if (VTCid.paymentMode == VTCid.PAYMENT_MODE_ONLY_TELCO) {
			AccountListener knbItem;

			knbItem = new AccountListener();
			knbItem.setAmount(300);
			knbItem.setUnit("KNB");
			knbItem.setPrice(9.99D);
			knbItem.setCurrency("$");
			knbItem.setProductId("com.vtcmobilejsc.android.thkd999");

			// A new list is made on every tap, so in this mode knbItems holds exactly this one
			// entry and any earlier contents are dropped.
			VCoinPaymentController.knbItems = new ArrayList();

			VCoinPaymentController.knbItems.add(knbItem);
				// A hidden price panel is shown and the card panel hidden; a visible price panel
				// is hidden and the card panel left alone.
				if (controller.layout.pricePanel.getVisibility() == View.GONE) {
					controller.layout.pricePanel.setVisibility(View.VISIBLE);
					controller.layout.cardPanel.setVisibility(View.GONE);
				} else {
					controller.layout.pricePanel.setVisibility(View.GONE);
				}
				// While the list has no children yet, the adapter is attached and the price panel
				// forced visible, overriding a hide the toggle may have just done.
				if (controller.layout.priceList.getChildCount() <= 0) {
					// The mode was checked just above, so in this branch it selects
					// VCoinGiftAdapter, which reads knbItems.
					if (VTCid.paymentMode == VTCid.PAYMENT_MODE_ONLY_TELCO) {
						VCoinGiftAdapter priceAdapter = new VCoinGiftAdapter(
								controller, controller.context);
						controller.layout.priceList.setAdapter(priceAdapter);
					} else {
						VCoinPriceAdapter priceAdapter = new VCoinPriceAdapter(
								controller, controller.context);
						controller.layout.priceList.setAdapter(priceAdapter);
					}
					controller.layout.cardPanel.setVisibility(View.GONE);
					controller.layout.pricePanel.setVisibility(View.VISIBLE);
				}
			
		} else {

			if (VCoinPaymentController.priceItems != null
					&& VCoinPaymentController.priceItems.size() > 0) {

				if (controller.layout.pricePanel.getVisibility() == View.GONE) {
					controller.layout.pricePanel.setVisibility(View.VISIBLE);
					controller.layout.cardPanel.setVisibility(View.GONE);
				} else {
					controller.layout.pricePanel.setVisibility(View.GONE);
				}
				// Same lazy attach as in the telco branch, but over priceItems.
				if (controller.layout.priceList.getChildCount() <= 0) {
					// This branch is reached only when the mode is not telco-only, so the check
					// above selects VCoinPriceAdapter here.
					if (VTCid.paymentMode == VTCid.PAYMENT_MODE_ONLY_TELCO) {
						VCoinGiftAdapter priceAdapter = new VCoinGiftAdapter(
								controller, controller.context);
						controller.layout.priceList.setAdapter(priceAdapter);
					} else {
						VCoinPriceAdapter priceAdapter = new VCoinPriceAdapter(
								controller, controller.context);
						controller.layout.priceList.setAdapter(priceAdapter);
					}
					controller.layout.cardPanel.setVisibility(View.GONE);
					controller.layout.pricePanel.setVisibility(View.VISIBLE);
				}
			} else {

				// request get list

				String request = RequestBuilder.priceListRequest();
				// ctx is cast to Activity, so this listener must be built with an Activity
				// context.
				new PriceListTask(
						controller, (Activity) ctx, null)
						.execute(request);

			}
		}

	}

	private VCoinPaymentController controller;
	private final Context ctx;
}
