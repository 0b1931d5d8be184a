/*
 * Puts the plain login form on screen and wires it up. show sets VTCidActivity.mode, makes the
 * LoginFormLayout the activity's content view, caps the account at 16 characters, and gives both
 * the password's editor action and the login button listeners that submit the login. It also fills
 * VTCid.deviceId when unset and, with autoLogin on and stored credentials, pre-fills both fields
 * from SessionStore. The listeners read usernameField, passwordField, context and accountType
 * straight from this object, and the fields stay null until show runs.
 */
package com.pelleren.vtcid.lib.login;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.util.DeviceUtil;

public final class LoginController {
	/**
	 * Must be an Activity, since show and the listeners cast it.
	 */
	Context    context;
    private LoginFormLayout formLayout;
    EditText usernameField;
    EditText passwordField;
    int accountType = 1;

	public LoginController(Context context) {
        this.context = context;
	}

	public final void show() {
        VTCidActivity.mode = 5;
        formLayout = new LoginFormLayout(context);
        ((Activity)context).setContentView(formLayout.rootLayout);
        usernameField = formLayout.usernameField;
        passwordField = formLayout.passwordField;
        formLayout.usernameField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        passwordField.setOnEditorActionListener(new LoginEditorListener(this));

        if (VTCid.deviceId == null)
            VTCid.deviceId = DeviceUtil.getDeviceId(context);

        if(SessionStore.userName.length() > 0 && SessionStore.password.length() > 0 && VTCid.autoLogin) {
            usernameField.setText(SessionStore.userName);
            usernameField.setSelection(usernameField.getText().length());
            passwordField.setText(SessionStore.password);
            passwordField.setSelection(passwordField.getText().length());
        } else {
            usernameField.setText("");
            passwordField.setText("");
        }

        formLayout.loginButton.setOnClickListener(new LoginButtonListener(this));
	}
}
