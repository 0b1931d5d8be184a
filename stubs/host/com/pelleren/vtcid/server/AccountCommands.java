/*
 * Part of the VTC ID server stand-in (see VtcServer): the commands of this area.
 */
package com.pelleren.vtcid.server;

import com.pelleren.vtcid.request.RequestBuilder;

import org.json.JSONObject;

final class AccountCommands {
	/** The answer to the command, or null when it is not one of this area's. */
	static String handle(VtcServer server, int command, JSONObject req) throws Exception {
		switch (command) {
		case 0: // login of the login screen
		case 62: { // login of the VTC ID form
			VtcServer.Account a = server.find(req.optString("username"));
			if (a == null || !a.password.equals(req.optString("password"))) {
				return new JSONObject().put("ResponseStatus", -50)
						.put("Description", "Sai tên đăng nhập hoặc mật khẩu").toString();
			}
			return new JSONObject().put("ResponseStatus", a.id).put("AccessToken", a.token)
					.put("Description", "").put("Otp", a.otpCode != null).toString();
		}
		case 8: { // OTP check
			VtcServer.Account a = server.findById(req.optLong("account_id"));
			boolean ok = a != null && a.otpCode != null && a.otpCode.equals(req.optString("otp"));
			return new JSONObject().put("@_ErrorCode", ok ? 0 : -7).toString();
		}
		case 35: { // user name check: the id of the account that holds the name, 0 when free
			VtcServer.Account a = server.find(req.optString("username"));
			return new JSONObject().put("@_ResponseStatus", a == null ? 0 : a.id).toString();
		}
		case 34: // register with the encoded password sent
		case 39: // quick register: a new name with the encoded password sent
			synchronized (server) {
				String name = req.optString("username");
				if (command == 39) {
					int n = 1001 + server.accounts.size();
					while (server.find("player" + n) != null) {
						n++;
					}
					name = "player" + n;
				}
				if (server.find(name) != null) {
					return new JSONObject().put("@_ResponseStatus", -1).toString();
				}
				VtcServer.Account a = server.addAccount(name, req.optString("password"));
				return new JSONObject().put("@_ResponseStatus", a.id).put("@_AccountName", a.name)
						.put("AccessToken", a.token).toString();
			}
		case 58: // change password: plain old and new password
		case 60: { // forgot password: plain new password
			VtcServer.Account a = server.find(req.optString("username"));
			String status = command == 58 ? "ResponseStatus" : "@_ResponseStatus";
			if (a == null || command == 58
					&& !a.password.equals(RequestBuilder.encodePassword(req.optString("old_password")))) {
				return new JSONObject().put(status, -1).put("Description",
						a == null ? "Tài khoản không tồn tại" : "Mật khẩu cũ không đúng").toString();
			}
			a.password = RequestBuilder.encodePassword(req.optString("new_password"));
			return new JSONObject().put(status, a.id).put("Description", "Đổi mật khẩu thành công").toString();
		}
		default:
			return null;
		}
	}
}
