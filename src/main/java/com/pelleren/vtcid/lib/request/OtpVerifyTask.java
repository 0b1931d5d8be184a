package com.pelleren.vtcid.lib.request;

import android.app.Dialog;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.ServerConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the OTP code (command 8) and hands the answer to the callback as AUTHENTICATE_OTP. The OTP
 * dialog closes once the code is accepted (@_ErrorCode 0 or more); otherwise it stays for another try.
 */
public final class OtpVerifyTask extends AsyncTask<String, Void, String> {
	private final IVTCid callback;
	private final Dialog dialog;

	public OtpVerifyTask(IVTCid callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	protected String doInBackground(String... params) {
		return new ServerConnection(dialog.getContext(), VTCid.hostName, VTCid.hostPort, true, false, 30000)
				.sendRequest(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			if (new JSONObject(result).getInt("@_ErrorCode") >= 0) {
				dialog.dismiss();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.requestResult(VTCid.AUTHENTICATE_OTP, -1, result);
	}
}
