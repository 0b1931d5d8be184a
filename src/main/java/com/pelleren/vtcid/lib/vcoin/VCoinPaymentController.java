/*
 * Builds the Vcoin payment screen and holds the state that its listeners and adapters share. The
 * constructor creates a VCoinPaymentLayout and wires the close, card, package and progress buttons
 * to their listeners. It then shows only the payment options named by the enhance model. The
 * loaded card, price and package lists sit in static fields, so they outlive any one controller,
 * and the listeners reuse them instead of requesting again.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.vcoin.payment.VcoinPaymentForm;
import com.pelleren.vtcid.lib.vcoin.loader.PaymentLoader;
import com.pelleren.vtcid.lib.vcoin.request.PayloadCallback;
import com.pelleren.vtcid.lib.vcoin.request.PaymentRequest;

import java.util.ArrayList;

public final class VCoinPaymentController {

	public final View getRootView() {
		return layout.root;
	}

	public static PayloadCallback payloadCallback = null;
	public static PaymentRequest activeRequest = null;
	VCoinPaymentLayout layout;
	Context context;

	public static VcoinPaymentForm currentScreen;

	/**
	 * Raw ArrayLists of AccountListener entries read by the adapters. Null means not loaded yet,
	 * which makes the card and package listeners request the list or build it.
	 */
	public static ArrayList cardItems = null;
	public static ArrayList priceItems = null;
	public static ArrayList knbItems = null;

	/**
	 * Assigned by VCoinProgressClickListener when its account request starts; null until then.
	 */
	ProgressDialog progressDialog = null;
	public static PaymentLoader loader;

	public VCoinPaymentController(Context ctx) {
		super();

		// Sets the payment activity's static payment type to 1 every time this screen is built.
		VTCPaymentActivity.paymentType = 1;

		context = ctx;
		layout = new VCoinPaymentLayout(ctx);
		layout.btnClose.setOnClickListener(new VCoinCloseClickListener(this, ctx));
		// applyEnhanceVisibility below hides it again anyway.
		layout.cardPanel.setVisibility(View.GONE);
		layout.btnCard.setOnClickListener(new VCoinListClickListener(this, ctx));

		layout.btnPackage.setOnClickListener(new VCoinPackageClickListener(this, ctx));

		layout.btnProgress.setOnClickListener(new VCoinProgressClickListener(this, ctx));
		// Runs last because it first hides every option, which overrides any visibility set
		// earlier in the constructor.
		applyEnhanceVisibility();

	}

	// shows only the payment options listed by the enhance model
	private void applyEnhanceVisibility() {
		// Starts empty, so with no enhance model the loop does nothing and every option stays
		// hidden.
		String payments[] = new String[0];

		layout.btnCard.setVisibility(View.GONE);
		layout.cardPanel.setVisibility(View.GONE);
		layout.btnProgress.setVisibility(View.GONE);
		layout.optionFourView.setVisibility(View.GONE);
		layout.optionFiveView.setVisibility(View.GONE);
		layout.goldView.setVisibility(View.GONE);
		layout.extraCurrencyView.setVisibility(View.GONE);
		layout.btnPackage.setVisibility(View.GONE);
		layout.pricePanel.setVisibility(View.GONE);

		if (VTCid.getInstance().getEnhanceModel() != null) {

			// Payment types are a semicolon-separated list of codes. For example, "1;6;9" shows
			// the card button and panel, the package button and price panel, and the
			// extra-currency view, while gold stays hidden.
			payments = VTCid.getInstance().getEnhanceModel().getPaymentTypes().split(";");

		}
		boolean extraCurrency = false;
		boolean gold = false;

		for (int i = 0; i < payments.length; i++) {

			// Codes are compared as whole strings, so " 1" with a space does not match. Codes 1
			// and 11 have the same effect, while code 10 shows the card button without its panel.
			if (payments[i].equalsIgnoreCase("1")) {
				layout.btnCard.setVisibility(View.VISIBLE);
				layout.cardPanel.setVisibility(View.VISIBLE);
			}
			if (payments[i].equalsIgnoreCase("11")) {
				layout.btnCard.setVisibility(View.VISIBLE);
				layout.cardPanel.setVisibility(View.VISIBLE);
			}

			if (payments[i].equalsIgnoreCase("3")) {
				layout.btnProgress.setVisibility(View.VISIBLE);
			}
			if (payments[i].equalsIgnoreCase("4")) {
				layout.optionFourView.setVisibility(View.VISIBLE);
			}
			if (payments[i].equalsIgnoreCase("5")) {
				layout.optionFiveView.setVisibility(View.VISIBLE);
			}
			if (payments[i].equalsIgnoreCase("6")) {
				layout.btnPackage.setVisibility(View.VISIBLE);
				layout.pricePanel.setVisibility(View.VISIBLE);
			}
			if (payments[i].equalsIgnoreCase("8")) {
				layout.goldView.setVisibility(View.VISIBLE);
				gold = true;
			}

			if (payments[i].equalsIgnoreCase("9")) {
				layout.extraCurrencyView.setVisibility(View.VISIBLE);
				extraCurrency = true;
			}
			if (payments[i].equalsIgnoreCase("10")) {
				layout.btnCard.setVisibility(View.VISIBLE);
			}
		}

		// The currency section is hidden only when neither code 8 nor code 9 appeared in the list.
		if (extraCurrency == false && gold == false) {
			layout.currencySection.setVisibility(View.GONE);
		}
	}

}
