/*
 * Builds a completion screen in code: a header with an empty title, a content area holding a
 * centred title text and a done button, and a footer when VTCid.footerFlag is 0. The fields are
 * public so other code can set the title text, attach a listener to doneButton and place
 * rootLayout on screen.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.openid.VTCLoginFacebookLayout;

public final class CompletionView {
	public LinearLayout rootLayout;
	public TextView titleView;
	public Button doneButton;

	public CompletionView(Context c) {
		rootLayout = new LinearLayout(c);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(UiHelper.backgroundColor);

		LinearLayout header = UiHelper.createHeader(c, "");
		rootLayout.addView(header);
		
		LinearLayout content = VTCLoginFacebookLayout.createContent(c, rootLayout);
		// One LayoutParams object is shared by the title and the button, giving both 5dp side and
		// top margins and no bottom margin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(
				UiHelper.dpToPx(5, c),
				UiHelper.dpToPx(5, c), 
				UiHelper.dpToPx(5, c), 
				0
		);
		
		titleView = UiHelper.createTextView(c);
		titleView.setTextColor(UiHelper.highlightTextColor);
		titleView.setGravity(Gravity.CENTER);
		titleView.setLayoutParams(lp);
		content.addView(titleView);
		
		doneButton = UiHelper.createButton(c, UiHelper.buttonColor, UiHelper.backgroundColor);
		doneButton.setLayoutParams(lp);
		doneButton.setText("HOÀN TẤT");
		content.addView(doneButton);

		content.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// show footer
		if(VTCid.footerFlag == 0){
            rootLayout.addView(UiHelper.createFooter(c));
		}
	}
}
