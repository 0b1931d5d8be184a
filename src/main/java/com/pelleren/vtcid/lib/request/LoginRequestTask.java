package com.pelleren.vtcid.lib.request;

import android.app.Activity;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.login.SessionStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the login screen's login request. A positive ResponseStatus is the account id: the
 * account (token, OTP mark) becomes the current one. The callback gets LOGIN with the server's
 * Description either way.
 */
public final class LoginRequestTask extends AsyncTask<String, Void, String> {
	private final IVTCid callback;
	private final Activity activity;

	public LoginRequestTask(IVTCid callback, Activity activity) {
		this.callback = callback;
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return new ServerConnection(activity, VTCid.hostName, VTCid.hostPort, true, false, 30000).sendRequest(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		String message = "";
		try {
			JSONObject json = new JSONObject(result);
			message = json.optString("Description");
			int status = json.getInt("ResponseStatus");
			if (status > 0) {
				AccountModel account = new AccountModel();
				account.setAccount(SessionStore.userName);
				account.setAccountId(status);
				account.setAccessToken(json.getString("AccessToken"));
				account.setLoggedIn(json.optBoolean("Otp"));
				VTCid.getInstance().setAccount(account);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.requestResult(VTCid.LOGIN, -1, message);
	}
}
