/*
 * Builds a friend-invite screen entirely in code. The screen has a header row with a logo, a
 * search field and a search button, then a content area holding a one-column GridView, then a
 * footer with a select-all check box and an invite button. The constructor creates the root
 * vertical LinearLayout and fills it in that order. The widgets callers need are left in public
 * fields for them to wire up. createHeader and createFooter assign those fields as a side effect,
 * so the fields are only set once those methods have run on this instance. No listeners or data
 * are attached here.
 */
package com.pelleren.vtcid.lib.openid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.icons.IconResources;
import com.pelleren.vtcid.lib.icons.InputResources;

public class VTCLoginFacebookLayout {

	/**
	 * Root of the whole view tree; every other public widget field is a descendant of it.
	 */
	public LinearLayout layout;
	public GridView gridInvite;
	public Button btnInvite;

	public CheckBox chkAll;
	public Button btnSearch;
	public EditText txtSearch;

	public VTCLoginFacebookLayout(Context ctx) {
		layout = new LinearLayout(ctx);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);
		// Header, content and footer stack top to bottom.
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(UiHelper.backgroundColor);

		LinearLayout layHeader = createHeader(ctx, "Mời Bạn Bè    ");

		layout.addView(layHeader);

		// createContent adds its own weighted wrapper to layout and returns the innermost
		// container, so layInfo and the grid end up three levels below the root rather than
		// directly under it.
		LinearLayout layContent = createContent(ctx, layout);
		LinearLayout layInfo = new LinearLayout(ctx);
		LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layInfo.setLayoutParams(params1);
		layInfo.setBackgroundColor(UiHelper.hintTextColor);
		layContent.addView(layInfo);


		gridInvite = new GridView(ctx);
		LayoutParams param2 = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		gridInvite.setGravity(Gravity.CENTER);
		gridInvite.setHorizontalSpacing(UiHelper.dpToPx(8, ctx));
		// A single column makes the grid lay its items out as a vertical list of full-width rows.
		gridInvite.setNumColumns(1);
		gridInvite.setLayoutParams(param2);
		layInfo.addView(gridInvite);

		// The footer is added after the content, and the content wrapper has weight 1 and takes
		// the leftover height, which keeps the footer below it at the bottom of the root.
		LinearLayout layFooter = createFooter(ctx);
		layout.addView(layFooter);

	}

	/**
	 * Adds a wrapper to parent with weight 1, so it fills the vertical space left by its siblings.
	 * Inside it nests a full-size, horizontally centred layout and returns the innermost
	 * wrap-content vertical container. Callers add their content to that returned container, not
	 * to parent.
	 */
	public static LinearLayout createContent(Context ctx, LinearLayout parent) {
		LinearLayout layOut = new LinearLayout(ctx);

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 1f);
		layOut.setLayoutParams(params);
		layOut.setGravity(Gravity.CENTER_HORIZONTAL);
		layOut.setOrientation(LinearLayout.VERTICAL);
		parent.addView(layOut);
		LinearLayout layCenter = new LinearLayout(ctx);

		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		layCenter.setLayoutParams(params);
		layCenter.setGravity(Gravity.CENTER_HORIZONTAL);
		layCenter.setOrientation(LinearLayout.VERTICAL);
		layOut.addView(layCenter);

		LinearLayout layCenterContainer = new LinearLayout(ctx);

		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		layCenterContainer.setLayoutParams(params);
		layCenterContainer.setOrientation(LinearLayout.VERTICAL);
		layCenter.addView(layCenterContainer);

		return layCenterContainer;

	}

	/**
	 * Builds the footer row and assigns chkAll and btnInvite; each call replaces those fields with
	 * new widgets, so calling it twice leaves the fields pointing at the second footer only.
	 */
	public LinearLayout createFooter(Context ctx) {
		LinearLayout layOut = new LinearLayout(ctx);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layOut.setGravity(Gravity.LEFT);
		layOut.setOrientation(LinearLayout.HORIZONTAL);
		layOut.setLayoutParams(params);
		layOut.setBackgroundColor(UiHelper.footerColor);

		// Both footer children get weight 1, so they share the row's spare width evenly.
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 1f);
		params1.setMargins(UiHelper.dpToPx(15, ctx), UiHelper.dpToPx(
				2, ctx), UiHelper.dpToPx(15, ctx), UiHelper.dpToPx(
				2, ctx));

		chkAll = new CheckBox(ctx);
		chkAll.setTextColor(UiHelper.backgroundColor);
		chkAll.setGravity(Gravity.LEFT);
		chkAll.setText("Chọn tất cả");
		chkAll.setChecked(true);
		chkAll.setLayoutParams(params1);
		layOut.addView(chkAll);

		params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 1f);
		params1.setMargins(UiHelper.dpToPx(15, ctx), UiHelper.dpToPx(
				5, ctx), UiHelper.dpToPx(15, ctx), UiHelper.dpToPx(
				5, ctx));

		btnInvite = UiHelper.createButton(ctx, UiHelper.buttonColor, UiHelper.backgroundColor);
		btnInvite.setLayoutParams(params1);
		btnInvite.setText("Mời bạn");
		btnInvite.setTextSize(14);
		layOut.addView(btnInvite);

		return layOut;
	}

	/**
	 * Builds the header and assigns txtSearch and btnSearch. The header is a vertical container
	 * with one horizontal row holding the logo, a 180 dp search field and a 50 dp search button.
	 * Every size goes through UiHelper.dpToPx, so it scales with screen density.
	 */
	public LinearLayout createHeader(Context ctx, String title) {

		LinearLayout layOut = new LinearLayout(ctx);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(UiHelper.dpToPx(20, ctx), UiHelper.dpToPx(
				5, ctx), 0, UiHelper.dpToPx(5, ctx));
		layOut.setOrientation(LinearLayout.VERTICAL);

		LinearLayout lay = new LinearLayout(ctx);
		LayoutParams layparam = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		lay.setLayoutParams(layparam);
		// This second setLayoutParams replaces the first, so the row ends up with params, which
		// carry a 20 dp left margin and 5 dp top and bottom margins.
		lay.setLayoutParams(params);
		lay.setOrientation(LinearLayout.HORIZONTAL);
		layOut.addView(lay);

		ImageView logoImg = new ImageView(ctx);
		logoImg.setImageDrawable(IconResources.iconBitmap);
		LayoutParams logoParams = new LayoutParams(UiHelper.dpToPx(80, ctx),
				UiHelper.dpToPx(65 - 15, ctx));

		logoParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		logoImg.setLayoutParams(logoParams);
		lay.addView(logoImg);

		// params is reassigned here for the search field; the row keeps the earlier object it was
		// given above.
		params = new LayoutParams(UiHelper.dpToPx(180, ctx),
				LayoutParams.FILL_PARENT);
		params.setMargins(UiHelper.dpToPx(5, ctx),
				UiHelper.dpToPx(5, ctx), UiHelper.dpToPx(5, ctx),
				UiHelper.dpToPx(5, ctx));

		txtSearch = UiHelper.createEditText(ctx);
		txtSearch.setLayoutParams(params);
		txtSearch.setHint("Nhập tên");
		txtSearch.setTextColor(UiHelper.textColor);
		txtSearch.setBackgroundDrawable(InputResources.textFieldBackground);
		txtSearch.setHintTextColor(UiHelper.hintTextColor);
		lay.addView(txtSearch);

		btnSearch = UiHelper.createButton(ctx, UiHelper.buttonColor, UiHelper.backgroundColor);

		params = new LayoutParams(UiHelper.dpToPx(50, ctx),
				LayoutParams.FILL_PARENT);
		params.setMargins(UiHelper.dpToPx(0, ctx),
				UiHelper.dpToPx(5, ctx), UiHelper.dpToPx(5, ctx),
				UiHelper.dpToPx(5, ctx));
		btnSearch.setLayoutParams(params);
		btnSearch.setText("Tìm");
		btnSearch.setTextSize(14);
		lay.addView(btnSearch);

		// The header colour comes from a literal hex string here rather than from UiHelper like
		// the other colours.
		layOut.setBackgroundColor(Color.parseColor("#00C4EE"));

		return layOut;

	}
	
}
