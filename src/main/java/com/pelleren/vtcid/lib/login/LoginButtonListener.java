/*
 * Handles a click on a login button by either handing off to a LoginScreen, or reading the
 * LoginController's fields, checking the account, storing the credentials in SessionStore and
 * starting a LoginTask on a URL built by RequestBuilder.
 */
package com.pelleren.vtcid.lib.login;

import android.app.Activity;
import android.view.View;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.DeviceUtil;

final class LoginButtonListener implements View.OnClickListener {
	/**
	 * Each constructor sets only one of owner and loginScreen; the other stays null.
	 */
	private LoginController owner;
	private LoginScreen loginScreen;

	LoginButtonListener(LoginController loginController) {
		this.owner = loginController;
	}

	// the login screen's main button logs in through the screen
	LoginButtonListener(LoginScreen loginScreen) {
		this.loginScreen = loginScreen;
	}

	@Override
	public void onClick(View v) {
		// Returning here keeps the null owner from being dereferenced below.
		if (loginScreen != null) {
			loginScreen.login();
			return;
		}
		VTCid.getInstance().setAccount(null);
		final String account = owner.usernameField.getText().toString().trim();
        final String password = owner.passwordField.getText().toString();
        DeviceUtil.hideKeyboard((Activity)this.owner.context);
        // The trimmed account must be 4 to 16 characters long; because this check comes first,
        // only an empty password can reach the last branch.
        if (account.length() < 4 || account.length() > 16) {
            new RequestBuilder(owner.context, "Tài khoản của bạn không hợp lệ!");
        } else if (!account.equals("") && !password.equals("")) {
            SessionStore.userName = account;
            SessionStore.password = password;
            new LoginTask(owner, (Activity)this.owner.context).execute(new String[] { RequestBuilder.buildLoginUrl(VTCid.partnerId, 62, "android", 1, VTCid.deviceId, account, RequestBuilder.encodePassword(password)) });
        } else {
            new RequestBuilder(owner.context, "Mật khẩu hoặc tài khoản chưa chính xác. Xin vui lòng thử lại");
        }
	}
}
