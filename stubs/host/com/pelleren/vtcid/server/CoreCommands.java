/*
 * Part of the VTC ID server stand-in (see VtcServer): the commands of this area: init (1) with the
 * partner configuration of server-data.json, balance (21), the enhance service request (7) and the
 * plain set-bet line.
 */
package com.pelleren.vtcid.server;

import org.json.JSONObject;

final class CoreCommands {
	/** The answer to the command, or null when it is not one of this area's. */
	static String handle(VtcServer server, int command, JSONObject req) throws Exception {
		switch (command) {
		case 1: { // init: the partner's configuration
			JSONObject partner = server.data.optJSONObject("partners").optJSONObject(req.optString("partner_id"));
			if (partner == null) {
				return fail(-1, "Unknown partner");
			}
			return new JSONObject(partner.toString()).put("ResponseStatus", 1).toString();
		}
		case 21: { // balance
			VtcServer.Account a = signedIn(server, req.optLong("account_id"), req.optString("access_token"));
			if (a == null) {
				return fail(-2, "Invalid access token");
			}
			return new JSONObject().put("ResponseStatus", 1).put("Balance", a.balance).toString();
		}
		case 7: { // enhance service request: the service page for this account
			VtcServer.Account a = signedIn(server, req.optLong("account_id"), req.optString("access_token"));
			if (a == null) {
				return fail(-2, "Invalid access token");
			}
			String page = server.data.getString("servicePage");
			return new JSONObject().put("ResponseStatus", 1).put("Description", "Service " + req.optString("service_id"))
					.put("Link", page + "?service=" + req.optString("service_id") + "&account=" + a.name).toString();
		}
		default:
			return null;
		}
	}

	/** The plain ";"-joined line that setBet sends: os;SetBetHorseRacing;cp;token;account id;name;amount;text;env. */
	static String plain(VtcServer server, String line) throws Exception {
		String[] f = line.split(";", -1);
		if (f.length != 9 || !f[1].equals("SetBetHorseRacing")) {
			return fail(-1, "Bad request");
		}
		VtcServer.Account a = signedIn(server, Long.parseLong(f[4]), f[3]);
		if (a == null) {
			return fail(-2, "Invalid access token");
		}
		if (!server.paid) {
			return fail(-3, "Unpaid");
		}
		return new JSONObject().put("ResponseStatus", 1).put("Description", f[7] + " " + f[6]).toString();
	}

	private static VtcServer.Account signedIn(VtcServer server, long id, String token) {
		VtcServer.Account a = server.findById(id);
		return a != null && a.token.equals(token) ? a : null;
	}

	private static String fail(int status, String description) throws Exception {
		return new JSONObject().put("ResponseStatus", status).put("Description", description).toString();
	}
}
