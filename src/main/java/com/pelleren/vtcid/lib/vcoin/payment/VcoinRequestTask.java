/*
 * Posts a vcoin or card request built by VcoinPaymentForm and reads the reply's ResponseStatus and
 * Description keys, which are capitalised unlike the keys CardRequestTask reads. A non-negative
 * status swaps the whole activity content for a VcoinResultView carrying the message and raw
 * reply. A negative status only shows the message as a toast.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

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
 * Sends one prebuilt request off the UI thread and shows the outcome. Like any AsyncTask, it
 * can execute only once.
 */
final class VcoinRequestTask extends AsyncTask<String, Void, String> {
	private ProgressDialog progressDialog = null;
	private VcoinPaymentForm owner;
	private Activity activity;
	
	public VcoinRequestTask(VcoinPaymentForm owner, Activity activity) {
		super();
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... param) { // executed in background
		String request = param[0];
		ServerConnection api = new ServerConnection(activity, VTCid.pathName, VTCid.pathPort, true, false, 60000);
		return api.sendRequest(request);
	}
	
	@Override
	protected void onPostExecute(String result) { // executed on the GUI thread
		DeviceUtil.dismissDialog(progressDialog);
		try {
			JSONObject json = new JSONObject(result);
			int code = json.getInt("ResponseStatus");
			String msg = json.getString("Description");
			// Zero counts as success here, whereas CardRequestTask needs a code above zero.
			if (code >= 0) {
				// show result
				VcoinPaymentForm.resultView = new VcoinResultView(owner.context, msg, result);
				((Activity) owner.context).setContentView(VcoinPaymentForm.resultView.getRootView());
			} else {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// A reply missing either key, or text that is not JSON, ends here.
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
