/*
 * Part of the VTC ID server stand-in (see VtcServer): the commands of this area: check-active (3),
 * which finds the account of a social sign-in by partner code and the partner's account id, or
 * makes one, and answers with the account and its token.
 */
package com.pelleren.vtcid.server;

import org.json.JSONArray;
import org.json.JSONObject;

final class SocialCommands {
	/** The answer to the command, or null when it is not one of this area's. */
	static String handle(VtcServer server, int command, JSONObject req) throws Exception {
		switch (command) {
		case 3: { // check-active of a Facebook or Google account
			String partner = req.optString("partner");
			String partnerAccountId = req.optString("partner_account_id");
			if (partnerAccountId.isEmpty() || partnerAccountId.equals("0")) {
				return new JSONObject().put("ResponseStatus", -1).put("Description", "No partner account").toString();
			}
			VtcServer.Account a = null;
			synchronized (server) {
				synchronized (server.accounts) {
					for (VtcServer.Account each : server.accounts.values()) {
						if (partner.equals(each.partner) && partnerAccountId.equals(each.partnerAccountId)) {
							a = each;
						}
					}
				}
				if (a == null) {
					String base = req.optString("partner_account");
					base = base.isEmpty() ? "p" + partner + "_" + partnerAccountId : base;
					String name = base;
					for (int n = 2; server.find(name) != null; n++) {
						name = base + n;
					}
					a = server.addAccount(name, "");
					a.partner = partner;
					a.partnerAccountId = partnerAccountId;
					a.email = req.optString("partner_account");
				}
			}
			JSONObject row = new JSONObject().put("AccountID", a.id).put("AccountName", a.name);
			return new JSONObject().put("ResponseStatus", a.id).put("#result-set-1", new JSONArray().put(row))
					.put("VcoinPayment", a.balance).put("VcoinGame", 0).put("AccessToken", a.token).toString();
		}
		default:
			return null;
		}
	}
}
