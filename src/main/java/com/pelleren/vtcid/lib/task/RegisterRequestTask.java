/*
 * Sends one sign-up request body, passed as the single execute argument, on a background thread
 * with a 60-second timeout. On the UI thread it closes the progress dialog and then follows one of
 * two paths. On success it builds RegisterSuccessScreen, records it in
 * RegisterController.currentScreen and makes it the activity's content. Otherwise it reports
 * failure to the callback. A non-JSON answer, or one whose "@_ResponseStatus" is absent or not
 * above 0, takes the failure path.
 */
package com.pelleren.vtcid.lib.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.register.RegisterController;
import com.pelleren.vtcid.lib.register.RegisterSuccessScreen;
import com.pelleren.vtcid.lib.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the sign-up request (command 34). A positive status opens RegisterSuccessScreen; any other
 * answer goes to the callback as a failed REGISTER result.
 */
public final class RegisterRequestTask extends AsyncTask<String, Void, String> {
	private IVTCid callback;
	private Activity activity;
	private ProgressDialog progressDialog;

	public RegisterRequestTask(IVTCid callback, Activity activity, ProgressDialog progressDialog) {
		this.callback = callback;
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	protected final String doInBackground(String... params) {
		return new ServerConnection(activity, VTCid.hostName, VTCid.hostPort, true, false, 60000).sendRequest(params[0]);
	}

	@Override
	protected final void onPostExecute(String result) {
		// Dismissed before the branch, so the dialog closes whichever way the answer goes;
		// dismissDialog skips a null or hidden dialog.
		DeviceUtil.dismissDialog(progressDialog);
		try {
			if (new JSONObject(result).getInt("@_ResponseStatus") > 0) {
				RegisterController.currentScreen = new RegisterSuccessScreen(activity);
				activity.setContentView(RegisterController.currentScreen.getRootView());
				// Returning here skips the callback, so a successful sign-up sends nothing to the
				// callback from this task.
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The callback may be null; it gets code 0 and a fixed message, not the server's answer.
		if (callback != null) {
			callback.requestResult(VTCid.REGISTER, 0, "Đăng ký không thành công!");
		}
	}
}
