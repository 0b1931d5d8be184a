/*
 * Builds every view of the VCoin payment screen in code and keeps them in package fields for the
 * controller and the list tasks. A full-size vertical root holds a header that ends in the "X"
 * close button, then a horizontally centred content column. The column starts with a two-line
 * currency section, followed by three groups, each led by a 45 dp button with a 5 dp top margin.
 * The card and price groups each put a ListView fixed at 200 dp inside its own panel, so the tasks
 * switch lists by panel visibility. The last group is followed by two plain text views.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.openid.VTCLoginFacebookLayout;

/**
 * Views of the VCoin payment screen; VCoinPaymentController wires and shows or hides them.
 */
final class VCoinPaymentLayout {
	LinearLayout root;
	Button btnClose;
	LinearLayout currencySection;
	TextView goldView;
	TextView extraCurrencyView;
	Button btnCard;
	LinearLayout cardPanel;
	ListView cardList;
	Button btnPackage;
	LinearLayout pricePanel;
	ListView priceList;
	Button btnProgress;
	TextView optionFourView;
	TextView optionFiveView;

	VCoinPaymentLayout(Context c) {
		root = new LinearLayout(c);
		root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(UiHelper.backgroundColor);

		LinearLayout header = UiHelper.createHeader(c, "");
		btnClose = UiHelper.createButton(c, UiHelper.buttonColor, UiHelper.backgroundColor);
		btnClose.setText("X");
		header.addView(btnClose);
		root.addView(header);

		LinearLayout content = VTCLoginFacebookLayout.createContent(c, root);
		content.setGravity(Gravity.CENTER_HORIZONTAL);

		currencySection = new LinearLayout(c);
		currencySection.setOrientation(LinearLayout.VERTICAL);
		goldView = UiHelper.createTextView(c);
		currencySection.addView(goldView);
		extraCurrencyView = UiHelper.createTextView(c);
		currencySection.addView(extraCurrencyView);
		content.addView(currencySection);

		btnCard = addButton(c, content, "Nạp thẻ");
		cardPanel = new LinearLayout(c);
		cardList = new ListView(c);
		// Each panel is added to content right after its button, so each list sits directly below
		// the button it belongs to.
		cardPanel.addView(cardList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiHelper.dpToPx(200, c)));
		content.addView(cardPanel);

		btnPackage = addButton(c, content, "Mua gói");
		pricePanel = new LinearLayout(c);
		priceList = new ListView(c);
		pricePanel.addView(priceList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiHelper.dpToPx(200, c)));
		content.addView(pricePanel);

		btnProgress = addButton(c, content, "Tài khoản");
		optionFourView = UiHelper.createTextView(c);
		content.addView(optionFourView);
		optionFiveView = UiHelper.createTextView(c);
		content.addView(optionFiveView);
	}

	/**
	 * Creates a full-width button in the shared colours, 45 dp tall with 5 dp above it, and
	 * appends it to parent. It returns the button so the constructor can keep it in a field for
	 * listeners to be attached.
	 */
	private static Button addButton(Context c, LinearLayout parent, String text) {
		Button button = UiHelper.createButton(c, UiHelper.buttonColor, UiHelper.backgroundColor);
		button.setText(text);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiHelper.dpToPx(45, c));
		lp.setMargins(0, UiHelper.dpToPx(5, c), 0, 0);
		parent.addView(button, lp);
		return button;
	}
}
