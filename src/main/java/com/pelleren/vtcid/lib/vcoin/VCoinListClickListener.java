/*
 * Handles the card button. When card entries are already loaded, it toggles the card panel.
 * Otherwise it builds a card-list request and runs a CardListTask with it. The adapter is attached
 * lazily, the first time the list has no child views, and the price panel is hidden whenever the
 * card panel is shown.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.VTCid;

final class VCoinListClickListener implements View.OnClickListener {

	VCoinListClickListener(VCoinPaymentController controller, Context context) {
		super();
		this.controller = controller;
		ctx = context;
	}

	public final void onClick(View view) {

		if (VCoinPaymentController.cardItems != null
				&& VCoinPaymentController.cardItems.size() > 0) {

			// Showing the card panel hides the price panel so only one list is open; hiding the
			// card panel leaves the price panel as it was.
			if (controller.layout.cardPanel.getVisibility() == View.GONE) {
				controller.layout.cardPanel.setVisibility(View.VISIBLE);
				controller.layout.pricePanel.setVisibility(View.GONE);
			} else {
				controller.layout.cardPanel.setVisibility(View.GONE);
			}
			// This runs while the list has no child views yet; it attaches the adapter and forces
			// the panel visible, overriding a hide the toggle above may have just done.
			if (controller.layout.cardList.getChildCount() <= 0) {
				VCoinCardAdapter cardAdapter = new VCoinCardAdapter(controller,
						controller.context);
				controller.layout.cardList.setAdapter(cardAdapter);

				controller.layout.cardPanel.setVisibility(View.VISIBLE);
				controller.layout.pricePanel.setVisibility(View.GONE);

			}
		} else {
			// request get list

			String request = RequestBuilder.cardListRequest(VTCid.partnerId,
					command, "android", version,
					VTCid.signature, VTCid.getInstance()
							.getAccount().getAccountId());
			// ctx is cast to Activity, and the request carries command 36, version 1 and the
			// logged-in account id, so getAccount() must return non-null here.
			new CardListTask(
					controller, (Activity) ctx).execute(request);

		}

	}

	private VCoinPaymentController controller;
	private final Context ctx;
	private final static int command = 36;
	private final static int version = 1;
}
