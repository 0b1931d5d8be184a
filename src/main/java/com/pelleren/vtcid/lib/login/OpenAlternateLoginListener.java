package com.pelleren.vtcid.lib.login;

import android.content.Context;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;

/**
 * Listener cho nút đăng nhập phụ.
 *
 */
final class OpenAlternateLoginListener implements View.OnClickListener {
	
	/** Context */
	private final Context context;
	
	/**
	 * Khởi tạo
	 * @param lsc Màn hình login
	 * @param context Context
	 */
	OpenAlternateLoginListener(final LoginScreen lsc, final Context context) {
		this.context = context;
	}
	
	@Override
	public final void onClick(final View v) {
		//bỏ model cũ
		VTCid.getInstance().setAccount(null);
		
		final LoginController c = new LoginController(context);
	    c.show();
	}
}
