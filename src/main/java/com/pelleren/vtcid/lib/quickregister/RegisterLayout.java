/*
 * Builds the quick-registration result screen in code, with no XML. It stacks a header, a content
 * container with a title, account and password labels, an icon box, two notice labels and a button
 * row, then a footer. The button and the two labels are public fields, so QuickRegister can attach
 * the click listener and RegisterTask can fill in the text and show or hide the button.
 */
package com.pelleren.vtcid.lib.quickregister;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.openid.VTCLoginFacebookLayout;
import com.pelleren.vtcid.lib.icons.IconAssets;

public final class RegisterLayout {
	public Button completeButton;
	public LinearLayout root;
	public TextView accountText;
	public TextView passwordText;
	/**
	 * Tells the user the credentials are shown only once and should be noted or captured; it is
	 * passed to addLabel as is.
	 */
	private String warningText = "<font color=red>Tài khoản và mật khẩu chỉ hiển thị một lần duy nhất</font>. Đề nghị bạn <font color=blue>ghi nhớ</font> hoặc <font color=blue>chụp ảnh màn hình giao diện này</font> để lưu lại.";
	
	public RegisterLayout(Context context) {
		root = new LinearLayout(context);

		// The root fills its parent in both directions and stacks its children vertically.
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(UiHelper.backgroundColor);
		
		// Title bar
		LinearLayout titleBar = UiHelper.createHeader(context, "");
		root.addView(titleBar);
		
		// Container
		LinearLayout container = VTCLoginFacebookLayout.createContent(context, root);
		// Shared by both notice labels: full width, wrap height, 5dp side margins and 10dp top and
		// bottom margins.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(
				UiHelper.dpToPx(5, context), 
				UiHelper.dpToPx(10, context), 
				UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(10, context));
		UiHelper.addTitle(context, container, "Đăng nhập không cần đăng ký thành công!");
		
		// Account
		accountText = UiHelper.createTextView(context);
		// Left-aligned with 5dp horizontal padding; it starts with no useful text and is set after
		// the server replies.
		accountText.setGravity(Gravity.LEFT);
        accountText.setPadding(UiHelper.dpToPx(5, context), 0, UiHelper.dpToPx(5, context), 0);
        container.addView(accountText);
        
        // Password
        passwordText = UiHelper.createTextView(context);
        // Set up the same way as the account label, and filled with the generated password on
        // success.
        passwordText.setGravity(Gravity.LEFT);
        passwordText.setPadding(UiHelper.dpToPx(5, context), 0, UiHelper.dpToPx(5, context), 0);
        container.addView(passwordText);
		       
        // Icon
		LinearLayout layoutIcon = new LinearLayout(context);
		// A full-width box 100dp tall that centers a 100dp by 100dp image both ways.
		layoutIcon.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				UiHelper.dpToPx(100, context)));
		layoutIcon.setBackgroundColor(UiHelper.backgroundColor);
		layoutIcon.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		ImageView icon = new ImageView(context);
		icon.setLayoutParams(new LinearLayout.LayoutParams(UiHelper.dpToPx(100, context), UiHelper.dpToPx(100, context)));
		icon.setBackgroundDrawable(IconAssets.icon);
		layoutIcon.addView(icon);
		container.addView(layoutIcon);
		
		// Warning
		TextView info = UiHelper.addLabel(context, container, lp, warningText);
		info.setTextColor(UiHelper.textColor);
		info = UiHelper.addLabel(context, container, lp, "Để bảo mật và ghi nhớ tốt hơn chúng tôi khuyên bạn nên dùng cách \"Đăng ký tài khoản\" ở giao diện Login");
		info.setTextColor(UiHelper.textColor);
		
		LinearLayout buttonRow = new LinearLayout(context);
		// The row fills the container's width and height, so the button gets whatever space is
		// left below the labels.
		buttonRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		container.addView(buttonRow);
		
		// Complete Button
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		
		buttonParams.setMargins(UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(5, context));
		
		completeButton = UiHelper.createButton(context, UiHelper.buttonColor, UiHelper.backgroundColor);
		completeButton.setLayoutParams(buttonParams);
		completeButton.setText("Hoàn tất");
		buttonRow.addView(completeButton);
		
		// Footer
        root.addView(UiHelper.createFooter(context));
	}
}
