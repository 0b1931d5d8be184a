/*
 * Builds the JSON request bodies for three account calls: checking whether a username exists,
 * activating a Facebook-linked account, and creating a new Facebook-linked account. Each static
 * method copies its arguments into a fresh JSONObject under fixed key names and returns its string
 * form. Nothing is sent and no state is kept between calls. A JSONException is only printed, so
 * the string still holds every key that was put before the failure.
 */
package com.pelleren.vtcid.lib.openid;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookRequests {
	/**
	 * Copied from VTCid once, when this class is initialised, so later changes to VTCid.hostName
	 * or VTCid.hostPort are not seen through these fields.
	 */
	public static String host = VTCid.hostName;
	public static int port = VTCid.hostPort;

	// kiem tra tai khoan user gui len
	public static String checkAccountExist(String partnerId, int cmd,
			String os, int version, String username, String signature, int env) {

		JSONObject obj = new JSONObject();
		try {
			obj.put("partner_id", partnerId);
			obj.put("command", cmd);
			obj.put("os", os);
			obj.put("version", version);
			obj.put("username", username);
			obj.put("signature", signature);
			// The key order in the returned text follows JSONObject's own ordering, not the order
			// of these put calls.
			obj.put("env", env);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj.toString();

	}

	// active account facebook
	public static String checkActiveFacebook(String partnerId, int cmd,
			String os, int partner, String partner_account_id,
			String partner_account, String fb_token, String chanel,
			String subchanel, String merchantId, String signature, int env) {
		JSONObject obj = new JSONObject();

		try {
			obj.put("partner_id", partnerId);
			obj.put("command", cmd);
			obj.put("os", os);
			// The version key is fixed at 2 here, while the other two builders take version as a
			// parameter.
			obj.put("version", 2);
			obj.put("partner", partner);
			// The raw partner account id is passed through DeviceUtil.toAccountId, and the server
			// receives that converted value rather than the argument as given.
			obj.put("partner_account_id", DeviceUtil.toAccountId(partner_account_id));
			obj.put("partner_account", partner_account);
			obj.put("fb_token", fb_token);
			obj.put("chanel", chanel);
			obj.put("subchanel", subchanel);
			obj.put("merchantId", merchantId);
			obj.put("signature", signature);
			obj.put("env", env);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();

	}

	// tao tai khoan facebook moi
	public static String createNewFacebook(String partnerId, int cmd,
			String os, int version, String username, int partner,
			String partner_account, long partner_account_id, String signature,
			int env) {

		JSONObject obj = new JSONObject();
		try {
			obj.put("partner_id", partnerId);
			obj.put("command", cmd);
			obj.put("os", os);
			obj.put("version", version);
			obj.put("username", username);
			obj.put("partner", partner);
			obj.put("partner_account", partner_account);
			// Here the partner account id arrives as a long and is stored as a number, while
			// checkActiveFacebook takes a String and converts it first.
			obj.put("partner_account_id", partner_account_id);
			obj.put("signature", signature);
			obj.put("env", env);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();

	}

}
