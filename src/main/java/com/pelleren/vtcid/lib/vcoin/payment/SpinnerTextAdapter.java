/*
 * Minimal SpinnerAdapter over a fixed string array, used for the card type spinner. Both the
 * closed spinner and its drop-down rows use getView, which styles a fresh TextView on each call.
 * The data never changes, so observer registration does nothing.
 */
package com.pelleren.vtcid.lib.vcoin.payment;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.UiHelper;

public final class SpinnerTextAdapter implements SpinnerAdapter {

	private String[] items;
	private Context context;

	public SpinnerTextAdapter(Context c, String[] items) {
		this.items = items;
		context = c;
	}

	@Override
	public int getCount() {
		// The array is never replaced, so this count is fixed for the adapter's life.
		return items.length;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * These views are never recycled. That matches getView, which builds a new TextView on every
	 * call and ignores convertView.
	 */
	@Override
	public int getItemViewType(int position) {
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView t = new TextView(context);
		// setHeight takes pixels, so rows are 80px tall at any screen density, while the padding
		// is converted from dp.
		t.setHeight(80);
		t.setTextColor(UiHelper.highlightTextColor);
		t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		t.setBackgroundColor(Color.TRANSPARENT);
		t.setPadding(
				UiHelper.dpToPx(5, context), 
				UiHelper.dpToPx(2, context), 
				UiHelper.dpToPx(2, context), 
				UiHelper.dpToPx(2, context)
		);
		t.setText(items[position]);
		// Single-argument setTextSize uses scaled pixels, so this is 16sp.
		t.setTextSize(16);
		return t;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// Reports non-empty even for a zero-length array.
		return false;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}

}
