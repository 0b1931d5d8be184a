/*
 * Base of the payment list loaders. onPreExecute creates a progress dialog only when none was
 * passed in. doInBackground posts params[0] to VTCid.pathName and pathPort with a 60-second
 * timeout. onPostExecute dismisses the dialog and branches on "ResponseStatus". Subclasses supply
 * show, which runs on the UI thread with the list that AccountListener.readList builds from the
 * answer.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountListener;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads one of the payment lists ("#result-set-1") with a progress dialog and hands it to show;
 * a failed answer shows its Description.
 */
public abstract class PaymentListTask extends AsyncTask<String, Void, String> {
	protected Activity activity;
	/**
	 * Not final because onPreExecute fills it when null, so onPostExecute dismisses the same
	 * dialog it showed.
	 */
	private ProgressDialog progressDialog;

	protected PaymentListTask(Activity activity, ProgressDialog progressDialog) {
		super();
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	/** Shows the loaded list. */
	protected abstract void show(ArrayList items);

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
			// A status above 0 hands the parsed list to show; 0 or below toasts the server's
			// Description; unparsable JSON or a missing key toasts the fixed failure text.
			if (json.getInt("ResponseStatus") > 0) {
				show(AccountListener.readList(json));
			} else {
				Toast.makeText(activity, json.getString("Description"), Toast.LENGTH_SHORT).show();
			}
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
