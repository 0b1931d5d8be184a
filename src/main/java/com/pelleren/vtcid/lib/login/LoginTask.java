/*
 * Runs the login request off the main thread and applies its result on the main thread.
 * onPreExecute shows a progress dialog, and doInBackground sends the first URL argument through a
 * ServerConnection to VTCid's host and port. onPostExecute dismisses the dialog and parses the
 * JSON reply. On a positive ResponseStatus it stores an AccountModel in VTCid, notifies any
 * registered IVTCid, saves the credentials through SessionStore and finishes the owner's activity.
 */
package com.pelleren.vtcid.lib.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginTask extends AsyncTask<String, Void, String> {

	private Activity activity;
	private LoginController owner;
	private ProgressDialog progressDialog = null;

	public LoginTask(LoginController loginController, Activity activity) {
		super();
		owner = loginController;
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		final ServerConnection sender = new ServerConnection(activity,
				VTCid.hostName, VTCid.hostPort, true, false, 30000);
		return sender.sendRequest(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		// Dismissed before parsing, so the dialog closes whatever the outcome.
		DeviceUtil.dismissDialog(progressDialog);

		try {
			// A reply that is not a JSON object, or that lacks ResponseStatus or AccessToken,
			// throws JSONException and ends in the toast below.
			JSONObject json = new JSONObject(result);
			// ResponseStatus doubles as the account id: any value above 0 means success and is
			// stored through setAccountId.
			int status = json.getInt("ResponseStatus");

			if (status > 0) {

				AccountModel userAccount = new AccountModel();

				userAccount.setLoginType(owner.accountType);
				userAccount.setAccount(SessionStore.userName);
				userAccount.setAccountId(status);
				userAccount.setAccessToken(json.getString("AccessToken"));

				VTCid.getInstance().setAccount(userAccount);

				final IVTCid external = VTCid.getInstance().getIVTCid();
	            if (external != null) {
	                external.requestResult(VTCid.LOGIN, -1, "");
	            }

				SessionStore.saveAccount((Activity) owner.context, VTCid.deviceId,
						SessionStore.userName, SessionStore.password,
						VTCid.autoLogin, 1);
				((Activity) owner.context).finish();
			} else {
				new RequestBuilder(owner.context, "Đăng nhập không thành công. Xin vui lòng thử lại!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, "Giao dịch thất bại", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected void onPreExecute() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(activity, null,
					"Xin vui lòng đợi trong giây lát", true);
		}
	}

}
