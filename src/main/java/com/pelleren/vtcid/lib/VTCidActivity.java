package com.pelleren.vtcid.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.pelleren.vtcid.lib.login.LoginScreen;
import com.pelleren.vtcid.lib.register.RegisterController;

/**
 * The account screens: the login screen, and the screens opened from it. mode tells which screen
 * shows (0 is the login screen).
 */
public class VTCidActivity extends Activity {

	public static int mode = 0;

	public static LoginScreen mainScreen = null;

	public static Activity currentActivity = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		currentActivity = this;

		mainScreen = new LoginScreen(this);
		setContentView(mainScreen.getView());
		if (VTCid.requestType == VTCid.REGISTER) {
			LoginScreen.registerScreen = new RegisterController(this);
			setContentView(LoginScreen.registerScreen.getRootView());
		}
	}

	@Override
	public void onBackPressed() {
		// From a screen opened on top of the login screen, back returns to it; from the login
		// screen it cancels.
		if (mode != 0) {
			mode = 0;
			setContentView(mainScreen.getView());
			return;
		}
		IVTCid ivtCid = VTCid.getInstance().getIVTCid();
		if (ivtCid != null) {
			ivtCid.requestResult(VTCid.CANCEL_DIALOG, -1, "");
		}
		finish();
	}
}
