/*
 * Drives the sign-up form: it builds a RegisterView, wires its terms link, register button and
 * password Done key, and validates input in submitForm. A valid form opens a progress dialog and
 * starts RegisterTask to check the user name. RegisterTask then calls sendRegistration, which runs
 * RegisterRequestTask with that same dialog. The dialog field is shared across these steps, so
 * submitForm must set it before either task reads it. The context must be an Activity, because
 * several steps cast it.
 */
package com.pelleren.vtcid.lib.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.task.RegisterRequestTask;
import com.pelleren.vtcid.lib.util.DeviceUtil;
import com.pelleren.vtcid.lib.util.PasswordValidator;

public final class RegisterController {

	public static RegisterSuccessScreen currentScreen = null;
	ProgressDialog progressDialog;
	Handler timeoutHandler;
	Context context;
	RegisterView view;
	PasswordValidator validator = null;
	EditText usernameField;
	EditText passwordField;
	EditText confirmField;

	public RegisterController(Context context) {
		this.context = context;
		VTCidActivity.mode = 2;
		this.validator = new PasswordValidator();
		this.view = new RegisterView(context);
		this.usernameField = this.view.usernameField;
		this.passwordField = this.view.passwordField;
		this.confirmField = this.view.confirmField;
		this.view.termsText.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View v) {
				// Opens the terms page in whatever app handles ACTION_VIEW for this link.
				Uri uri = Uri.parse("https://id.portal.example/tin-tuc/huong-dan/dieu-khoan-su-dung-58-1227.html");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				((Activity) context).startActivity(intent);
			}
		});
		this.view.registerButton.setOnClickListener(new RegisterClickListener(this));
		this.passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the Done action submits, and returning submitForm's result reports the key
				// as handled only when the form passed its checks.
				return actionId == EditorInfo.IME_ACTION_DONE ? submitForm(v) : false;
			}
		});
		// The device id is fetched once into the shared static and reused by both server requests.
		if (VTCid.deviceId == null) {
			VTCid.deviceId = DeviceUtil.getDeviceId(context);
		}
		this.passwordField.addTextChangedListener(new TextWatcher() {
			@Override
			public final void afterTextChanged(Editable s) {
				// Runs after every edit and overwrites errorText with the validator's HTML
				// message, replacing any message that submitForm or RegisterTask left there.
				validator.validate(view.passwordField.getText().toString());
				view.errorText.setText(Html.fromHtml(validator.getMessage()));
			}

			@Override
			public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public final void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		this.confirmField.addTextChangedListener(new TextWatcher() {
			@Override
			public final void afterTextChanged(Editable s) {
				// Checks the confirm text on its own against the validator's rules; whether it
				// matches the password is only checked in submitForm.
				validator.validate(view.confirmField.getText().toString());
				view.errorText.setText(Html.fromHtml(validator.getMessage()));
			}

			@Override
			public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public final void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	void sendRegistration(String username, String password) {
		// Dismisses the progress dialog if no answer arrives within 60 seconds.
		this.timeoutHandler = new Handler(new Handler.Callback() {
			@Override
			public final boolean handleMessage(Message msg) {
				if (msg.what == 1) {
					DeviceUtil.dismissDialog(progressDialog);
				}

				return false;
			}
		});
		// The Handler is bound to the calling thread's looper. When RegisterTask.onPostExecute
		// calls this, that is the main thread, so the callback may dismiss the dialog after 60000
		// ms.
		this.timeoutHandler.sendEmptyMessageDelayed(1, 60000);
		IVTCid callback = VTCid.getInstance().getIVTCid();
		// The request task gets the dialog opened in submitForm so it can close it when the answer
		// arrives.
		RegisterRequestTask req = new RegisterRequestTask(callback, (Activity) this.context, this.progressDialog);
		req.execute(new String[] { RequestBuilder.buildRegisterRequest("android", 34, 1, username, password,
				VTCid.deviceId, VTCid.privateKey) });
	}

	boolean submitForm(View v) {
		boolean valid = true;
		String username = this.usernameField.getText().toString().trim();
		// Unlike the user name, the password is not trimmed, so leading or trailing spaces count
		// toward its 6 to 18 length.
		String password = this.passwordField.getText().toString();
		// Clears the last message. The checks below run in order and only the first failure is
		// shown: "ab cd" stops at the space check, "abc" stops at the length check, and "player1"
		// with passwords "secret1" and "secret2" stops at the match check.
		this.view.errorText.setText("");
		// trim has already removed outer spaces, so this only catches inner ones.
		if (username.indexOf(' ') >= 0) {
			this.view.errorText.setText("Tên tài khoản không được chứa dấu cách!");
			valid = false;
		} else if (username.length() < 6 || username.length() > 16) {
			this.view.errorText.setText("Tên tài khoản phải từ 6 ký tự trở lên");
			valid = false;
		} else if (!this.passwordField.getText().toString().equals(this.confirmField.getText().toString())) {
			this.view.errorText.setText("Nhập lại mật khẩu không trùng nhau!");
			valid = false;
		} else if (password.length() < 6 || password.length() > 18) {
			this.view.errorText.setText("Mật khẩu của bạn phải dài từ 6 đến 18 ký tự");
			valid = false;
		} else {
			if (!username.equals("") && !password.equals("")) {
				// First asks the server whether the user name is still free.
				String request = RequestBuilder.buildCheckUserRequest(VTCid.partnerId, 35, "android", 1, username,
						VTCid.deviceId, VTCid.privateKey);
				// The dialog is stored in the field before the task starts, because RegisterTask
				// and later sendRegistration close it through this controller.
				this.progressDialog = ProgressDialog.show(this.context, "", "Vui lòng đợi trong giây lát", true);
				RegisterTask req = new RegisterTask(this, (Activity) this.context);
				req.execute(new String[] { request });
			} else {
				this.view.errorText.setText(Html.fromHtml("Bạn chưa nhập đầy đủ thông tin"));
			}
			DeviceUtil.hideKeyboard((Activity) this.context);
		}

		// True means the checks passed and a request was started, not that registration succeeded;
		// the answer arrives later through the tasks.
		return valid;
	}

	public final View getRootView() {
		return this.view.rootLayout;
	}
}
