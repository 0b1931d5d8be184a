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

/**
 * Lists VCoinPaymentController.cardItems by name, one button per card.
 */
public final class VCoinCardAdapter extends BaseAdapter {


    public VCoinCardAdapter(VCoinPaymentController controller, Context context)
    {
        super();
        ctx = context;
    }
    
	@Override
	public int getCount() {
		// Expects cardItems to be non-null. VCoinListClickListener creates this adapter only when
		// the list has at least one item.
		return VCoinPaymentController.cardItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout elLayout;
        TextView textLabel;
        // New rows are a LinearLayout holding a single 45 dp Button, which getChildAt(0) below
        // expects. These rows are 5 dp taller than the price rows.
        if (convertView == null) {
            elLayout = new LinearLayout(ctx);
            elLayout.setOrientation(LinearLayout.VERTICAL);

            Button nItem = UiHelper.createButton(ctx, UiHelper.buttonColor, UiHelper.textColor);
            nItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, UiHelper.dpToPx(45, ctx)));
            nItem.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            nItem.setBackgroundDrawable(ImageDecoder.loadDrawable("yellow2.png"));
            nItem.setTypeface(null, Typeface.ITALIC);
            elLayout.addView(nItem);
        } else {
            elLayout = (LinearLayout) convertView;
        }
               
        AccountListener cItem = (AccountListener) VCoinPaymentController.cardItems.get(position);
        
        String udName = cItem.getName();
        
        textLabel = ((TextView) elLayout.getChildAt(0));
        // Only the card's name is shown; price fields are not used.
        textLabel.setText(udName);
        
        // Rebound on every call so recycled rows select the card they now display.
        textLabel.setOnClickListener(new VCoinItemClickListener(this, cItem));

        return elLayout;
				
	}
	
	Context ctx;

}
