/*
 * Builds the payment form entirely in code: a header, a row with a type spinner beside the serial
 * field, a numeric card code field, a label, the submit button, an optional notice and an optional
 * footer. It holds no logic of its own. CardPaymentForm and VcoinPaymentForm fill the spinner,
 * attach the listeners and hide the spinner in card mode, and CardPaymentForm replaces the input
 * length filters. The public fields are the handles they use.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.openid.VTCLoginFacebookLayout;
import com.pelleren.vtcid.lib.res.CardCodeInputBackground;
import com.pelleren.vtcid.lib.res.SerialInputBackground;
import com.pelleren.vtcid.lib.res.SpinnerBackground;

public final class PaymentFormView {
	public LinearLayout rootLayout;
	public Spinner typeSpinner;
	public EditText cardCodeInput;
	public Button submitButton;
	public EditText serialInput;
	private TextView labelView;
	private Drawable inputBackground = null;
	private TextView noticeView;

	public PaymentFormView(Context c) {
		rootLayout = new LinearLayout(c);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(UiHelper.backgroundColor);

		LinearLayout header = UiHelper.createHeader(c, "");
		rootLayout.addView(header);
		
		LinearLayout content = VTCLoginFacebookLayout.createContent(c, rootLayout);
		// This single LayoutParams object is later passed to the serial row, the label, the submit
		// button and the notice, so any change to its margins reaches all four views.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(
				UiHelper.dpToPx(5, c),
				UiHelper.dpToPx(5, c), 
				UiHelper.dpToPx(5, c), 
				UiHelper.dpToPx(5, c)
		);
		
		// card type selector
		typeSpinner = UiHelper.createSpinner(c);
		typeSpinner.setBackgroundDrawable(SpinnerBackground.drawable);
		// Fixed at 100dp by 54dp, matching the 54dp height of both input fields.
		typeSpinner.setLayoutParams(new LinearLayout.LayoutParams(
				UiHelper.dpToPx(100, c),
				UiHelper.dpToPx(54, c))
		);
		
		serialInput = UiHelper.createEditText(c);
		serialInput.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				UiHelper.dpToPx(54, c))
		);
		serialInput.setSingleLine();
		serialInput.setGravity(Gravity.CENTER_VERTICAL);
		serialInput.setTextColor(UiHelper.textColor);
		inputBackground = SerialInputBackground.drawable;
		// set background
		serialInput.setBackgroundDrawable(inputBackground);
		// set hint color
		serialInput.setHintTextColor(UiHelper.hintTextColor);
		serialInput.setInputType(InputType.TYPE_CLASS_TEXT);
		serialInput.setHint("Số Seri");
		// Default limit of 15 characters; CardPaymentForm calls setFilters, which replaces this
		// array and gives 12 in vcoin mode.
		serialInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		LinearLayout ll = new LinearLayout(c);
		ll.setLayoutParams(lp);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setBackgroundColor(UiHelper.backgroundColor);
		// The spinner is added first so it sits left of the serial field; with the spinner GONE in
		// card mode, the serial field fills the row alone.
		ll.addView(typeSpinner);
		ll.addView(serialInput);
		ll.setGravity(Gravity.CENTER);
		content.addView(ll);
		// card code
		cardCodeInput = UiHelper.createEditText(c);
		cardCodeInput.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				UiHelper.dpToPx(54, c))
		);
		cardCodeInput.setSingleLine();
		cardCodeInput.setHint("Mã thẻ");
		cardCodeInput.setTextColor(UiHelper.textColor);
		// Numeric-only input, so the card code keyboard shows digits, while the serial field above
		// accepts any text.
		cardCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		cardCodeInput.setBackgroundDrawable(CardCodeInputBackground.drawable);
		// set hint color
		cardCodeInput.setHintTextColor(UiHelper.hintTextColor);
		cardCodeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
		content.addView(cardCodeInput);
		
		labelView = UiHelper.createTextView(c);
		labelView.setTextColor(UiHelper.textColor);
		labelView.setGravity(Gravity.CENTER);
		labelView.setLayoutParams(lp);
		content.addView(labelView);
		
		// The serial row and labelView already hold this same lp object, so this call changes
		// their margins too. All four views end up with 2dp sides and 5dp top and bottom, not the
		// 5dp sides set earlier.
		lp.setMargins(UiHelper.dpToPx(2, c), 
				UiHelper.dpToPx(5, c), 
				UiHelper.dpToPx(2, c), 
				UiHelper.dpToPx(5, c));
		
		submitButton = UiHelper.createButton(c, UiHelper.buttonColor, UiHelper.backgroundColor);
		submitButton.setLayoutParams(lp);
		submitButton.setText("THANH TOÁN");
		content.addView(submitButton);

		// Giá trị thẻ nạp không thỏa gói mua thẻ tháng, hệ thống sẽ tự động chuyển thành KNB đúng theo mệnh giá được nạp
		noticeView = UiHelper.createTextView(c);
        noticeView.setTextColor(UiHelper.noticeTextColor);
        noticeView.setGravity(Gravity.CENTER);
        noticeView.setLayoutParams(lp);
		noticeView.setText("Giá trị thẻ nạp không thỏa gói mua thẻ tháng, hệ thống sẽ tự động chuyển thành KNB đúng theo mệnh giá được nạp");
        content.addView(noticeView);
		// hidden by default
		noticeView.setVisibility(View.GONE);
		// shown only when the notice flag is set
		if (VTCid.monthlyCardMode == 1) {
			noticeView.setVisibility(View.VISIBLE);
		}

		content.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// show footer
		if(VTCid.footerFlag == 0){
            rootLayout.addView(UiHelper.createFooter(c));
		}

	}
}
