/*
 * Runs one account request and shows the answer as a toast. onPreExecute creates a progress dialog
 * only when none was passed in. doInBackground posts params[0] to VTCid.pathName and pathPort with
 * a 60-second timeout. onPostExecute closes the dialog and toasts the answer's "Description". The
 * controller argument is accepted but not kept.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the account request for the signed-in user and shows the answer.
 */
final class AccountRequestTask extends AsyncTask<String, Void, String> {
	private Activity activity;
	private ProgressDialog progressDialog = null;

	AccountRequestTask(VCoinPaymentController controller, Activity activity, ProgressDialog progressDialog) {
		super();
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	protected String doInBackground(String... params) {
		ServerConnection api = new ServerConnection(activity, VTCid.pathName, VTCid.pathPort, true, false, 60000);
		return api.sendRequest(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		DeviceUtil.dismissDialog(progressDialog);
		try {
			JSONObject json = new JSONObject(result);
			// The Description is shown whatever the answer's status; a non-JSON answer or one
			// without Description gets the fixed failure toast instead.
			Toast.makeText(activity, json.getString("Description"), Toast.LENGTH_LONG).show();
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(activity, "Giao dịch thất bại", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreExecute() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(activity, null, "Xin vui lòng đợi trong giây lát", true);
		}
	}
}
