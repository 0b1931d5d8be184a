package com.pelleren.vtcid.lib.register;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.openid.VTCLoginFacebookLayout;
import com.pelleren.vtcid.lib.icons.ImageAssets;
import com.pelleren.vtcid.lib.icons.ImageIconSecond;
import com.pelleren.vtcid.lib.icons.InputBackground;
import com.pelleren.vtcid.lib.icons.LargeIcon;
import com.pelleren.vtcid.lib.icons.PngIconTwo;

/**
 * Builds the registration layout in code. The fields are public so RegisterController can attach
 * listeners to them.
 */
public final class RegisterView {

	private Button firstSocialButton;
	private Button secondSocialButton;
	private ImageView iconView;
	public LinearLayout rootLayout;
	public Button registerButton;
	public EditText usernameField;
	public EditText passwordField;
	public EditText confirmField;
	public TextView termsText;
	public TextView errorText;

	public RegisterView(Context context) {
		this.rootLayout = new LinearLayout(context);
		this.rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.rootLayout.setOrientation(LinearLayout.VERTICAL);
		this.rootLayout.setBackgroundColor(UiHelper.backgroundColor);
		LinearLayout header = UiHelper.createHeader(context, "");
		this.rootLayout.addView(header);
		LinearLayout linearLayout2 = VTCLoginFacebookLayout.createContent(context, this.rootLayout);
		// This one params object is shared by the user name field, both password fields and
		// errorText, so changing it changes all four.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), 0);
		UiHelper.addTitle(context, linearLayout2, "ĐĂNG KÝ");
		this.usernameField = UiHelper.createEditText(context);
		this.usernameField.setLayoutParams(layoutParams);
		this.usernameField.setSingleLine();
		this.usernameField.setHintTextColor(UiHelper.hintTextColor);
		this.usernameField.setTextColor(UiHelper.textColor);
		this.usernameField.setHint("Tên Đăng nhập");
		this.usernameField.setCursorVisible(true);
		this.usernameField.setInputType(InputType.TYPE_CLASS_TEXT);
		this.usernameField.setBackgroundDrawable(InputBackground.drawable);
		// 16 matches the upper user name bound checked in RegisterController.submitForm.
		this.usernameField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		linearLayout2.addView(this.usernameField);
		this.passwordField = UiHelper.createEditText(context);
		this.passwordField.setHint("Mật khẩu");
		// The password variation masks the characters.
		this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.passwordField.setHintTextColor(UiHelper.hintTextColor);
		this.passwordField.setTextColor(UiHelper.textColor);
		this.passwordField.setLayoutParams(layoutParams);
		this.passwordField.setCursorVisible(true);
		this.passwordField.setBackgroundDrawable(InputBackground.drawable);
		// 18 matches the password upper bound in submitForm. confirmField gets the same cap so the
		// two values can match.
		this.passwordField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		linearLayout2.addView(this.passwordField);
		this.confirmField = UiHelper.createEditText(context);
		this.confirmField.setHint("Nhập lại mật khẩu");
		this.confirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.confirmField.setCursorVisible(true);
		this.confirmField.setHintTextColor(UiHelper.hintTextColor);
		this.confirmField.setTextColor(UiHelper.textColor);
		this.confirmField.setLayoutParams(layoutParams);
		this.confirmField.setBackgroundDrawable(InputBackground.drawable);
		this.confirmField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		linearLayout2.addView(this.confirmField);
		LinearLayout linearLayout4 = new LinearLayout(context);
		// The fixed width of 320 dp is converted to pixels for the current density.
		LayoutParams layoutParams2 = new LayoutParams(UiHelper.dpToPx(320, context), LayoutParams.WRAP_CONTENT);
		linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout4.setLayoutParams(layoutParams2);
		linearLayout4.setGravity(Gravity.CENTER);
		this.iconView = new ImageView(context);
		this.iconView.setBackgroundDrawable(ImageAssets.image);
		LayoutParams layoutParams3 = new LayoutParams(UiHelper.dpToPx(40, context), UiHelper.dpToPx(40, context));
		layoutParams3.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), 0);
		this.iconView.setLayoutParams(layoutParams3);
		linearLayout4.addView(this.iconView);
		this.termsText = UiHelper.createTextView(context);
		LayoutParams layoutParams4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams4.setMargins(UiHelper.dpToPx(5, context), 0, UiHelper.dpToPx(5, context), 0);
		this.termsText.setLayoutParams(layoutParams4);
		this.termsText.setTextSize(16.0F);
		// The underlined part marks the text whose click listener RegisterController sets.
		this.termsText.setText(Html.fromHtml("Tôi đã đọc kỹ và hoàn toàn đồng ý với <font color=\"#005fbf\"><u>Điều khoản sử dụng</u></font>"));
		linearLayout4.addView(this.termsText);
		linearLayout2.addView(linearLayout4);
		// Messages from both submitForm and the password validator appear here.
		this.errorText = UiHelper.createTextView(context);
		this.errorText.setTextColor(UiHelper.errorTextColor);
		this.errorText.setGravity(Gravity.CENTER);
		this.errorText.setLayoutParams(layoutParams);
		linearLayout2.addView(this.errorText);
		LinearLayout linearLayout6 = new LinearLayout(context);
		linearLayout6.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		linearLayout2.addView(linearLayout6);
		// Width 0 with weight 1 lets the button take all the free width of its row.
		LayoutParams layoutParams5 = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
		layoutParams5.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context));
		this.registerButton = UiHelper.createButton(context, UiHelper.buttonColor,
				UiHelper.backgroundColor);
		this.registerButton.setLayoutParams(layoutParams5);
		this.registerButton.setText("ĐĂNG KÝ");
		this.registerButton.setTextSize(18.0F);
		linearLayout6.addView(this.registerButton);
		LinearLayout linearLayout7 = new LinearLayout(context);
		LayoutParams layoutParams6 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams6.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context), 0);
		linearLayout7.setLayoutParams(layoutParams6);
		linearLayout7.setOrientation(LinearLayout.VERTICAL);
		linearLayout2.addView(linearLayout7);
		LayoutParams layoutParams7 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams7.setMargins(0, UiHelper.dpToPx(10, context), 0, 0);
		LayoutParams layoutParams8 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams8.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(10, context),
				UiHelper.dpToPx(5, context), 0);
		this.firstSocialButton = UiHelper.createGradientButton(context, -12558948,
				-9532990);
		// Shared by both social buttons, so their margins always match.
		LayoutParams layoutParams9 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams9.setMargins(UiHelper.dpToPx(10, context),
				UiHelper.dpToPx(10, context), UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(10, context));
		this.firstSocialButton.setLayoutParams(layoutParams9);
		this.firstSocialButton.setGravity(Gravity.LEFT);
		this.firstSocialButton.setBackgroundDrawable(PngIconTwo.icon);
		this.firstSocialButton.setTextColor(Color.WHITE);
		this.secondSocialButton = UiHelper.createGradientButton(context, -12558948,
				-9532990);
		this.secondSocialButton.setLayoutParams(layoutParams9);
		this.secondSocialButton.setGravity(Gravity.LEFT);
		this.secondSocialButton.setBackgroundDrawable(LargeIcon.image);
		this.secondSocialButton.setTextColor(Color.WHITE);
		LinearLayout linearLayout10 = new LinearLayout(context);
		linearLayout10.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		linearLayout10.setBackgroundDrawable(ImageIconSecond.icon);
		linearLayout10.setGravity(Gravity.CENTER);
		linearLayout10.setOrientation(LinearLayout.VERTICAL);
		TextView textView5 = new TextView(context);
		textView5.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, UiHelper.dpToPx(30, context)));
		textView5.setText("ĐĂNG KÝ BẰNG");
		textView5.setBackgroundColor(UiHelper.backgroundColor);
		LinearLayout linearLayout11 = new LinearLayout(context);
		linearLayout11.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout11.setGravity(Gravity.CENTER);
		linearLayout11.setBackgroundColor(UiHelper.backgroundColor);
		LayoutParams layoutParams10 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams10.setMargins(UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context));
		linearLayout11.setLayoutParams(layoutParams10);
		linearLayout10.addView(textView5);
		linearLayout10.addView(linearLayout11);
		linearLayout11.addView(this.firstSocialButton);
		linearLayout11.addView(this.secondSocialButton);
		// The footer is the last child added to rootLayout here.
		this.rootLayout.addView(UiHelper.createFooter(context));
	}
}
