/*
 * Runs the user-name availability check off the main thread and handles the reply on it. A taken
 * name shows an error and closes the dialog. A free name is stored with the password in
 * SessionStore and handed to the controller's sendRegistration. The task reads the controller's
 * fields directly, so the form must still hold the values that were checked.
 */
package com.pelleren.vtcid.lib.register;

import android.app.Activity;
import android.os.AsyncTask;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.lib.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask extends AsyncTask {

	private Activity activity;
	private RegisterController controller;

	public RegisterTask(RegisterController controller, Activity activity) {
		this.controller = controller;
		this.activity = activity;
	}

	protected final Object doInBackground(Object[] params) {
		// execute passes one String array, so this cast holds and only the first request is sent.
		String[] requests = (String[]) params;
		return (new ServerConnection(this.activity, VTCid.hostName, VTCid.hostPort, true, false, 60000)).sendRequest(requests[0]);
	}

	protected final void onPostExecute(Object result) {
		String text = (String) result;

		try {
			JSONObject json = new JSONObject(text);
			// A positive status means the user name is already taken.
			if (json.getInt("@_ResponseStatus") > 0) {
				this.controller.view.errorText.setText("Tên đăng nhập đã tồn tại trên hệ thống.");
				DeviceUtil.dismissDialog(this.controller.progressDialog);
			} else {
				// The name is trimmed just as in submitForm, so the stored name matches the one
				// checked. The dialog stays open for the registration request.
				SessionStore.userName = this.controller.usernameField.getText().toString().trim();
				SessionStore.password = this.controller.passwordField.getText().toString();
				this.controller.sendRegistration(SessionStore.userName,
						RequestBuilder.encodePassword(SessionStore.password));
			}
		} catch (JSONException ex) {
			// An unparseable reply closes the dialog and says the sign-up failed.
			DeviceUtil.dismissDialog(this.controller.progressDialog);
			this.controller.view.errorText.setText("Đăng ký không thành công!");
			ex.printStackTrace();
		}

	}
}
