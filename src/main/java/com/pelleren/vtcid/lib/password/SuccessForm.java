package com.pelleren.vtcid.lib.password;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.openid.VTCLoginFacebookLayout;

/**
 * Man hinh thong bao doi mat khau thanh cong
 * 
 */
public final class SuccessForm {
	/**
	 * Public so SuccessScreen can add the layout and attach the done button's listener.
	 */
	public LinearLayout layout;
	public Button doneButton;

	public SuccessForm(final Context pContext) {
		/**
		 * Khoi tao doi tuong
		 */
		LinearLayout.LayoutParams params;

		// Tao phan goc cho form
		layout = new LinearLayout(pContext);
		// set layoutparam
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.VERTICAL);

		// Set mau chung cho toan layout
		layout.setBackgroundColor(UiHelper.backgroundColor);

		// Tao header
		LinearLayout h = UiHelper.createHeader(pContext, "");
		layout.addView(h);

		// Tao phan content
		LinearLayout content = VTCLoginFacebookLayout.createContent(pContext, layout);
		// Create layout param for content
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// mleft, mtop, mright, mbottom
		params.setMargins(
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(5, pContext),
				0);
		UiHelper.addTitle(pContext, content, "Chúc mừng bạn!");

		// Them field chua message len form
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// mleft, mtop, mright, mbottom
		params.setMargins(UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(10, pContext),
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(10, pContext));

		// A new params object was made just above. Its 10dp top and bottom margins apply to this
		// text alone.
		UiHelper.addLabel(pContext, content, params,
				"Bạn đã đổi mật khẩu thành công. <br>Tài khoản của bạn"
						+ " sẽ đăng nhập vào các dịch vụ của Examplesoft với mật khẩu mới.");

		// Tao button hoan tat
		LinearLayout bottomButtons = new LinearLayout(pContext);
		// LinearLayout defaults to horizontal, so buttons added to this row sit side by side.
		bottomButtons.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		content.addView(bottomButtons);
		// Create layout param for content
		params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.FILL_PARENT, 1F);
		// Set layout_margins to 5dp
		params.setMargins(
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(5, pContext),
				UiHelper.dpToPx(5, pContext));
		// Width 0 with weight 1 makes the button fill the row. Further buttons with the same
		// weight would share the width equally.
		doneButton = UiHelper.createButton(pContext,
				UiHelper.buttonColor, UiHelper.backgroundColor);
		doneButton.setLayoutParams(params);
		doneButton.setText("HOÀN TẤT");
		bottomButtons.addView(doneButton);

		// Them phan footer
		LinearLayout footer = UiHelper.createFooter(pContext);
		// The footer is added last, so it sits below the content.
		layout.addView(footer);
	}
}
