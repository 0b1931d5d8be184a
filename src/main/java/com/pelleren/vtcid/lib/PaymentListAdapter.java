/*
 * Adapts the shared static VTCPaymentActivity.paymentItems list to the payment grid, with one
 * centred text cell per item that shows its name. Count and items are read from that static list
 * on every call, so the grid follows whatever list is currently stored there.
 */
package com.pelleren.vtcid.lib;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.AccountListener;
import com.pelleren.vtcid.lib.common.UiHelper;

/**
 * Grid cells of VTCPaymentActivity.paymentItems, one name per cell.
 */
final class PaymentListAdapter extends BaseAdapter {
	private Activity activity;

	PaymentListAdapter(VTCPaymentActivity owner, Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return VTCPaymentActivity.paymentItems.size();
	}

	@Override
	public Object getItem(int position) {
		return VTCPaymentActivity.paymentItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids run from 0 to count-1 and shift if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell;
		// A new cell is styled only when none is recycled: full width, 60 dp tall, centred text. A
		// recycled convertView already carries that style, so only its text is reset below.
		if (convertView == null) {
			cell = UiHelper.createLabel(activity, UiHelper.backgroundColor, UiHelper.labelSize);
			cell.setBackgroundColor(UiHelper.buttonColor);
			cell.setGravity(Gravity.CENTER);
			cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiHelper.dpToPx(60, activity)));
		} else {
			cell = (TextView) convertView;
		}
		// The cast assumes every entry of the raw paymentItems list is an AccountListener.
		cell.setText(((AccountListener) getItem(position)).getName());
		return cell;
	}
}
