package com.pelleren.vtcid.lib.password;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.util.DeviceUtil;
import com.pelleren.vtcid.lib.login.SessionStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one prebuilt request off the UI thread. On success it saves the account and switches to
 * the success screen.
 */
final class SubmitTask extends AsyncTask<String, Void, String> {
	private ChangePasswordScreen owner;
	private ProgressDialog progress;
	private Activity activity;
	private int mode = 0;

	public SubmitTask(ChangePasswordScreen o, final Activity activity,
			final int pMode) {
		this.owner = o;
		this.activity = activity;
		mode = pMode;
	}

	@Override
	protected final String doInBackground(final String... pParams) {
		ServerConnection connection = new ServerConnection(activity,
				VTCid.hostName,
				VTCid.hostPort, true, false, 60000);
		// Only the first parameter is sent, so execute() must receive exactly one request string.
		String response = connection.sendRequest(pParams[0]);

		return response;
	}

	@Override
	protected final void onPostExecute(final String pResponse) {
		// Dong progress dailog
		DeviceUtil.dismissDialog(progress);

		try {
			// Lay thong tin ve msg tra ve tu server response
			JSONObject j = new JSONObject(pResponse);
			int responseStatus;
			String description;

			// Reply keys depend on mode: change replies carry ResponseStatus and Description.
			// Forgot replies carry @_ResponseStatus and no description, so a fixed text is used.
			if (mode != ChangePasswordScreen.MODE_FORGOT) {
				responseStatus = j.getInt("ResponseStatus");
				description = j.getString("Description");
			} else {
				// Va quen mat khau
				responseStatus = j.getInt("@_ResponseStatus");
				description = "Đổi mật khẩu không thành công!";
			}

			// Neu thanh cong (result >=0) thi hien thi message, doi man hinh
			if (responseStatus >= 0) {

				// Ghi nho tai khoan
				SessionStore.userName = owner.userName;
				// Any non-negative status counts as success. The stored password is the new one
				// taken from the form at submit time.
				SessionStore.password = owner.newPassword;
				SessionStore.saveAccount((Activity) owner.context, VTCid.deviceId,
						SessionStore.userName,
						SessionStore.password, true, 0);

				// Hien thi msg, nut bat dau
				ChangePasswordScreen.currentScreen = new SuccessScreen(
						owner.context);
				((Activity) owner.context).setContentView(ChangePasswordScreen.currentScreen.getContent());
			}
			// Hien thi msg tra ve
			owner.form.messageView.setText(description);
		} catch (JSONException e) {
			// A malformed reply or a missing key ends here.
			owner.form.messageView.setText("Đổi mật khẩu không thành công!");
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		// Created on the UI thread before the request starts. It is dismissed first thing in
		// onPostExecute.
		progress = ProgressDialog.show(activity, null,
				"Xin vui lòng đợi trong giây lát", true);
	}
}
