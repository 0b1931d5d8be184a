/*
 * Value object for one payment item, filled either from a list answer by readList or through its
 * setters. Each field starts as an empty string or zero. readList fills every field except
 * partnerTransId, which has no setter, so it keeps its empty default.
 */
package com.pelleren.vtcid.lib.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One payment item: an entry of the payment, card or price list, or the item chosen for payment.
 */
public final class AccountListener {
	private String name = "";
	private int amount = 0;
	private int bonus = 0;
	private double price = 0;
	private String currency = "";
	private String unit = "";
	private String productId = "";
	private String paymentType = "";
	private String partnerTransId = "";

	/** The items of a list answer ("#result-set-1"); keys a row lacks keep their defaults. */
	public static ArrayList readList(JSONObject json) throws JSONException {
		// getJSONArray throws JSONException when the key is missing or is not an array, so an
		// answer without "#result-set-1" fails the whole read instead of giving an empty list. An
		// empty array yields an empty list.
		JSONArray rows = json.getJSONArray("#result-set-1");
		ArrayList items = new ArrayList();
		for (int i = 0; i < rows.length(); i++) {
			// getJSONObject throws if a row is not an object, and that aborts the rest of the
			// list.
			JSONObject row = rows.getJSONObject(i);
			AccountListener item = new AccountListener();
			// optString gives "" and optInt gives 0 for a missing key. For example, a row
			// {"Name":"A"} becomes an item named "A" with every other field at its default.
			item.name = row.optString("Name");
			item.amount = row.optInt("Amount");
			item.bonus = row.optInt("Bonus");
			// The price falls back to 0 when it is missing or not numeric.
			item.price = row.optDouble("Price", 0);
			item.currency = row.optString("Currency");
			item.unit = row.optString("Unit");
			item.productId = row.optString("ProductId");
			item.paymentType = row.optString("PaymentType");
			items.add(item);
		}
		return items;
	}

	public String getName() {
		return name;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getBonus() {
		return bonus;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public String getPartnerTransId() {
		return partnerTransId;
	}

}
