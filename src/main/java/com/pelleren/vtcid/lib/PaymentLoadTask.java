package com.pelleren.vtcid.lib;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.lib.common.AccountListener;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the payment list (normal mode) into VTCPaymentActivity.paymentItems and shows it in the
 * grid.
 */
final class PaymentLoadTask extends AsyncTask<String, Void, String> {
	private VTCPaymentActivity owner;
	private Activity activity;
	private ProgressDialog progressDialog;

	PaymentLoadTask(VTCPaymentActivity owner, Activity activity, ProgressDialog progressDialog) {
		super();
		this.owner = owner;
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
			if (json.getInt("ResponseStatus") > 0) {
				VTCPaymentActivity.paymentItems = AccountListener.readList(json);
				owner.gridView.setAdapter(new PaymentListAdapter(owner, activity));
				owner.gridView.setOnItemClickListener(new PaymentItemClickListener(owner));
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
