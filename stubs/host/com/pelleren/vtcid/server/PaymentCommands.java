/*
 * Part of the VTC ID server stand-in (see VtcServer): the commands of this area.
 * Catalogues (payment list 24, card list 36, price list 37) come from server-data.json; billing
 * (card 25, vcoin 12, card 13, purchase 41) answers unpaid unless a test sets server.paid.
 */
package com.pelleren.vtcid.server;

import org.json.JSONObject;

final class PaymentCommands {
	private static final String UNPAID = "Giao dịch chưa được thanh toán";
	private static int nextTransId = 1;

	/** The answer to the command, or null when it is not one of this area's. */
	static String handle(VtcServer server, int command, JSONObject req) throws Exception {
		VtcServer.Account a;
		switch (command) {
		case 24:
			return list(server, "payment-list");
		case 36:
			return server.findById(req.optLong("account_id")) == null ? fail("Tài khoản không tồn tại")
					: list(server, "card-list");
		case 37:
			return list(server, "price-list");
		case 15:
			a = server.findById(req.optLong("account_id"));
			return new JSONObject().put("Description",
					a == null ? "Tài khoản không tồn tại" : "Tài khoản " + a.name + ": " + a.balance + " VCoin").toString();
		case 25:
			a = server.find(req.optString("account"));
			if (a == null || !a.token.equals(req.optString("access_token")) || !server.paid) {
				return new JSONObject().put("responsecode", -1)
						.put("description", a == null ? "Tài khoản không tồn tại" : UNPAID).toString();
			}
			int amount = server.data.getInt("card-amount");
			a.balance += amount;
			return new JSONObject().put("responsecode", 1).put("description", "Nạp thẻ thành công")
					.put("amount", amount).put("vtctransid", "VTC" + transId())
					.put("partnertransid", "P" + transId()).put("paymenttype", req.optString("payment_type")).toString();
		case 12:
		case 13:
			a = server.find(req.optString("account"));
			if (a == null || !server.paid) {
				return fail(a == null ? "Tài khoản không tồn tại" : UNPAID);
			}
			a.balance += server.data.getInt("card-amount");
			return new JSONObject().put("ResponseStatus", 1).put("Description", "Nạp thẻ thành công").toString();
		case 41:
			// The store's purchase data must name this order and carry the buyer's token.
			a = server.findById(req.optLong("account_id"));
			JSONObject purchase = new JSONObject(req.optString("purchase_data", "{}"));
			if (a == null || !a.token.equals(req.optString("access_token"))
					|| !purchase.optString("orderId").equals(req.optString("order_id"))
					|| !purchase.optString("developerPayload").equals(a.token)) {
				return fail("Giao dịch không hợp lệ");
			}
			return server.paid ? new JSONObject().put("ResponseStatus", 1).put("Description", "Mua thành công").toString()
					: fail(UNPAID);
		default:
			return null;
		}
	}

	private static String list(VtcServer server, String name) throws Exception {
		return new JSONObject().put("ResponseStatus", 1).put("#result-set-1", server.data.getJSONArray(name)).toString();
	}

	private static String fail(String description) throws Exception {
		return new JSONObject().put("ResponseStatus", -1).put("Description", description).toString();
	}

	private static synchronized int transId() {
		return nextTransId++;
	}
}
