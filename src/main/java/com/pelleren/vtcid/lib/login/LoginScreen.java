package com.pelleren.vtcid.lib.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.login.view.ViewStateHelper;
import com.pelleren.vtcid.lib.quickregister.QuickRegister;
import com.pelleren.vtcid.lib.password.ChangePasswordScreen;
import com.pelleren.vtcid.lib.register.RegisterController;
import com.pelleren.vtcid.lib.request.LoginRequestTask;
import com.pelleren.vtcid.lib.util.DeviceUtil;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import vn.mog.app360.sdk.scopedid.ScopedUser;

public final class LoginScreen implements IVTCid {

	/** Các màn hình mở từ màn hình login */
	public static ChangePasswordScreen passwordScreen = null;
	public static QuickRegister quickRegisterScreen = null;
	public static ViewStateHelper smsScreen = null;
	public static RegisterController registerScreen = null;

	LoginMenuLayout views;

	/** Có auto login? */
	public static boolean autoLogin = true;

	/** Context của màn hình login */
	private Context context;

	/** Progress */
	ProgressDialog progressDialog;

	/** Handler đóng progress */
	private Handler handler = null;

	/** Input */
	private EditText passwordInput;

	/** Input */
	private EditText usernameInput;

	/**
	 * Khởi tạo
	 * 
	 * @param context
	 */
	public LoginScreen(final Context context) {
		this.context = context;

		// auto login
		LoginScreen.autoLogin = true;

		// màn hình login mặc định
		VTCidActivity.mode = 0;

		// lấy view
		views = new LoginMenuLayout(context);
		this.setControlsVisible(autoLogin);

		// lưu lại
		usernameInput = views.usernameInput;
		passwordInput = views.passwordInput;
		/* ************** các nút login bên trên ************** */
		final int thirdButtonMask = (byte) (VTCid.loginOptions << 5) >> 7;
		if (thirdButtonMask == 0) {
			views.thirdButton.setVisibility(View.GONE);
		} else {
			views.thirdButton.setVisibility(View.VISIBLE);
		}

		final int firstButtonMask = (byte) (VTCid.loginOptions << 6) >> 7;
		views.secondButton.setVisibility(View.VISIBLE);
		if (firstButtonMask == 0 && thirdButtonMask == 0) {
			views.buttonRow.setVisibility(View.GONE);
		} else {
			views.buttonRow.setVisibility(View.VISIBLE);
		}
		/* ************** các nút login bên trên ************** */

		// giới hạn 16 ký tự cho username
		views.usernameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				16) });

		// listener cho các nút khác nhau
		views.changePasswordText.setOnClickListener(new OpenFirstScreenListener(
				this, context));
		views.registerText.setOnClickListener(new OpenLoginFormListener(this,
				context));
		views.playNowText.setOnClickListener(new OpenSecondScreenListener(this,
				context));
		views.forgotPasswordText.setOnClickListener(new OpenSmsScreenListener(
				this, context));

		// listener cho nút login
		views.loginButton.setOnClickListener(new LoginButtonListener(this));
		passwordInput.setOnEditorActionListener(new PasswordActionListener(this));

		// lấy instance id của device
		if (VTCid.deviceId == null) {
			VTCid.deviceId = DeviceUtil.getDeviceId(context);
		}

		// các nút liên kết popup login mạng xã hội
		views.secondButton.setOnClickListener(new OpenFacebookLoginListener(
				this, context));
		views.thirdButton.setOnClickListener(new OpenGooglePlusLoginListener(
				this, context));
		views.firstButton.setOnClickListener(new OpenAlternateLoginListener(
				this, context));

		// kiểm tra hiển thị hay ẩn nút nhớ mật khẩu
		if (VTCid.showAutoLogin) {
			views.rememberPasswordBox.setVisibility(View.VISIBLE);
		} else {
			views.rememberPasswordBox.setVisibility(View.GONE);
		}

		views.rememberPasswordBox.setOnClickListener(new RememberCheckListener(
				this));

		// Controls
		// check có login thành công chưa (username, hash pass)
		final boolean login = SessionStore.loadAccount(context,
				VTCid.deviceId);

		// nếu có thì vào textbox
		if (SessionStore.userName.length() > 0 && SessionStore.password.length() > 0
				&& !VTCid.alternateLogin) {
			// xem trên màn hình main
			usernameInput.setText(SessionStore.userName);
			usernameInput.setSelection(usernameInput.getText().length());
			passwordInput.setText(SessionStore.password);
			passwordInput.setSelection(passwordInput.getText().length());
		} else {
			usernameInput.setText("");
			passwordInput.setText("");
		}

		// auto login (login đã ok trước đó và có flag nhớ đăng nhập)
		if (login && VTCid.autoLogin) {
			login();
		}
	}

	/**
	 * Login
	 * 
	 * @return true nếu đã gửi yêu cầu đăng nhập
	 */
	final boolean login() {
		boolean sent = false;
		
		//clear model
		VTCid.getInstance().setAccount(null);

		final String username = usernameInput.getText().toString().trim();
		final String password = passwordInput.getText().toString();

		// ẩn bàn phím
		DeviceUtil.hideKeyboard((Activity) context);

		// lỗi username
		if (username.length() < 4 || username.length() > 16) {
			new RequestBuilder(context, "");
		} else if (username.equals("") || password.equals("")) {
			new RequestBuilder(context, "");
		} else {
			// đã gửi yêu cầu
			sent = true;

			// kiểm tra có đổi tài khoản ko
			if (!username.equals(SessionStore.userName)) {
				VTCid.sameAccount = false;
			}

			// lưu lại username
			SessionStore.userName = username;
			SessionStore.password = password;

			String userPassword = RequestBuilder
					.encodePassword(SessionStore.password);

			// progress bar
			progressDialog = ProgressDialog.show(context, "", "", true);

			// tự đóng progress sau 60 giây
			DismissDialogCallback callback = new DismissDialogCallback(this,
					progressDialog);
			if (handler == null) {
				handler = new Handler(callback);
			}

			handler.sendEmptyMessageDelayed(1, 60000);

			// login
			final IVTCid ivt = new LoginResultHandler(
					this,
					context);

			// để lấy id mới mỗi lần
			final int requestId = new Random().nextInt(10000);

			// mạng xã hội
			String channel = "";
			String subChannel = "";
			String uscopedId = "";

			// REQUEST_USER_LOGIN
			final ScopedUser user = ScopedUser.getCurrentUser();
			if (user != null) {
				channel = user.getChannel();
				subChannel = user.getSubChannel();
				uscopedId = user.getId();
			}
			new LoginRequestTask(ivt,
					(Activity) context).execute(new String[] { RequestBuilder.buildLoginRequest("android",
					VTCid.partnerId, 0, SessionStore.userName, userPassword,
					String.valueOf(requestId),
					autoLogin, channel, subChannel, uscopedId, 1, VTCid.VERSION,
					VTCid.privateKey) });

			// reset lại
			LoginScreen.autoLogin = true;
		}

		return sent;
	}

	/**
	 * Nhận view
	 * 
	 * @return View
	 */
	public final View getView() {
		// nếu có thì vào textbox
		if (SessionStore.userName.length() > 0 && SessionStore.password.length() > 0
				&& !VTCid.alternateLogin) {
			// xem trên màn hình main
			usernameInput.setText(SessionStore.userName);
			usernameInput.setSelection(usernameInput.getText().length());
			passwordInput.setText(SessionStore.password);
			passwordInput.setSelection(passwordInput.getText().length());
		} else {
			usernameInput.setText("");
			passwordInput.setText("");
		}

		return views.rootLayout;
	}

	/**
	 * Set các nút phía dưới có show ra không.
	 * 
	 * @param autoLogin
	 */
	public final void setControlsVisible(final boolean autoLogin) {
		if (autoLogin) {
			views.buttonRow.setVisibility(View.VISIBLE);
			views.playNowLayout.setVisibility(View.VISIBLE);
			views.registerLayout.setVisibility(View.VISIBLE);
			views.changePasswordLayout.setVisibility(View.VISIBLE);
		} else {
			views.buttonRow.setVisibility(View.GONE);
			views.playNowLayout.setVisibility(View.GONE);
			views.registerLayout.setVisibility(View.GONE);
			views.changePasswordLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void requestResult(final int type, final int resultCode,
			final String data) {
		//xác thực OTP
		if (type == VTCid.AUTHENTICATE_OTP) {
			try {
				final JSONObject object = new JSONObject(data);
				final int errCode = object.getInt("@_ErrorCode");

				if (errCode >= 0) {
					//get callback
			        final IVTCid callback = VTCid.getInstance().getIVTCid();
			        if (callback != null) {
					    callback.requestResult(VTCid.LOGIN, -1, "");
			        }
					
					((Activity) context).finish();
				}

				switch (errCode) {
				case -6:
					Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
					break;

				case -7:
					Toast.makeText(context, "OTP không chính xác", Toast.LENGTH_SHORT).show();
					break;

				case -51:
					Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
					break;
				}
			} catch (final JSONException e) {
				Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
