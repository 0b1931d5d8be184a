package com.pelleren.vtcid.lib.login;

import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.password.ChangePasswordScreen;

/**
 * Listener cho mở màn hình.
 */
final class OpenFirstScreenListener implements View.OnClickListener {
	
	/** Context */
	private final Context context;
	
	/**
	 * Khởi tạo
	 * @param lsc Màn hình login
	 * @param context Context
	 */
	OpenFirstScreenListener(final LoginScreen lsc, final Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(final View v) {
		//xóa model cũ
		VTCid.getInstance().setAccount(null);
		
		//khởi tạo
		LoginScreen.passwordScreen = new ChangePasswordScreen(context, ChangePasswordScreen.MODE_CHANGE);
		LoginScreen.passwordScreen.show();
	}
}
