package com.pelleren.vtcid.lib.password;

import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.openid.VTCLoginFacebookLayout;
import com.pelleren.vtcid.lib.icons.Drawables;

/**
 * Lop dung de khoi tao form doi mat khau
 * 
 */
public final class PasswordForm {
	// Layout cha
	public LinearLayout layout;

	// Textview chua msg
	public TextView messageView;

	// Edit text chua ten tai khoan
	public EditText userNameInput;
	// Edit text chua mat khau cu
	public EditText oldPasswordInput;
	// Edit text chua mat khau moi
	public EditText newPasswordInput;
	// Edit text chua mat khau nhap lai
	public EditText confirmInput;

	// Button submit
	public Button submitButton;

	/**
	 * Khoi tao form doi mat khau
	 * 
	 * @param pContext
	 *            Context doi tuong Context cua activity chua doi tuong nay.
	 * @param pTitle
	 *            Tieu de cua form nay
	 * 
	 */
	public PasswordForm(final Context pContext, final String pTitle) {
		// Khoi tao doi tuong
		LinearLayout.LayoutParams params;

		// Tao phan goc cho form
		layout = new LinearLayout(pContext);
		// set layoutparam
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);
		// Children stack top to bottom in the order they are added: header, content, footer.
		layout.setOrientation(LinearLayout.VERTICAL);

		// Set mau chung cho toan layout
		layout.setBackgroundColor(UiHelper.backgroundColor);

		// Tao header
		LinearLayout h = UiHelper.createHeader(pContext, "");
		layout.addView(h);

		// Tao phan content
		LinearLayout content = VTCLoginFacebookLayout.createContent(pContext, layout);
		// Crete layout param for content
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// mleft, mtop, mright, mbottom
		params.setMargins(
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(5, pContext),
				0);
		UiHelper.addTitle(pContext, content, pTitle);

		// Them field chua message len form
		params.setMargins(
				UiHelper.dpToPx(10, pContext),
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(5, pContext),
				0);
		// Textview nay dung de hien thi thong bao loi
		messageView = UiHelper.createTextView(pContext);
		// thiet lap lai layout param
		params.setMargins(
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(5, pContext),
				0);

		// The message, the four inputs and the button all get this same params object. Any later
		// setMargins call therefore changes all of them.
		messageView.setLayoutParams(params);
		messageView.setTextSize(14f);
		messageView.setTextColor(UiHelper.messageColor);
		// This is the only place where validation and server messages appear.
		content.addView(messageView);

		// Ten tai khoan input
		userNameInput = UiHelper.createEditText(pContext);
		userNameInput.setLayoutParams(params);
		userNameInput.setSingleLine();
		// Khai báo inputType của edittext
		userNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
		userNameInput.setHint("Tên tài khoản");
		// Set ảnh nền của edittext
		userNameInput.setBackgroundDrawable(Drawables.inputBackground);
		content.addView(userNameInput);

		// mat khau cu
		oldPasswordInput = UiHelper.createEditText(pContext);
		oldPasswordInput.setLayoutParams(params);
		oldPasswordInput.setSingleLine();
		// The password variation only takes effect together with TYPE_CLASS_TEXT. Together they
		// mask the typed characters.
		oldPasswordInput
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		oldPasswordInput.setHint("Mật khẩu cũ");
		// Set ảnh nền của edittext
		oldPasswordInput.setBackgroundDrawable(Drawables.inputBackground);
		// Always added here. ChangePasswordScreen hides it in forgot mode.
		content.addView(oldPasswordInput);

		// mat khau moi
		newPasswordInput = UiHelper.createEditText(pContext);
		newPasswordInput.setLayoutParams(params);
		newPasswordInput.setSingleLine();
		newPasswordInput
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordInput.setHint("Mật khẩu mới");
		// Set ảnh nền của edittext
		newPasswordInput.setBackgroundDrawable(Drawables.inputBackground);
		content.addView(newPasswordInput);

		// Nhap lai mat khau
		confirmInput = UiHelper.createEditText(pContext);
		confirmInput.setLayoutParams(params);
		confirmInput.setSingleLine();
		// Khai báo inputType cho edittext
		confirmInput
				.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmInput.setHint("Nhập lại Mật khẩu");
		// Set ảnh nền của edittext
		confirmInput.setBackgroundDrawable(Drawables.inputBackground);
		content.addView(confirmInput);

		// Tao button tiep tuc
		// Set layout_margins to 5dp
		params.setMargins(
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(5, pContext));
		// Button tiep tuc
		submitButton = UiHelper.createButton(pContext,
				UiHelper.buttonColor, UiHelper.backgroundColor);
		// The button now has 5dp on all four sides, including the bottom.
		submitButton.setLayoutParams(params);
		submitButton.setText("TIẾP TỤC");
		submitButton.setTextSize(18f);
		content.addView(submitButton);

		// Them phan footer
		LinearLayout footer = UiHelper.createFooter(pContext);
		// Added to the root after the content, so it sits below it.
		layout.addView(footer);
	}
}
