package com.pelleren.vtcid.lib.vcoin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountListener;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the card list into VCoinPaymentController.cardItems and opens the card panel.
 */
final class CardListTask extends AsyncTask<String, Void, String> {
	private VCoinPaymentController controller;
	private Activity activity;
	private ProgressDialog progressDialog = null;

	CardListTask(VCoinPaymentController controller, Activity activity) {
		super();
		this.controller = controller;
		this.activity = activity;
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
				VCoinPaymentController.cardItems = AccountListener.readList(json);
				controller.layout.cardList.setAdapter(new VCoinCardAdapter(controller, controller.context));
				controller.layout.cardPanel.setVisibility(View.VISIBLE);
				controller.layout.pricePanel.setVisibility(View.GONE);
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
