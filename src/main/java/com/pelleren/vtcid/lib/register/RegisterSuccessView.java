/*
 * Builds the success screen's widgets in code: a header, then a content area with a title, a
 * message, the bold user name and one full-width finish button, then a footer. It only lays out
 * views; RegisterSuccessScreen fills in the name and attaches the button's listener.
 */
package com.pelleren.vtcid.lib.register;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.openid.VTCLoginFacebookLayout;

public final class RegisterSuccessView {

	public LinearLayout rootLayout;
	public TextView usernameText;
	public Button finishButton;

	public RegisterSuccessView(Context context) {
		this.rootLayout = new LinearLayout(context);
		this.rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.rootLayout.setOrientation(LinearLayout.VERTICAL);
		this.rootLayout.setBackgroundColor(UiHelper.backgroundColor);
		// The header gets an empty title; the heading text comes from addTitle below.
		LinearLayout header = UiHelper.createHeader(context, "");
		this.rootLayout.addView(header);
		LinearLayout content = VTCLoginFacebookLayout.createContent(context, this.rootLayout);
		UiHelper.addTitle(context, content, "Chúc mừng bạn!");
		LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		labelParams.setMargins(UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(10, context), UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(10, context));
		// addLabel receives labelParams while it still has a 10 dp top margin.
		UiHelper.addLabel(context, content, labelParams,
				"Bạn đã đăng ký thành công. Bạn có thể sử dụng ngay các dịch vụ của Nova với Tên đăng nhập:");
		// Reusing the same params object, this gives the user name a 5 dp top margin while keeping
		// the 5 dp sides and the 10 dp bottom.
		labelParams.setMargins(UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(10, context));
		this.usernameText = UiHelper.createTextView(context);
		this.usernameText.setGravity(Gravity.LEFT);
		// Passing null keeps the default font family.
		this.usernameText.setTypeface(null, Typeface.BOLD);
		this.usernameText.setLayoutParams(labelParams);
		content.addView(this.usernameText);
		LinearLayout buttonRow = new LinearLayout(context);
		buttonRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		content.addView(buttonRow);
		// A width of 0 with weight 1 lets the button take the row's whole width after its 5 dp
		// margins.
		LayoutParams buttonParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
		buttonParams.setMargins(UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context));
		this.finishButton = UiHelper.createButton(context, UiHelper.buttonColor, UiHelper.backgroundColor);
		this.finishButton.setLayoutParams(buttonParams);
		this.finishButton.setText("HOÀN TẤT");
		this.finishButton.setTextSize(18.0F);
		buttonRow.addView(this.finishButton);
		// The footer is added last to the vertical root, after everything built above.
		this.rootLayout.addView(UiHelper.createFooter(context));
	}
}
