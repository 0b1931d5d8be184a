package com.pelleren.vtcid.lib.password;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.util.DeviceUtil;
import com.pelleren.vtcid.lib.util.PasswordValidator;

/**
 * Man hinh doi mat khau khi vao chuc nang doi mat khau
 * 
 */
public final class ChangePasswordScreen {
	/**
	 * userName and newPassword stay public because SubmitTask reads them after a successful reply
	 * to save the account.
	 */
	public String userName = "";
	private String oldPassword = "";
	public String newPassword = "";
	private int mode = 0;

	/**
	 * Static, so the success screen stays reachable after this screen's form has been replaced.
	 */
	public static SuccessScreen currentScreen = null;

	// Form mac dinh la form doi mat khau
	public static int MODE_CHANGE = 0;
	// Form quen mat khau
	public static int MODE_FORGOT = 1;

	/**
	 * form and validator are null until show() runs, so submit() and the text watchers must only
	 * be reached after show().
	 */
	PasswordForm form;
	Context context;
	PasswordValidator validator;

	/**
	 * The context must be an Activity, because show() and submit() cast it to one.
	 */
	public ChangePasswordScreen(final Context pContext, final int pMode) {
		context = pContext;
		mode = pMode;
	}

	/**
	 * Returns true once the input passes every check and the request is built and sent. Returns
	 * false when an error message was shown instead.
	 */
	final boolean submit(final View pView) {
		// Dong ban phim ao
		InputMethodManager m = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(pView.getApplicationWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);

		// Xoa thong bao
		form.messageView.setText("");

		// Kiem tra du lieu nhap vao, sau do moi gui request
		boolean success = false;// True neu khong co thong tin ve loi nhap
		// Lay ten tai khoan, mat khau cu, mat khau moi, mat khau nhap lai
		oldPassword = form.oldPasswordInput.getText().toString();
		userName = form.userNameInput.getText().toString();
		String confirm = form.confirmInput.getText().toString();
		// The checks below run in order and stop at the first failure, so only one message shows:
		// username of 6 to 16 characters, then the validator on the confirmation, then the match,
		// then 6 to 18 characters.
		newPassword = form.newPasswordInput.getText().toString();

		// Biet username fai dai tu 6 - 16 ky tu
		if (userName.length() < 6 || userName.length() > 16) {
			// Username khong dung
			form.messageView.setText("Bạn nhập sai tên tài khoản!");
		} else {
			// Kiem tra mat khau moi
			if (!validator.validate(confirm)) {
				// Mat khau khong hop le
				form.messageView.setText(Html.fromHtml(validator.getMessage()));
			} else if (!newPassword.equals(confirm)) {
				// Mat khau moi va mat khau nhap lai phai khop nhau
				form.messageView.setText("Mật khẩu nhập lại không đúng!");
			} else if (confirm.length() < 6 || confirm.length() > 18) {
				// Mat khau phai dai tu 6 -> 18
				form.messageView.setText("Mật khẩu của bạn phải dài từ 6 đến 18 ký tự");
			} else {
				// Nhap hop le roi, tien hanh gui request
				// Tao request
				try {

					// Both modes first build the change request (command 58). Forgot mode then
					// replaces it with command 60, which has no old password but adds device info,
					// so only one request is sent.
					String request = "";
					// Request doi mat khau (lenh 58)
					request = RequestBuilder.buildChangePassword(
							VTCid.partnerId, 58,
							"android", 1,
							VTCid.deviceId,
							userName,
							oldPassword,
							confirm);

					// Neu la quen mat khau thi gui cmd cua quen mat khau (lenh 60)
					if (mode == ChangePasswordScreen.MODE_FORGOT) {
						request = RequestBuilder.buildForgotPassword(VTCid.partnerId,
								60,
								"android", 1, VTCid.deviceId, confirm, userName,
								DeviceUtil.getDeviceInfo(context));
					}

					// The task shows its progress dialog on this Activity.
					new SubmitTask(this, (Activity) context, mode)
							.execute(request);
				} catch (Exception e) {
					e.printStackTrace();
				}
				success = true;
			}
		}

		return success;
	}

	/**
	 * Must run before submit(). It builds a new form, replaces the activity content and attaches
	 * the listeners.
	 */
	public final void show() {

		// Active mode cho activity
		VTCidActivity.mode = 1;

		String title = "Đổi Mật Khẩu";
		if (mode == ChangePasswordScreen.MODE_FORGOT)
			title = "Quên Mật Khẩu";
		form = new PasswordForm(context, title);
		((Activity) context).setContentView(form.layout);
		// In forgot mode GONE also frees the field's space, and command 60 never sends the old
		// password.
		if (mode == ChangePasswordScreen.MODE_FORGOT) {
			// Khong hien o mat khau cu
			form.oldPasswordInput.setVisibility(View.GONE);
		} else {
			form.oldPasswordInput.setVisibility(View.VISIBLE);
		}

		// Khai báo lớp kiểm tra dữ liệu
		validator = new PasswordValidator();

		// Gán sự kiện
		// Nút tiếp tục
		form.submitButton.setOnClickListener(new SubmitClickListener(this));

		// Kiểm tra mật khẩu cũ
		form.oldPasswordInput
				.addTextChangedListener(new OldPasswordWatcher(this));

		// Kiểm tra mật khẩu nhập lại
		form.confirmInput
				.addTextChangedListener(new ConfirmPasswordWatcher(this));
	}
}
