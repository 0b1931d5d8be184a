/*
 * Shows the sign-up success screen for the name that RegisterTask put in SessionStore. On the
 * finish button it saves that account with the device id and returns to the main screen. It hides
 * the soft keyboard on entry, since the form before it may have left the keyboard open.
 */
package com.pelleren.vtcid.lib.register;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.lib.util.DeviceUtil;

public final class RegisterSuccessScreen implements IVTCid {

	private RegisterSuccessView view;

	public RegisterSuccessScreen(Context context) {
		VTCidActivity.mode = 21;
		this.view = new RegisterSuccessView(context);
		this.view.usernameText.setText(SessionStore.userName);
		if (VTCid.deviceId == null) {
			VTCid.deviceId = DeviceUtil.getDeviceId(context);
		}

		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		this.view.finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// The account is saved before leaving. The mode switches to 0 and the view changes
				// only when a main screen exists; otherwise this screen stays.
				SessionStore.saveAccount((Activity) context, VTCid.deviceId, SessionStore.userName,
						SessionStore.password, false, 0);
				VTCid.isRegistering = false;
				if (VTCidActivity.mainScreen != null) {
					VTCidActivity.mode = 0;
					((Activity) context).setContentView(VTCidActivity.mainScreen.getView());
				}

			}
		});
	}

	public final View getRootView() {
		return this.view.rootLayout;
	}

	@Override
	public final void requestResult(int type, int code, String message) {

	}
}
