package com.pelleren.vtcid.lib;

import android.app.Activity;
import android.widget.Toast;

import com.pelleren.vtcid.lib.enhance.WapViewOpener;

import org.json.JSONObject;

/**
 * Shows the answer of the enhance service request: its description as a message, and the page
 * it links to, if any.
 */
public final class DownloadResultListener implements IVTCid {
	private final Activity activity;

	public DownloadResultListener(VTCid vtcId, Activity activity) {
		this.activity = activity;
	}

	@Override
	public void requestResult(int type, int resultCode, String data) {
		JSONObject o;
		try {
			o = new JSONObject(data);
		} catch (Exception e) {
			o = new JSONObject();
		}
		Toast.makeText(activity, o.optString("Description"), Toast.LENGTH_LONG).show();
		if (o.optInt("ResponseStatus") > 0 && o.optString("Link").length() > 0) {
			new WapViewOpener(activity).open(o.optString("Link"));
		}
	}
}
