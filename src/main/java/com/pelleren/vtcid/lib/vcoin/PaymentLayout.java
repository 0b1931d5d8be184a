/*
 * Builds the normal-mode payment screen in code. A full-size vertical root takes the shared
 * background colour and a header with an empty title. Below it, a content area from
 * VTCLoginFacebookLayout.createContent holds a centred two-column grid that fills it. gridView is
 * public so a list adapter can be attached from outside, and layoutRoot is the view to display.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.openid.VTCLoginFacebookLayout;

/**
 * Normal-mode payment screen: header and a grid of the payment list.
 */
public final class PaymentLayout {
	public LinearLayout layoutRoot;
	public GridView gridView;

	public PaymentLayout(Context c) {
		layoutRoot = new LinearLayout(c);
		layoutRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layoutRoot.setOrientation(LinearLayout.VERTICAL);
		layoutRoot.setBackgroundColor(UiHelper.backgroundColor);
		layoutRoot.addView(UiHelper.createHeader(c, ""));

		LinearLayout content = VTCLoginFacebookLayout.createContent(c, layoutRoot);
		gridView = new GridView(c);
		gridView.setNumColumns(2);
		gridView.setGravity(Gravity.CENTER);
		gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		content.addView(gridView);
	}
}
