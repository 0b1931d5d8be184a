package com.pelleren.vtcid.lib.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.quickregister.QuickRegister;

/**
 * Listener cho mở màn hình đăng ký nhanh.
 */
final class OpenSecondScreenListener implements View.OnClickListener {
	
	/** Context */
	private final Context context;
	
	/**
	 * Khởi tạo
	 * @param lsc Màn hình login
	 * @param context Context
	 */
	OpenSecondScreenListener(final LoginScreen lsc, final Context context) {
		this.context = context;
	}
	
	@Override
	public final void onClick(final View v) {
		//xóa model cũ
		VTCid.getInstance().setAccount(null);
		
		//open second screen
		LoginScreen.quickRegisterScreen = new QuickRegister(context);
		((Activity) context).setContentView(LoginScreen.quickRegisterScreen.getView());
	}
}
