/*
 * Builds, in code, the fuller login menu view tree. It has a header, then the content area from
 * VTCLoginFacebookLayout.createContent holding the account and password rows, a remember-password
 * checkbox and a login button. Below that come a centred row of three icon buttons with underlined
 * text links, and a bar with a homepage link and a version label. VTCid.vtcIdEnabled and
 * VTCid.playNow are read once here to decide whether the first icon button shows and whether the
 * play-now link is attached; changing them later does not alter a built layout. Only the homepage
 * link gets a click listener in this class.
 */
package com.pelleren.vtcid.lib.login;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.openid.VTCLoginFacebookLayout;
import com.pelleren.vtcid.lib.icons.BitmapAssets;
import com.pelleren.vtcid.lib.icons.EmbeddedImages;
import com.pelleren.vtcid.lib.icons.ImageIconFirst;
import com.pelleren.vtcid.lib.icons.LargeIcon;
import com.pelleren.vtcid.lib.icons.PngIconTwo;
import com.pelleren.vtcid.lib.icons.SmallIconAssets;

public final class LoginMenuLayout {
	/**
	 * The icon buttons appear on screen in first, second, third order, whatever order they are
	 * created in.
	 */
	public Button      loginButton;
	public Button      firstButton;
    public Button      secondButton;
    public Button      thirdButton;
    /**
     * The only private view reference; the forgot-password row is added to bottomLayout, and only
     * its text is exposed.
     */
    private LinearLayout forgotPasswordLayout;
	public EditText   usernameInput;
    public EditText   passwordInput;
    public LinearLayout registerLayout;
    /**
     * Only created and added here; nothing in this class reads or sets its checked state.
     */
    public CheckBox   rememberPasswordBox;
    /**
     * Always built and assigned, even when VTCid.playNow keeps it off screen.
     */
    public LinearLayout playNowLayout;
    public LinearLayout rootLayout;
    /**
     * Outer vertical wrapper around the centred horizontal row that holds the three icon buttons.
     */
    public LinearLayout buttonRow;
    public LinearLayout changePasswordLayout;
    public TextView   playNowText;
    public TextView   registerText;
    public TextView   changePasswordText;
    public TextView   forgotPasswordText;

	public LoginMenuLayout(Context context) {
        // rootLayout fills its parent and stacks vertically: the header goes in first and linkBar
        // last, with whatever createContent adds to rootLayout in between.
        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(UiHelper.backgroundColor);

        LinearLayout titleBar = UiHelper.createHeader(context, "");
        rootLayout.addView(titleBar);

        // Every form row below is added to root.
        LinearLayout root = VTCLoginFacebookLayout.createContent(context, rootLayout);


        // Shared by both input fields so each is 50 dp tall; dpToPx converts to pixels for this
        // context's display.
        LayoutParams inputParams = new LayoutParams(LayoutParams.MATCH_PARENT, UiHelper.dpToPx(50, context));

        LinearLayout usernameRow = new LinearLayout(context);
        LayoutParams usernameRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        usernameRowParams.setMargins(0, UiHelper.dpToPx(25, context), 0, 0);
        usernameRow.setLayoutParams(usernameRowParams);
        usernameRow.setOrientation(LinearLayout.HORIZONTAL);
        // Account and password rows share this background colour, with only 2 dp between them
        // against 25 dp above the account row.
        usernameRow.setBackgroundColor(Color.parseColor("#00dbee"));

        ImageView usernameIcon = new ImageView(context);
        // One params object, 42 by 40 dp with 5 dp on every side, is reused for the password icon
        // too, so editing it resizes both icons.
        LayoutParams iconParams = new LayoutParams(UiHelper.dpToPx(42, context), UiHelper.dpToPx(40, context));
        iconParams.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context));
        usernameIcon.setLayoutParams(iconParams);
        usernameIcon.setBackgroundDrawable(BitmapAssets.bitmap);
        usernameRow.addView(usernameIcon);

        usernameInput = UiHelper.createEditText(context);
        usernameInput.setBackgroundColor(UiHelper.inputBackgroundColor);
        usernameInput.setLayoutParams(inputParams);
        // Text and hint use backgroundColor, the same value as the root background, drawn on
        // inputBackgroundColor.
        usernameInput.setTextColor(UiHelper.backgroundColor);
        usernameInput.setSingleLine();
        usernameInput.setHint("Tên Đăng nhập");
        usernameInput.setHintTextColor(UiHelper.backgroundColor);
        usernameRow.addView(usernameInput);
        root.addView(usernameRow);

        LinearLayout passwordRow = new LinearLayout(context);
        LayoutParams passwordRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        passwordRowParams.setMargins(0, UiHelper.dpToPx(2, context), 0, 0);
        passwordRow.setLayoutParams(passwordRowParams);
        passwordRow.setOrientation(LinearLayout.HORIZONTAL);
        passwordRow.setBackgroundColor(Color.parseColor("#00dbee"));

        ImageView passwordIcon = new ImageView(context);
        passwordIcon.setLayoutParams(iconParams);
        passwordIcon.setBackgroundDrawable(ImageIconFirst.icon);
        passwordRow.addView(passwordIcon);

        passwordInput = UiHelper.createEditText(context);
        passwordInput.setHint("Mật khẩu");
        // TYPE_CLASS_TEXT must be combined with the password variation for the typed characters to
        // be masked.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setTextColor(UiHelper.backgroundColor);
        passwordInput.setLayoutParams(inputParams);
        passwordInput.setHintTextColor(UiHelper.backgroundColor);
        passwordInput.setBackgroundColor(UiHelper.inputBackgroundColor);
        passwordRow.addView(passwordInput);
        root.addView(passwordRow);

        // The checkbox sits directly in root, between the password row and the login button.
        rememberPasswordBox = new CheckBox(context);
        rememberPasswordBox.setTextColor(UiHelper.textColor);
        rememberPasswordBox.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        rememberPasswordBox.setText("Nhớ mật khẩu");
        root.addView(rememberPasswordBox);

        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        root.addView(buttonLayout);

        // Width 0 with weight 1.0 stretches the login button across buttonLayout, keeping 5 dp at
        // the sides and 10 dp above and below.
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
        // bottomLayout receives the icon-button row first and then the text links, in the order
        // they are added below.
        root.addView(bottomLayout);

        // A 25 dp row with 5 dp above, shared by all four link texts.
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, UiHelper.dpToPx(25, context));
        textParams.setMargins(0, UiHelper.dpToPx(5, context), 0, 0);

        LayoutParams buttonRowParams = new LayoutParams(LayoutParams.MATCH_PARENT, UiHelper.dpToPx(150, context));
        buttonRowParams.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(10, context), UiHelper.dpToPx(5, context), 0);

        // The same colour pair goes to all three createGradientButton calls; each button then has
        // its background set to an icon drawable.
        int topColor = -12558948;
        int bottomColor = -9532990;

        secondButton = UiHelper.createGradientButton(context, topColor, bottomColor);
        // 60 by 65 dp with 5 dp margins and shared by all three icon buttons, so one change
        // resizes them all.
        LayoutParams smallButtonParams = new LayoutParams(UiHelper.dpToPx(60, context), UiHelper.dpToPx(65, context));
        smallButtonParams.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context));
        secondButton.setLayoutParams(smallButtonParams);
        secondButton.setGravity(Gravity.LEFT);
        secondButton.setBackgroundDrawable(PngIconTwo.icon);
        secondButton.setTextColor(Color.WHITE);
        
        thirdButton = UiHelper.createGradientButton(context, topColor, bottomColor);
        thirdButton.setLayoutParams(smallButtonParams);
        thirdButton.setGravity(Gravity.LEFT);
        thirdButton.setBackgroundDrawable(LargeIcon.image);
        thirdButton.setTextColor(Color.WHITE);
        
        firstButton = UiHelper.createGradientButton(context, topColor, bottomColor);
        firstButton.setLayoutParams(smallButtonParams);
        firstButton.setGravity(Gravity.LEFT);
        firstButton.setBackgroundDrawable(EmbeddedImages.iconDrawable);
        firstButton.setTextColor(Color.WHITE);
        
        buttonRow = new LinearLayout(context);
        buttonRow.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buttonRow.setGravity(Gravity.CENTER);
        buttonRow.setOrientation(LinearLayout.VERTICAL);
        LinearLayout centeredButtonLayout = new LinearLayout(context);
        centeredButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity CENTER centres the buttons horizontally inside the full-width row.
        centeredButtonLayout.setGravity(Gravity.CENTER);
        centeredButtonLayout.setBackgroundColor(UiHelper.backgroundColor);
        LayoutParams buttonRowLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonRowLayoutParams.setMargins(UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context), UiHelper.dpToPx(5, context));
        centeredButtonLayout.setLayoutParams(buttonRowLayoutParams);
        buttonRow.addView(centeredButtonLayout);
        bottomLayout.addView(buttonRow);
        
        // The add order, not the creation order above, fixes the left-to-right order of the
        // buttons.
        centeredButtonLayout.addView(firstButton);
        centeredButtonLayout.addView(secondButton);
        centeredButtonLayout.addView(thirdButton);
        // GONE, unlike INVISIBLE, takes the first button out of layout, so the two remaining
        // buttons centre without an empty slot; the button object still exists for callers.
        if(VTCid.vtcIdEnabled)
        	this.firstButton.setVisibility(View.VISIBLE);
        else {
        	this.firstButton.setVisibility(View.GONE);
        }
        
        // 25 by 25 dp, aligned left and vertically centred, and shared by all four link icons.
        LayoutParams playParams = new LayoutParams(UiHelper.dpToPx(25, context), UiHelper.dpToPx(25, context));
        playParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        playNowLayout = new LinearLayout(context);
        playNowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        playNowLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        playNowLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView playIcon = new ImageView(context);
        playIcon.setLayoutParams(playParams);
        playIcon.setBackgroundDrawable(SmallIconAssets.image);
        playNowLayout.addView(playIcon);
        playNowText = UiHelper.createTextView(context);
        // Html.fromHtml turns the formatted markup into blue underlined text; the same format
        // string is used for every link label.
        playNowText.setText(Html.fromHtml(String.format("<font color=\"#005fbf\"><u>%s</u></font>", "Chơi ngay")));
        playNowText.setLayoutParams(textParams);
        playNowLayout.addView(playNowText);
        // When the flag is false, playNowLayout and playNowText are built but never attached, so
        // listeners set on them have no visible effect.
        if(VTCid.playNow)
        	bottomLayout.addView(playNowLayout);

        registerLayout = new LinearLayout(context);
        registerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        registerLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        registerLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView registerIcon = new ImageView(context);
        registerIcon.setLayoutParams(playParams);
        registerIcon.setBackgroundDrawable(SmallIconAssets.image);
        registerIcon.setScaleType(ScaleType.CENTER_INSIDE);
        registerLayout.addView(registerIcon);
        registerText = UiHelper.createTextView(context);
        registerText.setText(Html.fromHtml(String.format("<font color=\"#005fbf\"><u>%s</u></font>", "Đăng ký Tài khoản")));
        registerText.setLayoutParams(textParams);
        registerLayout.addView(registerText);
        // Register, change-password and forgot-password rows are added unconditionally, after
        // play-now when it is shown.
        bottomLayout.addView(registerLayout);

        changePasswordLayout = new LinearLayout(context);
        changePasswordLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        changePasswordLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        changePasswordLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView changePasswordIcon = new ImageView(context);
        changePasswordIcon.setLayoutParams(playParams);
        changePasswordIcon.setBackgroundDrawable(SmallIconAssets.image);
        changePasswordLayout.addView(changePasswordIcon);
        changePasswordText = UiHelper.createTextView(context);
        changePasswordText.setLayoutParams(textParams);
        changePasswordText.setText(Html.fromHtml(String.format("<font color=\"#005fbf\"><u>%s</u></font>", "Đổi Mật Khẩu")));
        changePasswordLayout.addView(changePasswordText);
        bottomLayout.addView(changePasswordLayout);

        forgotPasswordLayout = new LinearLayout(context);
        forgotPasswordLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        forgotPasswordLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        forgotPasswordLayout.setOrientation(LinearLayout.HORIZONTAL);
        ImageView forgotPasswordIcon = new ImageView(context);
        forgotPasswordIcon.setLayoutParams(playParams);
        forgotPasswordIcon.setBackgroundDrawable(SmallIconAssets.image);
        forgotPasswordLayout.addView(forgotPasswordIcon);
        forgotPasswordText = UiHelper.createTextView(context);
        forgotPasswordText.setLayoutParams(textParams);
        forgotPasswordText.setText(Html.fromHtml(String.format("<font color=\"#005fbf\"><u>%s</u></font>", "Quên Mật Khẩu")));
        forgotPasswordLayout.addView(forgotPasswordText);
        bottomLayout.addView(forgotPasswordLayout);
        
        RelativeLayout.LayoutParams linkParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Added straight to rootLayout, after the header and anything createContent placed there.
        LinearLayout linkBar = new LinearLayout(context);
        linkBar.setGravity(Gravity.LEFT);
        linkBar.setOrientation(LinearLayout.HORIZONTAL);
        linkBar.setLayoutParams(linkParams);
        rootLayout.addView(linkBar);
        
        // Both texts use these params; weight 1.0 on each splits linkBar's spare width evenly,
        // with 15 dp side margins and 2 dp above and below.
        LayoutParams tickerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0F);
        tickerParams.setMargins(UiHelper.dpToPx(15, context), UiHelper.dpToPx(2, context), UiHelper.dpToPx(15, context), UiHelper.dpToPx(2, context));
        TextView linkText = UiHelper.createTextView(context);
        linkText.setTextColor(UiHelper.textColor);
        linkText.setGravity(Gravity.LEFT);
        linkText.setText(Html.fromHtml("<font color=\"#005fbf\"><u>https://id.portal.example</u></font>"));
        linkText.setLayoutParams(tickerParams);
        // The only click listener set in this class; HomepageLinkListener receives this layout and
        // the context.
        linkText.setOnClickListener(new HomepageLinkListener(this, context));
        linkBar.addView(linkText);
        
        TextView versionText = UiHelper.createTextView(context);
        versionText.setTextColor(UiHelper.textColor);
        versionText.setGravity(Gravity.RIGHT);
        // The version label is a literal in markup, so it changes only by editing this text.
        versionText.setText(Html.fromHtml("<font color=\"#005fbf\">Version: 2.1.8</font>"));
        versionText.setLayoutParams(tickerParams);
        linkBar.addView(versionText);
	}
}
