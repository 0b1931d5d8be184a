/*
 * Builds the OTP entry dialog layout in code. A root LinearLayout holds a body made by
 * UiHelper.createDialogBody with a message view. That body contains a vertical, centered panel
 * with a numeric single-line input and a submit button, and a bottom spacer follows it.
 * LoginResultHandler wraps rootLayout in a dialog and attaches OtpConfirmListener to submitButton,
 * which then reads inputField.
 */
package com.pelleren.vtcid.lib.login;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.UiHelper;

public final class OtpDialogViews {
	public Button submitButton;
	
	public EditText inputField;
	
	public TextView messageView;
	

	public LinearLayout rootLayout;
	

    public OtpDialogViews(final Context context) {
    	// root layout
		rootLayout = new LinearLayout(context);
		
		messageView = new TextView(context);
		final LinearLayout body = UiHelper.createDialogBody(rootLayout, messageView);

		final LinearLayout inputPanel = new LinearLayout(context);
		// The same params object, with 5 dp side margins and 10 dp top and bottom margins, is
		// reused for the input field below.
		LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		panelParams.setMargins(UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(10, context),
				UiHelper.dpToPx(5, context),
				UiHelper.dpToPx(10, context));
		inputPanel.setLayoutParams(panelParams);
		inputPanel.setGravity(Gravity.CENTER);
		inputPanel.setOrientation(LinearLayout.VERTICAL);
		body.addView(inputPanel);

		inputField = UiHelper.createEditText(context);
		inputField.setHint("");
		// The number input type brings up a numeric keyboard for the code.
		inputField.setInputType(InputType.TYPE_CLASS_NUMBER);
		inputField.setLayoutParams(panelParams);
		inputField.setSingleLine();
		inputPanel.addView(inputField);

		submitButton = UiHelper.createButton(context, 100);
		submitButton.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		submitButton.setText("");

		inputPanel.addView(submitButton);

		final View space = UiHelper.createBottomView(context);
		rootLayout.addView(space);
    }
}
