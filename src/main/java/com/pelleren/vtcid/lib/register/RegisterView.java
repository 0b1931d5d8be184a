/*
 * Builds the sign-up form in code inside a vertical root: a header, a title, the user name,
 * password and confirm fields, a terms row with an icon, an error line and a register button, then
 * a footer. The widgets the controller needs are public fields. The controller attaches every
 * listener and reads the text, while this class only sets looks, input types and length caps. A
 * panel with two gradient buttons under a heading is also assembled.
 */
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
		LinearLayout content = VTCLoginFacebookLayout.createContent(context, this.rootLayout);
		// One params object is shared by all three fields and the error line, giving each 5 dp
		// side and top margins and no bottom margin; changing it changes all of them.
		LayoutParams fieldParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		fieldParams.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), 0);
		UiHelper.addTitle(context, content, "ĐĂNG KÝ");
		this.usernameField = UiHelper.createEditText(context);
		this.usernameField.setLayoutParams(fieldParams);
		this.usernameField.setSingleLine();
		this.usernameField.setHintTextColor(UiHelper.hintTextColor);
		this.usernameField.setTextColor(UiHelper.textColor);
		this.usernameField.setHint("Tên Đăng nhập");
		this.usernameField.setCursorVisible(true);
		// Plain text input, so the name is neither masked nor restricted by the keyboard;
		// submitForm rejects inner spaces instead.
		this.usernameField.setInputType(InputType.TYPE_CLASS_TEXT);
		this.usernameField.setBackgroundDrawable(InputBackground.drawable);
		// The 16-character cap matches the upper bound that submitForm checks, so typing cannot
		// push the name past it; the 6-character lower bound is only checked on submit.
		this.usernameField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		content.addView(this.usernameField);
		this.passwordField = UiHelper.createEditText(context);
		this.passwordField.setHint("Mật khẩu");
		// The password variation masks the characters.
		this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.passwordField.setHintTextColor(UiHelper.hintTextColor);
		this.passwordField.setTextColor(UiHelper.textColor);
		this.passwordField.setLayoutParams(fieldParams);
		this.passwordField.setCursorVisible(true);
		this.passwordField.setBackgroundDrawable(InputBackground.drawable);
		// The caps of 18 on the password and confirm fields match submitForm's password maximum,
		// and because the caps are equal, a long password can be retyped in full in the confirm
		// field.
		this.passwordField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		content.addView(this.passwordField);
		this.confirmField = UiHelper.createEditText(context);
		this.confirmField.setHint("Nhập lại mật khẩu");
		this.confirmField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.confirmField.setCursorVisible(true);
		this.confirmField.setHintTextColor(UiHelper.hintTextColor);
		this.confirmField.setTextColor(UiHelper.textColor);
		this.confirmField.setLayoutParams(fieldParams);
		this.confirmField.setBackgroundDrawable(InputBackground.drawable);
		this.confirmField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		content.addView(this.confirmField);
		LinearLayout termsRow = new LinearLayout(context);
		// The terms row has a fixed 320 dp width and centers its icon and text.
		LayoutParams termsRowParams = new LayoutParams(UiHelper.dpToPx(320, context), LayoutParams.WRAP_CONTENT);
		termsRow.setOrientation(LinearLayout.HORIZONTAL);
		termsRow.setLayoutParams(termsRowParams);
		termsRow.setGravity(Gravity.CENTER);
		this.iconView = new ImageView(context);
		this.iconView.setBackgroundDrawable(ImageAssets.image);
		// The icon is a 40 dp square with the same 5 dp side and top margins as the fields.
		LayoutParams iconParams = new LayoutParams(UiHelper.dpToPx(40, context), UiHelper.dpToPx(40, context));
		iconParams.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), 0);
		this.iconView.setLayoutParams(iconParams);
		termsRow.addView(this.iconView);
		this.termsText = UiHelper.createTextView(context);
		LayoutParams termsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		termsParams.setMargins(UiHelper.dpToPx(5, context), 0, UiHelper.dpToPx(5, context), 0);
		this.termsText.setLayoutParams(termsParams);
		this.termsText.setTextSize(16.0F);
		// The HTML font and underline tags make only the terms phrase look like a link, but the
		// controller's click listener covers the whole text view, not just that phrase.
		this.termsText.setText(Html.fromHtml("Tôi đã đọc kỹ và hoàn toàn đồng ý với <font color=\"#005fbf\"><u>Điều khoản sử dụng</u></font>"));
		termsRow.addView(this.termsText);
		content.addView(termsRow);
		// Left empty here. The controller's checks, its text watchers and RegisterTask all write
		// their messages into this one line, each replacing the last.
		this.errorText = UiHelper.createTextView(context);
		this.errorText.setTextColor(UiHelper.errorTextColor);
		this.errorText.setGravity(Gravity.CENTER);
		this.errorText.setLayoutParams(fieldParams);
		content.addView(this.errorText);
		LinearLayout buttonRow = new LinearLayout(context);
		buttonRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		content.addView(buttonRow);
		// A width of 0 with weight 1 makes the register button fill its row after 5 dp margins on
		// every side.
		LayoutParams buttonParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
		buttonParams.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context));
		// The register button gets no listener here; the controller sets one on it.
		this.registerButton = UiHelper.createButton(context, UiHelper.buttonColor,
				UiHelper.backgroundColor);
		this.registerButton.setLayoutParams(buttonParams);
		this.registerButton.setText("ĐĂNG KÝ");
		this.registerButton.setTextSize(18.0F);
		buttonRow.addView(this.registerButton);
		LinearLayout socialSection = new LinearLayout(context);
		LayoutParams socialSectionParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		socialSectionParams.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context), 0);
		socialSection.setLayoutParams(socialSectionParams);
		socialSection.setOrientation(LinearLayout.VERTICAL);
		content.addView(socialSection);
		this.firstSocialButton = UiHelper.createGradientButton(context, -12558948,
				-9532990);
		// Both gradient buttons share these params, so each gets 10 dp left, top and bottom
		// margins and a 5 dp right margin.
		LayoutParams socialButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		socialButtonParams.setMargins(UiHelper.dpToPx(10, context),
				UiHelper.dpToPx(10, context), UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(10, context));
		this.firstSocialButton.setLayoutParams(socialButtonParams);
		this.firstSocialButton.setGravity(Gravity.LEFT);
		// setBackgroundDrawable replaces whatever background the button had before.
		this.firstSocialButton.setBackgroundDrawable(PngIconTwo.icon);
		this.firstSocialButton.setTextColor(Color.WHITE);
		this.secondSocialButton = UiHelper.createGradientButton(context, -12558948,
				-9532990);
		this.secondSocialButton.setLayoutParams(socialButtonParams);
		this.secondSocialButton.setGravity(Gravity.LEFT);
		this.secondSocialButton.setBackgroundDrawable(LargeIcon.image);
		this.secondSocialButton.setTextColor(Color.WHITE);
		LinearLayout socialPanel = new LinearLayout(context);
		socialPanel.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		socialPanel.setBackgroundDrawable(ImageIconSecond.icon);
		socialPanel.setGravity(Gravity.CENTER);
		socialPanel.setOrientation(LinearLayout.VERTICAL);
		TextView socialTitle = new TextView(context);
		socialTitle.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, UiHelper.dpToPx(30, context)));
		socialTitle.setText("ĐĂNG KÝ BẰNG");
		socialTitle.setBackgroundColor(UiHelper.backgroundColor);
		LinearLayout socialButtons = new LinearLayout(context);
		socialButtons.setOrientation(LinearLayout.HORIZONTAL);
		socialButtons.setGravity(Gravity.CENTER);
		socialButtons.setBackgroundColor(UiHelper.backgroundColor);
		LayoutParams socialButtonsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		socialButtonsParams.setMargins(UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context));
		socialButtons.setLayoutParams(socialButtonsParams);
		// The heading is added above the button row, which holds the two buttons side by side.
		socialPanel.addView(socialTitle);
		socialPanel.addView(socialButtons);
		socialButtons.addView(this.firstSocialButton);
		socialButtons.addView(this.secondSocialButton);
		// The footer is added last to the vertical root, so it follows everything added before it.
		this.rootLayout.addView(UiHelper.createFooter(context));
	}
}
