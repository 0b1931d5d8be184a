/*
 * Background task that sends an already built request string through a ServerConnection to
 * VTCid.pathName and pathPort. Back on the UI thread, it closes the progress dialog and passes the
 * raw answer to the listener. The request must be the first execute argument.
 */
package com.pelleren.vtcid.lib.enhance;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.util.DeviceUtil;

/** Sends the enhance service request and hands the answer to the listener (type 5). */
public final class EnhanceTask extends AsyncTask<String, Void, String> {
	private final Activity activity;
	private final IVTCid listener;
	private final ProgressDialog progressDialog;

	public EnhanceTask(Activity activity, IVTCid listener, ProgressDialog progressDialog) {
		this.activity = activity;
		this.listener = listener;
		this.progressDialog = progressDialog;
	}

	@Override
	protected String doInBackground(String... params) {
		// params[0] is the request, so executing with no argument throws in the background.
		return new ServerConnection(activity, VTCid.pathName, VTCid.pathPort, true, false, 60000)
				.sendRequest(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		DeviceUtil.dismissDialog(progressDialog);
		// The result code comes from the raw text without parsing it. "" gives 0, and anything
		// else gives -1, even {"ResponseStatus":0}.
		listener.requestResult(VTCid.PAYMENT, result.equals("") ? 0 : -1, result);
	}
}
