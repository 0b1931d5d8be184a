package com.pelleren.vtcid.lib.openid;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.ServerConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Google+ login, the sibling of VTCLoginFacebookActivity: the device's Google account is checked
 * with the server like a Facebook account (check-active, command 3) under its own partner code.
 * The account found or made is set and reported with request code 1; without a Google account or
 * on failure a message is shown, result 0 reported and the activity closed.
 */
public class VTCLoginGooglePlusActivity extends Activity {

	/** Partner code of Google accounts in the check-active request (Facebook's is 3). */
	public static final int PARTNER_GOOGLE = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
		if (accounts.length == 0) {
			fail("Không tìm thấy tài khoản Google trên máy");
			return;
		}
		final String email = accounts[0].name;
		String request = FacebookRequests.checkActiveFacebook(VTCid.partnerId, 3, "android",
				PARTNER_GOOGLE, email, email, "", "", "", "", VTCid.deviceId, VTCid.environment);

		new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				return new ServerConnection(VTCLoginGooglePlusActivity.this, FacebookRequests.host,
						FacebookRequests.port, true, false, 60000).sendRequest(params[0]);
			}

			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject parse = new JSONObject(result);
					if (parse.getInt("ResponseStatus") > 0) {
						JSONArray rows = parse.getJSONArray("#result-set-1");
						AccountModel account = new AccountModel();
						account.setLoginType(PARTNER_GOOGLE);
						account.setAccountId(rows.getJSONObject(0).getInt("AccountID"));
						account.setAccount(rows.getJSONObject(0).getString("AccountName"));
						account.setTotalVcoinPayment(parse.getInt("VcoinPayment"));
						account.setTotalVcoinGame(parse.getInt("VcoinGame"));
						account.setAccessToken(parse.getString("AccessToken"));
						VTCid.getInstance().setAccount(account);

						IVTCid iVTCid = VTCid.getInstance().getIVTCid();
						if (iVTCid != null) {
							iVTCid.requestResult(VTCid.LOGIN, Activity.RESULT_OK, result);
						}
						finish();
						if (VTCidActivity.currentActivity != null) {
							VTCidActivity.currentActivity.finish();
						}
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				fail("Đăng nhập Google+ thất bại");
			}
		}.execute(request);
	}

	/** Shows the message, reports it with result 0 and closes. */
	final void fail(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		IVTCid iVTCid = VTCid.getInstance().getIVTCid();
		if (iVTCid != null) {
			iVTCid.requestResult(VTCid.LOGIN, 0, message);
		}
		finish();
	}
}
