package com.pelleren.vtcid.lib.login;

import android.view.View;

import com.pelleren.vtcid.lib.VTCid;

/**
 * Listener cho checkbox nhớ mật khẩu.
 *
 */
final class RememberCheckListener implements View.OnClickListener {
	
	/** Login màn hình */
	private LoginScreen loginScreen;
	
	/**
	 * Khởi tạo
	 * @param lsc Màn hình login
	 */
	RememberCheckListener(final LoginScreen lsc) {
		this.loginScreen = lsc;
	}
	
	@Override
	public final void onClick(final View v) {
		//đổi trạng thái
		VTCid.autoLogin = loginScreen.views.rememberPasswordBox.isChecked();
	}
}
