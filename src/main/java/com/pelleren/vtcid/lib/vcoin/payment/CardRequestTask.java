/*
 * Sends one prebuilt payment request off the UI thread through ServerConnection and handles the
 * JSON reply on the UI thread. A positive responsecode reports success to the registered listener,
 * logs the purchase through CardPaymentForm.logPayment and finishes the form's activity. The
 * reply's description is shown as a toast whenever the reply parses.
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

final class CardRequestTask extends AsyncTask<String, Void, String> {
	private ProgressDialog progressDialog = null;
	private CardPaymentForm owner;
	private Activity activity;
	
	public CardRequestTask(CardPaymentForm owner, Activity activity) {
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
			int code = json.getInt("responsecode");
			String msg = json.getString("description");
			// Zero and negative codes only show the description. If amount or another logged field
			// is missing, getInt or getString throws after the listener has already been told
			// RESULT_OK. In that case the activity is not finished and the generic failure toast
			// replaces the description.
			if (code > 0) {
				// payment succeeded: notify the listener
				if (VTCid.getInstance().getIVTCid() != null) {
					VTCid.getInstance().getIVTCid().requestResult(VTCid.PAYMENT, Activity.RESULT_OK, result);

                    // log gia tri the nap
                    CardPaymentForm.logPayment(
							json.getInt("amount"), json.getString("vtctransid"),
                            json.getString("partnertransid"), json.getString("paymenttype"));
				}
				((Activity) owner.context).finish();
			}
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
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
