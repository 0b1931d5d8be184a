/*
 * Sends a prebuilt balance request to VTCid.pathName and pathPort in the background. Then, on the
 * UI thread, it stores the returned balance in VTCid and reports BALANCE with the raw answer.
 */
package com.pelleren.vtcid.lib.loader;

import android.app.Activity;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountBalanceModel;
import com.pelleren.vtcid.lib.common.ServerConnection;

import org.json.JSONObject;

/** Sends the balance request (21), keeps the balance and reports BALANCE (-1 done, 0 failed). */
public final class BalanceTask extends AsyncTask<String, Void, String> {
	private final Activity activity;
	private final IVTCid ivtCid;

	public BalanceTask(Activity activity, IVTCid ivtCid) {
		this.activity = activity;
		this.ivtCid = ivtCid;
	}

	@Override
	protected String doInBackground(String... params) {
		// params[0] must hold the request string.
		return new ServerConnection(activity, VTCid.pathName, VTCid.pathPort, true, false, 60000)
				.sendRequest(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		// Starts as failure, and only a positive ResponseStatus switches it to -1. A parse error,
		// a missing status or a status of 0 all report 0.
		int code = 0;
		try {
			JSONObject o = new JSONObject(result);
			if (o.optInt("ResponseStatus") > 0) {
				AccountBalanceModel balance = new AccountBalanceModel();
				// optLong gives 0 when Balance is missing, so a successful answer without it
				// stores a balance of 0.
				balance.setBalance(o.optLong("Balance"));
				VTCid.getInstance().setAccountBalance(balance);
				code = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With a null callback the balance is still stored, but nothing is reported.
		if (ivtCid != null) {
			ivtCid.requestResult(VTCid.BALANCE, code, result);
		}
	}
}
