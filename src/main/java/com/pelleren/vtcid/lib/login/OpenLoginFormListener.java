package com.pelleren.vtcid.lib.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.register.RegisterController;

/**
 * Listener cho hiển thị form đăng ký.
 *
 */
final class OpenLoginFormListener implements View.OnClickListener {
	
	/** Context */
	private final Context context;
	
	/**
	 * Khởi tạo
	 * @param lsc loginScreen
	 * @param context Context
	 */
	OpenLoginFormListener(final LoginScreen lsc, final Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(final View v) {
		//xóa model cũ
		VTCid.getInstance().setAccount(null);
		
		//khởi tạo
		LoginScreen.registerScreen = new RegisterController(context);
		((Activity) context).setContentView(LoginScreen.registerScreen.getRootView());
	}
}
