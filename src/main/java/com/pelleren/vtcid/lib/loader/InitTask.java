/*
 * Builds the init request itself from VTCid's partner id, version and environment, sends it to
 * VTCid.hostName and hostPort, and copies a successful answer into VTCid's static settings. Those
 * statics and the enhance model are written on the UI thread in onPostExecute, so readers must
 * wait for the INIT_LIB callback. DeviceUtil.activity must be set before executing, because both
 * the connection and the tracker use it.
 */
package com.pelleren.vtcid.lib.loader;

import android.os.AsyncTask;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.enhance.EnhanceModel;
import com.pelleren.vtcid.lib.util.DeviceUtil;
import com.pelleren.vtcid.request.RequestBuilder;

import org.json.JSONObject;

/**
 * Asks the server for the partner configuration (command 1), keeps it as the enhance model and
 * login options, makes the tracker, and reports INIT_LIB (-1 done, 0 failed) to the callback.
 */
public final class InitTask extends AsyncTask<String, Void, String> {
	private final IVTCid ivtCid;

	public InitTask(IVTCid ivtCid) {
		this.ivtCid = ivtCid;
	}

	@Override
	protected String doInBackground(String... params) {
		// Any execute arguments are ignored, because the request is built here.
		String request = RequestBuilder.buildInitRequest(VTCid.partnerId, 1, "android", 1, VTCid.VERSION,
				VTCid.environment);
		return new ServerConnection(DeviceUtil.activity, VTCid.hostName, VTCid.hostPort, true, false, 60000)
				.sendRequest(request);
	}

	@Override
	protected void onPostExecute(String result) {
		// Set to -1 only after every assignment below completes. A throw partway through, for
		// example while making the tracker, reports 0 but leaves the earlier fields already
		// updated.
		int code = 0;
		try {
			JSONObject o = new JSONObject(result);
			if (o.optInt("ResponseStatus") > 0) {
				VTCid.getInstance().setEnhanceModel(new EnhanceModel(o));
				// Missing integer keys become 0 and missing strings become "", so a partial answer
				// with a positive status still counts as success with those defaults.
				VTCid.loginOptions = o.optInt("LoginOptions");
				VTCid.footerFlag = o.optInt("FooterFlag");
				VTCid.monthlyCardMode = o.optInt("MonthlyCardMode");
				VTCid.formMode = o.optInt("FormMode");
				VTCid.partnerType = o.optInt("PartnerType");
				VTCid.appId = o.optString("AppId");
				VTCid.serverId = o.optString("ServerId");
				VTCid.channel = o.optString("Channel");
				VTCid.signature = o.optString("Signature");
				VTCid.clientInfo = o.optString("ClientInfo");
				VTCid.tracker = GoogleAnalytics.getInstance(DeviceUtil.activity).newTracker(o.optString("TrackingId"));
				code = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (ivtCid != null) {
			ivtCid.requestResult(VTCid.INIT_LIB, code, result);
		}
	}
}
