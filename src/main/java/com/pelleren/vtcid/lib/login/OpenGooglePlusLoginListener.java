package com.pelleren.vtcid.lib.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.openid.VTCLoginGooglePlusActivity;

/**
 * Khởi tạo login bằng Google+
 *
 */
final class OpenGooglePlusLoginListener implements View.OnClickListener {
	/** Context */
	private final Context context;
	
	/**
	 * Khởi tạo
	 * @param lsc Màn hình login
	 * @param context Context
	 */
	OpenGooglePlusLoginListener(final LoginScreen lsc, final Context context) {
		this.context = context;
	}
	
	@Override
	public final void onClick(final View v) {
		//xóa model cũ
		VTCid.getInstance().setAccount(null);
		
		final Intent i = new Intent(context, VTCLoginGooglePlusActivity.class);
		((Activity) context).startActivity(i);
	}
}
