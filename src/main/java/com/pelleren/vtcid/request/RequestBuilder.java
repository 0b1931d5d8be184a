/*
 * Builds each server request body as a JSON string through one private build step. Every body
 * holds partner_id, command, os and version, plus the named fields of its method. All builders
 * except buildServiceRequest and priceListRequest take the command number from the caller; those
 * two fix partner, command, "android" and version 1 themselves. The first buildRegisterRequest
 * reads the partner from VTCid.partnerId. encodePassword turns a password into a hex digest, and
 * the constructor only shows a toast.
 */
package com.pelleren.vtcid.request;

import android.content.Context;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Builds the JSON request bodies that the tasks send to the server, in the form FacebookRequests
 * uses: partner_id, command, os and version first, then each parameter under its own name.
 * Creating an instance shows a message to the user.
 */
public class RequestBuilder {

	/** Command of the enhance service request. */
	public static final int SERVICE_COMMAND = 7;
	/** Command of the price list request. */
	public static final int PRICE_LIST_COMMAND = 37;

	/** Shows the message as a toast. */
	public RequestBuilder(Context context, String message) {
		// The instance keeps no state; every builder is static, so none needs an instance.
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	// partner_id, command, os, version, then the named values in pairs
	private static String build(String partnerId, int cmd, String os, int version, Object... values) {
		// values must alternate a String key and its value. An odd count fails at values[i + 1],
		// and a non-String key fails at the cast; neither error is caught here.
		JSONObject obj = new JSONObject();
		// A JSONException from put is printed, and the keys put before it are still returned.
		try {
			obj.put("partner_id", partnerId);
			obj.put("command", cmd);
			obj.put("os", os);
			obj.put("version", version);
			// For example, buildInitRequest("p", 1, "android", 3, "x", 0) passes four values, so
			// the loop runs at i = 0 and 2 and adds "sdk_version":"x" and "env":0 after the four
			// base keys.
			for (int i = 0; i < values.length; i += 2) {
				// A null value removes the key instead of storing it, so a null parameter leaves
				// that field out of the body.
				obj.put((String) values[i], values[i + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	/** The password as it is sent and stored: the MD5 digest in lower-case hex. */
	public static String encodePassword(String password) {
		// MD5 runs over the UTF-8 bytes, and each of the 16 digest bytes becomes two lower-case
		// hex digits, so the text is 32 characters long.
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The mask widens the signed byte to 0–255, so byte -1 becomes 255 and prints as
				// "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Without MD5 on the runtime, an empty string comes back instead of an exception.
			return "";
		}
	}

	// login (62)
	public static String buildLoginUrl(String partnerId, int cmd, String os, int version, String deviceId,
			String username, String password) {
		// The password is put as given; any digest must be applied by the caller before this call.
		return build(partnerId, cmd, os, version, "device_id", deviceId, "username", username, "password", password);
	}

	// login of the login screen
	public static String buildLoginRequest(String os, String partnerId, int cmd, String username, String password,
			String requestId, boolean autoLogin, String chanel, String subchanel, String uscopedId, int version,
			String clientVersion, String secret) {
		// autoLogin goes in as a JSON boolean, and the keys are spelled exactly as written here,
		// e.g. "chanel" and "uscoped_id".
		return build(partnerId, cmd, os, version, "username", username, "password", password, "request_id", requestId,
				"auto_login", autoLogin, "chanel", chanel, "subchanel", subchanel, "uscoped_id", uscopedId,
				"client_version", clientVersion, "secret", secret);
	}

	// OTP (8)
	public static String buildOtpRequest(String partnerId, int cmd, String os, int version, int accountId, String otp,
			int type, String secret, String clientVersion) {
		// account_id and type go in as JSON numbers, and the OTP code as text.
		return build(partnerId, cmd, os, version, "account_id", accountId, "otp", otp, "type", type, "secret", secret,
				"client_version", clientVersion);
	}

	// register (34)
	public static String buildRegisterRequest(String os, int cmd, int version, String username, String password,
			String deviceId, String secret) {
		// This overload has no partner parameter and reads VTCid.partnerId when it is called; if
		// that is still null, partner_id is left out of the body.
		return build(VTCid.partnerId, cmd, os, version, "username", username, "password", password, "device_id", deviceId,
				"secret", secret);
	}

	// quick register (39)
	public static String buildRegisterRequest(String partnerId, int cmd, String os, int version, String password,
			String chanel, String subchanel, String uscopedId, String clientInfo, String clientVersion) {
		// Quick registration sends no username; the two buildRegisterRequest overloads differ in
		// parameter types (String then int, against String, int, String).
		return build(partnerId, cmd, os, version, "password", password, "chanel", chanel, "subchanel", subchanel,
				"uscoped_id", uscopedId, "client_info", clientInfo, "client_version", clientVersion);
	}

	// user name check (35)
	public static String buildCheckUserRequest(String partnerId, int cmd, String os, int version, String username,
			String deviceId, String secret) {
		return build(partnerId, cmd, os, version, "username", username, "device_id", deviceId, "secret", secret);
	}

	// change password (58)
	public static String buildChangePassword(String partnerId, int cmd, String os, int version, String deviceId,
			String username, String oldPassword, String newPassword) {
		// Both passwords are put as given, so the caller decides their encoding.
		return build(partnerId, cmd, os, version, "device_id", deviceId, "username", username, "old_password",
				oldPassword, "new_password", newPassword);
	}

	// forgot password (60)
	public static String buildForgotPassword(String partnerId, int cmd, String os, int version, String deviceId,
			String newPassword, String username, String deviceInfo) {
		return build(partnerId, cmd, os, version, "device_id", deviceId, "new_password", newPassword, "username",
				username, "device_info", deviceInfo);
	}

	// init (1)
	public static String buildInitRequest(String partnerId, int cmd, String os, int version, String sdkVersion, int env) {
		// env goes in as a JSON number.
		return build(partnerId, cmd, os, version, "sdk_version", sdkVersion, "env", env);
	}

	// balance (21)
	public static String buildBalanceRequest(String partnerId, int cmd, String os, int version, int accountId,
			String accessToken, int env) {
		// Sends the account id as a number with the access token.
		return build(partnerId, cmd, os, version, "account_id", accountId, "access_token", accessToken, "env", env);
	}

	// enhance service request
	public static String buildServiceRequest(String serviceId, String accountId, String account, String accessToken) {
		// Fixes command 7, os "android" and version 1. accountId is a String here, so account_id
		// is JSON text, unlike the numeric account_id of the other builders.
		return build(VTCid.partnerId, SERVICE_COMMAND, "android", 1, "service_id", serviceId, "account_id", accountId,
				"account", account, "access_token", accessToken);
	}

	// payment list (24)
	public static String buildPaymentRequest(String partnerId, int cmd, String os, int version, int env) {
		// Adds only env to the base fields; the card payment overload below carries nine more.
		return build(partnerId, cmd, os, version, "env", env);
	}

	// card payment (25)
	public static String buildPaymentRequest(String partnerId, int cmd, String os, int version, String appId,
			String paymentType, String cardCode, String cardSerial, String account, String deviceId, String serverId,
			String accessToken, String appKey) {
		return build(partnerId, cmd, os, version, "app_id", appId, "payment_type", paymentType, "card_code", cardCode,
				"card_serial", cardSerial, "account", account, "device_id", deviceId, "server_id", serverId,
				"access_token", accessToken, "app_key", appKey);
	}

	// vcoin payment (12)
	public static String buildVcoinRequest(String partnerId, int cmd, String os, int version, String account,
			String cardSerial, String cardCode, String appKey, String appId) {
		return build(partnerId, cmd, os, version, "account", account, "card_serial", cardSerial, "card_code", cardCode,
				"app_key", appKey, "app_id", appId);
	}

	// card payment of the vcoin form (13)
	public static String buildCardRequest(String partnerId, int cmd, String os, int version, String account,
			String paymentType, String cardSerial, String cardCode, String appKey, String appId) {
		// Matches buildVcoinRequest except for the extra payment_type field, with card serial and
		// code in the same order.
		return build(partnerId, cmd, os, version, "account", account, "payment_type", paymentType, "card_serial",
				cardSerial, "card_code", cardCode, "app_key", appKey, "app_id", appId);
	}

	// in-app purchase (41)
	public static String buildPurchaseRequest(String partnerId, int cmd, String os, int version, String cpId,
			String account, String accessToken, String deviceId, String orderId, String secret, int accountId,
			String purchaseData) {
		// purchaseData is put as one string, and account_id goes in as a number.
		return build(partnerId, cmd, os, version, "cp_id", cpId, "account", account, "access_token", accessToken,
				"device_id", deviceId, "order_id", orderId, "secret", secret, "account_id", accountId,
				"purchase_data", purchaseData);
	}

	// card list (36)
	public static String cardListRequest(String partnerId, int cmd, String os, int version, String signature,
			int accountId) {
		// Sends the signature with the numeric account id; the signature is used as given.
		return build(partnerId, cmd, os, version, "signature", signature, "account_id", accountId);
	}

	// account request (15)
	public static String accountRequest(String partnerId, int cmd, String os, int version, int accountId,
			String chanel, String signature) {
		// chanel sits between account_id and signature; all three are put as given.
		return build(partnerId, cmd, os, version, "account_id", accountId, "chanel", chanel, "signature", signature);
	}

	// price list
	public static String priceListRequest() {
		// No extra fields, so the body holds only the four base keys, with command 37.
		return build(VTCid.partnerId, PRICE_LIST_COMMAND, "android", 1);
	}
}
