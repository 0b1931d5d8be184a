/*
 * Stand-in for the in-app billing library (com.vtc.iapvtclib.BillingProcessor over the app
 * store's billing service): only the members the app calls. Nothing is paid here: a purchase
 * ends in onBillingError(NOT_PAID) unless a test sets `paid`; then the product is owned and
 * onProductPurchased gets a new order id and the purchase data the store would sign.
 */
package com.vtc.iapvtclib;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {
	/** The store's "user cancelled": nothing was paid. */
	public static final int NOT_PAID = 1;
	/** Set only by a test: purchases are then paid. */
	public static boolean paid = false;
	private static int nextOrder = 1;

	public interface IBillingHandler {
		void onProductPurchased(String orderId, String purchaseData);

		void onPurchaseHistoryRestored();

		void onBillingError(int errorCode, Throwable error);

		void onBillingInitialized();
	}

	private final Handler main = new Handler(Looper.getMainLooper());
	private IBillingHandler handler;
	private final List<String> owned = new ArrayList<String>();

	/** Like the store's service connection, the handler hears of it later on the main thread. */
	public BillingProcessor(Context context, IBillingHandler handler) {
		this.handler = handler;
		main.post(new Runnable() {
			public void run() {
				if (BillingProcessor.this.handler != null) {
					BillingProcessor.this.handler.onBillingInitialized();
				}
			}
		});
	}

	public void purchase(final String developerPayload, final String productId) {
		main.post(new Runnable() {
			public void run() {
				if (handler == null) {
					return;
				}
				if (!paid) {
					handler.onBillingError(NOT_PAID, null);
					return;
				}
				String orderId = "order." + (nextOrder++);
				String data;
				try {
					data = new JSONObject().put("orderId", orderId).put("productId", productId)
							.put("developerPayload", developerPayload).put("purchaseState", 0).toString();
				} catch (Exception e) {
					handler.onBillingError(NOT_PAID, e);
					return;
				}
				owned.add(productId);
				handler.onProductPurchased(orderId, data);
			}
		});
	}

	public boolean consumePurchase(String productId) {
		return owned.remove(productId);
	}

	/** The stand-in shows no store screen, so no activity result is its own. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public List<String> listOwnedProducts() {
		return new ArrayList<String>(owned);
	}

	public List<String> listOwnedSubscriptions() {
		return new ArrayList<String>();
	}

	public void release() {
		handler = null;
	}
}
