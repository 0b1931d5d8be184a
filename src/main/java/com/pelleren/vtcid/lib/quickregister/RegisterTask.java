/*
 * Sends the quick-registration request off the UI thread and shows the outcome. onPreExecute shows
 * a blocking progress dialog, and doInBackground sends the request over a TLS ServerConnection
 * with a 60-second read timeout and no status prefix. onPostExecute closes the dialog and parses
 * the JSON reply. A positive status fills the owner's labels, stores an AccountModel in VTCid and
 * logs an analytics event; otherwise it shows a failure toast.
 */
package com.pelleren.vtcid.lib.quickregister;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

final
class RegisterTask extends AsyncTask<Object, Object, Object> {
	private ProgressDialog progressDialog;
	private QuickRegister owner;
	private Activity activity;
	
	public RegisterTask(QuickRegister owner, Activity activity) {
		this.owner = owner;
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// The cast works because QuickRegister passes a String[] to varargs execute, so that array
		// itself arrives here as params.
		String[] strings = (String[])params;
		ServerConnection connection = new ServerConnection(activity, VTCid.hostName, VTCid.hostPort, true, false, 60000);
		// The result is an empty string on any connection or read failure.
		return connection.sendRequest(strings[0]);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		DeviceUtil.dismissDialog(progressDialog);
		// Shown before parsing; the JSON failure branch hides it again.
		owner.layout.completeButton.setVisibility(View.VISIBLE);
		try {
			JSONObject responseObject = new JSONObject(response);
			int status  = responseObject.getInt("@_ResponseStatus");
			// The positive status doubles as the account id: a status of 12345 stores id 12345,
			// while 0 or a negative value only shows a toast.
			if (status > 0) {
				AccountModel accountInfo = new AccountModel();
				owner.accountName = responseObject.getString("@_AccountName");
				accountInfo.setAccessToken(responseObject.getString("AccessToken"));
				accountInfo.setAccount(owner.accountName);
				accountInfo.setAccountId(status);
				owner.layout.accountText.setText(
						Html.fromHtml(String.format(owner.accountLabelFormat, owner.accountName)));
				
				owner.layout.passwordText.setText(
						Html.fromHtml(String.format(owner.passwordLabelFormat, owner.password)));

				// Lưu thông tin tài khoản
				if (VTCid.getInstance().getEnhanceModel() != null) {
					accountInfo.setLinkDownload(VTCid.getInstance().getEnhanceModel().getLinkDownload());
					accountInfo.setVersion(VTCid.getInstance().getEnhanceModel().getVersion());
				}
				VTCid.getInstance().setAccount(accountInfo);
				
				// The event uses the new account name as its action and a value of 1.
				VTCid.tracker.send(new HitBuilders.EventBuilder ()
					.setCategory("Dang Ky").setAction(owner.accountName).setLabel("Đăng ký nhanh").setValue(1).build());
			} else {
				Toast.makeText(owner.context, "Đăng nhập thất bại!", Toast.LENGTH_LONG).show();
			}
		} catch (JSONException e) {
			// An empty response, as a failed connection returns, makes new JSONObject throw, so
			// that case lands here and toasts an empty message. A missing key fails the same way.
			owner.layout.completeButton.setVisibility(View.GONE);
			Toast.makeText(owner.context, response, Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		// An indeterminate dialog with no title; it is dismissed at the start of onPostExecute.
		progressDialog = ProgressDialog.show(activity,null,"Xin vui lòng đợi trong giây lát",true);
	}
}
