/*
 * Submits the login when the password field's keyboard reports the Done action, running the same
 * checks as the button listener and starting a LoginTask when they pass.
 */
package com.pelleren.vtcid.lib.login;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.DeviceUtil;

final class LoginEditorListener implements TextView.OnEditorActionListener {
	private LoginController owner;

	LoginEditorListener(LoginController loginController) {
		owner = loginController;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Any other action returns false, so the editor keeps its default handling.
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			boolean valid = true;
            VTCid.getInstance().setAccount(null);
            final String account = owner.usernameField.getText().toString().trim();
            final String password = owner.passwordField.getText().toString();
            DeviceUtil.hideKeyboard((Activity)owner.context);
            // With the length check first, an empty account never reaches the next branch, so only
            // an empty password leads to the last message.
            if (account.length() < 4 || account.length() > 16) {
                new RequestBuilder(owner.context, "Tài khoản của bạn không hợp lệ!");
                valid = false;
            } else if (!account.equals("") && !password.equals("")) {
                SessionStore.userName = account;
                SessionStore.password = password;
                new LoginTask(owner, (Activity)owner.context).execute(new String[] { RequestBuilder.buildLoginUrl(VTCid.partnerId, 62, "android", 1, VTCid.deviceId, account, RequestBuilder.encodePassword(password)) });
            } else {
            	new RequestBuilder(owner.context, "Mật khẩu hoặc tài khoản chưa chính xác. Xin vui lòng thử lại");
            	valid = false;
            }
            // True only when a LoginTask was started; after a failed check, false tells the
            // framework the action was not consumed.
            return valid;
		}
		return false;
	}

}
