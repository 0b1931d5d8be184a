/*
 * Builds, in code, the view tree for the plain login form: a header, a content area from
 * VTCLoginFacebookLayout.createContent, two icon-plus-field rows for account and password, a
 * status text, one login button and a footer. Nothing is inflated from XML; every view and its
 * layout params are made in the constructor. Callers take rootLayout for setContentView and use
 * the public field and button references to read input and attach listeners.
 */
package com.pelleren.vtcid.lib.login;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.openid.VTCLoginFacebookLayout;
import com.pelleren.vtcid.lib.icons.BitmapAssets;
import com.pelleren.vtcid.lib.icons.ImageIconFirst;

public final class LoginFormLayout {
	/**
	 * Public so LoginController can attach listeners and read input after construction.
	 */
	public Button      loginButton;
	public EditText   usernameField;
    public EditText   passwordField;
    public LinearLayout rootLayout;
    private TextView statusText;

	public LoginFormLayout(Context context) {
        // rootLayout fills its parent and stacks vertically: the header goes in first and the
        // footer last, with whatever createContent adds to rootLayout in between.
        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(UiHelper.backgroundColor);

        LinearLayout titleBar = UiHelper.createHeader(context, "");
        rootLayout.addView(titleBar);

        LinearLayout content = VTCLoginFacebookLayout.createContent(context, rootLayout);
        UiHelper.addTitle(context, content, "Đăng nhập bằng tài khoản VTC ID");


        // Shared by both fields and the status text so all three are 50 dp tall; dpToPx converts
        // to pixels for this context's display.
        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, UiHelper.dpToPx(50, context));

        LinearLayout usernameRow = new LinearLayout(context);
        LayoutParams usernameRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        usernameRowParams.setMargins(0, UiHelper.dpToPx(25, context), 0, 0);
        usernameRow.setLayoutParams(usernameRowParams);
        usernameRow.setOrientation(LinearLayout.HORIZONTAL);
        // Uses the same background colour as the password row.
        usernameRow.setBackgroundColor(Color.parseColor("#00dbee"));

        ImageView usernameIcon = new ImageView(context);
        // One params object, 42 by 40 dp with 5 dp on every side, is reused for the password icon,
        // so editing it resizes both icons.
        LayoutParams iconParams = new LayoutParams(UiHelper.dpToPx(42, context), UiHelper.dpToPx(40, context));
        iconParams.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context));
        usernameIcon.setLayoutParams(iconParams);
        usernameIcon.setBackgroundDrawable(BitmapAssets.bitmap);
        usernameRow.addView(usernameIcon);

        usernameField = UiHelper.createEditText(context);
        usernameField.setBackgroundColor(UiHelper.inputBackgroundColor);
        usernameField.setLayoutParams(inputParams);
        // Text and hint use backgroundColor, the same value as the root background, drawn on
        // inputBackgroundColor.
        usernameField.setTextColor(UiHelper.backgroundColor);
        usernameField.setSingleLine();
        usernameField.setHint("Tài khoản VTC ID");
        usernameField.setHintTextColor(UiHelper.backgroundColor);
        usernameRow.addView(usernameField);
        content.addView(usernameRow);

        LinearLayout passwordRow = new LinearLayout(context);
        LayoutParams passwordRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Only 2 dp above the password row, against 25 dp above the account row.
        passwordRowParams.setMargins(0, UiHelper.dpToPx(2, context), 0, 0);
        passwordRow.setLayoutParams(passwordRowParams);
        passwordRow.setOrientation(LinearLayout.HORIZONTAL);
        passwordRow.setBackgroundColor(Color.parseColor("#00dbee"));

        ImageView passwordIcon = new ImageView(context);
        passwordIcon.setLayoutParams(iconParams);
        passwordIcon.setBackgroundDrawable(ImageIconFirst.icon);
        passwordRow.addView(passwordIcon);

        passwordField = UiHelper.createEditText(context);
        passwordField.setHint("Mật khẩu");
        // TYPE_CLASS_TEXT must be combined with the password variation for the typed characters to
        // be masked.
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setTextColor(UiHelper.backgroundColor);
        passwordField.setLayoutParams(inputParams);
        passwordField.setHintTextColor(UiHelper.backgroundColor);
        passwordField.setBackgroundColor(UiHelper.inputBackgroundColor);
        passwordRow.addView(passwordField);
        content.addView(passwordRow);

        // Centred and as tall as a field; it is private and no text is set on it here.
        statusText = UiHelper.createTextView(context);
        statusText.setTextColor(UiHelper.statusColor);
        statusText.setGravity(Gravity.CENTER);
        statusText.setLayoutParams(inputParams);
        content.addView(statusText);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(buttonLayout);

        // Width 0 with weight 1.0 makes the login button, the only child of buttonLayout, take its
        // full width, keeping 5 dp at the sides and 10 dp above and below.
        LayoutParams buttonParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
        buttonParams.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(10, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(10, context));

        loginButton = UiHelper.createButton(context, UiHelper.buttonColor, UiHelper.backgroundColor);
        loginButton.setLayoutParams(buttonParams);
        loginButton.setText("ĐĂNG NHẬP");
        buttonLayout.addView(loginButton);

        LinearLayout bottomLayout = new LinearLayout(context);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), 0);
        bottomLayout.setLayoutParams(bottomParams);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        content.addView(bottomLayout);
        
        rootLayout.addView(UiHelper.createFooter(context));
	}
}
