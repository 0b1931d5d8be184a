/*
 * Adapts the shared static list VCoinPaymentController.cardItems for a list widget, giving one
 * tappable row per card entry. Each row is a vertical LinearLayout whose only child is a button
 * showing the entry's name. Tapping it hands that entry to a VCoinItemClickListener. Every call
 * reads the static field afresh, so the rows reflect whatever list the controller holds at that
 * moment.
 */
package com.pelleren.vtcid.lib.vcoin;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelleren.vtcid.lib.common.AccountListener;
import com.pelleren.vtcid.lib.common.UiHelper;
import com.pelleren.vtcid.lib.util.ImageDecoder;

public final class VCoinCardAdapter extends BaseAdapter {


    public VCoinCardAdapter(VCoinPaymentController controller, Context context)
    {
        super();
        ctx = context;
    }
    
	@Override
	public int getCount() {
		// Reads cardItems directly, so the list must already be non-null when this adapter is
		// attached and asked for its count.
		return VCoinPaymentController.cardItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry; callers that need the entry read cardItems
		// as getView does.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout row;
        TextView textLabel;
        // Only new rows build a button; a recycled row already has one, and either way its text
        // and click listener are reset below for the current position.
        if (convertView == null) {
            row = new LinearLayout(ctx);
            row.setOrientation(LinearLayout.VERTICAL);

            Button button = UiHelper.createButton(ctx, UiHelper.buttonColor, UiHelper.textColor);
            button.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, UiHelper.dpToPx(45, ctx)));
            button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            button.setBackgroundDrawable(ImageDecoder.loadDrawable("yellow2.png"));
            button.setTypeface(null, Typeface.ITALIC);
            row.addView(button);
        } else {
            row = (LinearLayout) convertView;
        }
               
        AccountListener item = (AccountListener) VCoinPaymentController.cardItems.get(position);
        
        String name = item.getName();
        
        // The button is a TextView subclass, so child 0 is read back as a TextView and used as the
        // label.
        textLabel = (TextView) row.getChildAt(0);
        textLabel.setText(name);
        
        // A new listener is set on each bind, replacing the one left from the row's previous
        // position.
        textLabel.setOnClickListener(new VCoinItemClickListener(this, item));

        return row;
				
	}
	
	/**
	 * Used to build views and later read by VCoinItemClickListener, which casts it to Activity.
	 */
	Context ctx;

}
