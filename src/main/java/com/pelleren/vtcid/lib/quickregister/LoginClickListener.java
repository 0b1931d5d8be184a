/*
 * Handles the Complete button after a quick registration. It copies the generated account name and
 * password into SessionStore and saves them with the device id and auto-login flag. It then clears
 * the pending-login flag, reports a LOGIN result to the registered callback if there is one, and
 * finishes the screen. The context must be an Activity, because it is cast to one twice.
 */
package com.pelleren.vtcid.lib.quickregister;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.login.SessionStore;

final
class LoginClickListener implements View.OnClickListener {
	private final Context context;
	private QuickRegister owner;
	
	LoginClickListener(QuickRegister owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
        // accountName is filled only by RegisterTask on a positive server status; before that it
        // is still the empty string.
        SessionStore.userName = owner.accountName;
        SessionStore.password = owner.password;
        
        SessionStore.saveAccount((Activity) context, VTCid.deviceId, SessionStore.userName, SessionStore.password, VTCid.autoLogin, 0);
        
        // Thực hiện đăng nhập và đóng activity
        VTCid.loginPending = false;
        IVTCid callBack = VTCid.getInstance().getIVTCid();
        // The callback is optional, but the activity is finished either way.
        if (callBack != null) {
			callBack.requestResult(VTCid.LOGIN, -1, "Login thành công");
		}
		((Activity)context).finish();
	}
}
