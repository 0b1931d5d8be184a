/*
 * Stand-in for the Facebook SDK's app events logger: it keeps the events it is given in memory
 * (app activations and purchases) instead of sending them.
 */
package com.facebook;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
	/** Every event logged, oldest first: "activate <app id>" or "purchase <amount> <currency>". */
	public static final List<String> events = new ArrayList<String>();

	public static void activateApp(Context context, String applicationId) {
		events.add("activate " + applicationId);
	}

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
		events.add("purchase " + purchaseAmount + " " + currency.getCurrencyCode());
	}
}
