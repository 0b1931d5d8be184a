package com.pelleren.vtcid.lib.login;

import android.app.Activity;
import android.view.View;

import com.pelleren.vtcid.helper.RequestBuilder;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.util.DeviceUtil;

final class LoginButtonListener implements View.OnClickListener {
	private LoginController owner;

	LoginButtonListener(LoginController subjectLogin) {
		this.owner = subjectLogin;
	}

	@Override
	public void onClick(View v) {
		VTCid.getInstance().setCurrentAccount((AccountModel) null);
		final String account = owner.usernameField.getText().toString().trim();
        final String password = owner.passwordField.getText().toString();
        DeviceUtil.hideKeyboard((Activity)this.owner.context);
        if (account.length() < 4 || account.length() > 16) {
            new RequestBuilder(owner.context, "Tài khoản của bạn không hợp lệ!");
        } else if (!account.equals("") && !password.equals("")) {
            SessionStore.userName = account;
            SessionStore.password = password;
            new LoginTask(owner, (Activity)this.owner.context).execute(new String[] { RequestBuilder.buildLoginUrl(VTCid.loginApiUrl, 62, "android", 1, VTCid.clientId, account, RequestBuilder.encodePassword(password)) });
        } else {
            new RequestBuilder(owner.context, "Mật khẩu hoặc tài khoản chưa chính xác. Xin vui lòng thử lại");
        }
	}
}
