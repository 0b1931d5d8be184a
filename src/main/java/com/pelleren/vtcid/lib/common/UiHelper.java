/*
 * Static factory helpers that build the code-made screens' views from a shared palette and text
 * size. The colour fields are public and mutable, and each helper reads them at call time, so a
 * changed colour affects only views built afterwards. Sizes given in dp are turned into pixels
 * through dpToPx with the device's display density.
 */
package com.pelleren.vtcid.lib.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Plain views and colours shared by the screens that are built in code.
 */
public final class UiHelper {
	/**
	 * Colours are packed ARGB ints, and the leading FF makes each one fully opaque.
	 */
	public static int backgroundColor = 0xFFFFFFFF;
	public static int textColor = 0xFF333333;
	public static int buttonColor = 0xFF0B6EB8;
	public static int hintTextColor = 0xFF888888;
	public static int inputBackgroundColor = 0xFF0090A8;
	public static int highlightTextColor = 0xFF0B6EB8;
	public static int statusColor = 0xFFD32F2F;
	public static int errorTextColor = 0xFFD32F2F;
	public static int messageColor = 0xFFD32F2F;
	public static int noticeTextColor = 0xFF555555;
	public static int labelColor = 0xFF333333;
	public static int footerColor = 0xFF0B6EB8;
	/**
	 * In scaled pixels, since TextView.setTextSize(float) takes sp units.
	 */
	public static float labelSize = 16f;

	private UiHelper() {
	}

	/**
	 * Multiplies by the display density and rounds to the nearest pixel. For example, 60 dp at
	 * density 1.5 gives 90 px, and 10 dp at density 2.75 gives 27.5, which rounds to 28.
	 */
	public static int dpToPx(int dp, Context context) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static TextView createTextView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextColor(textColor);
		return textView;
	}

	/**
	 * Starts from createTextView and then overrides its colour, so the default textColor set there
	 * is replaced by color.
	 */
	public static TextView createLabel(Context context, int color, float size) {
		TextView textView = createTextView(context);
		textView.setTextColor(color);
		textView.setTextSize(size);
		return textView;
	}

	public static EditText createEditText(Context context) {
		EditText editText = new EditText(context);
		editText.setTextColor(textColor);
		editText.setHintTextColor(hintTextColor);
		return editText;
	}

	public static Spinner createSpinner(Context context) {
		return new Spinner(context);
	}

	/**
	 * The textColor parameter shadows the static field, so the colour passed in is used here, not
	 * UiHelper.textColor.
	 */
	public static Button createButton(Context context, int color, int textColor) {
		Button button = new Button(context);
		button.setBackgroundColor(color);
		button.setTextColor(textColor);
		return button;
	}

	/** A button in the plain colours, at least widthDp wide. */
	public static Button createButton(Context context, int widthDp) {
		// The background uses buttonColor and the text uses backgroundColor. setMinWidth only sets
		// a lower bound, so the button can grow wider than widthDp.
		Button button = createButton(context, buttonColor, backgroundColor);
		button.setMinWidth(dpToPx(widthDp, context));
		return button;
	}

	public static Button createGradientButton(Context context, int topColor, int bottomColor) {
		Button button = new Button(context);
		// The gradient runs from topColor at the top edge to bottomColor at the bottom edge.
		button.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { topColor, bottomColor }));
		button.setTextColor(backgroundColor);
		return button;
	}

	public static LinearLayout createHeader(Context context, String title) {
		LinearLayout header = new LinearLayout(context);
		// A full-width bar 50 dp tall with the title centred in it.
		header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(50, context)));
		header.setGravity(Gravity.CENTER);
		header.setBackgroundColor(buttonColor);
		TextView titleView = createLabel(context, backgroundColor, 20f);
		titleView.setText(title);
		header.addView(titleView);
		return header;
	}

	public static LinearLayout createFooter(Context context) {
		LinearLayout footer = new LinearLayout(context);
		// A full-width strip 10 dp tall in footerColor.
		footer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(10, context)));
		footer.setBackgroundColor(footerColor);
		return footer;
	}

	public static void addTitle(Context context, LinearLayout parent, String title) {
		TextView titleView = createLabel(context, highlightTextColor, 18f);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(title);
		// Added at full width so that the centre gravity centres the title across the whole
		// parent.
		parent.addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Adds a text (HTML allowed) with the given params to parent. */
	public static TextView addLabel(Context context, LinearLayout parent, LayoutParams params, String text) {
		TextView label = createTextView(context);
		label.setLayoutParams(params);
		// Html.fromHtml parses the text as HTML, so tags such as <b> are rendered, and a literal
		// "<" or "&" must be escaped.
		label.setText(Html.fromHtml(text));
		parent.addView(label);
		return label;
	}

	/** Lays root out vertically with the message on top; returns the body below it. */
	public static LinearLayout createDialogBody(LinearLayout root, TextView message) {
		Context context = root.getContext();
		// root is changed in place and gets the message as its first child, then the body. Callers
		// fill the returned body, which always sits below the message.
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(backgroundColor);
		message.setTextColor(textColor);
		message.setGravity(Gravity.CENTER);
		int pad = dpToPx(10, context);
		// Padding of 10 dp on the left, top and right and none at the bottom, so the body content
		// sits directly under the text.
		message.setPadding(pad, pad, pad, 0);
		root.addView(message);
		LinearLayout body = new LinearLayout(context);
		body.setOrientation(LinearLayout.VERTICAL);
		root.addView(body);
		return body;
	}

	public static View createBottomView(Context context) {
		View space = new View(context);
		// A blank full-width spacer 10 dp tall.
		space.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(10, context)));
		return space;
	}

	public static Dialog createDialog(Context context, View content) {
		Dialog dialog = new Dialog(context);
		// requestWindowFeature must run before setContentView, because Android throws if a feature
		// is requested after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		return dialog;
	}
}
