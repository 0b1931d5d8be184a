/*
 * Adapts the static list VCoinPaymentController.priceItems into button rows, one per price entry.
 * Each row's label combines the entry's amount, unit, currency and price, with any positive bonus
 * appended. Tapping a row passes its entry to a PriceItemClickListener. The count is 0 while
 * priceItems is null, so an adapter attached before loading shows an empty list.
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
import com.pelleren.vtcid.lib.util.DeviceUtil;
import com.pelleren.vtcid.lib.util.ImageDecoder;

public final class VCoinPriceAdapter extends BaseAdapter {

 	public VCoinPriceAdapter(VCoinPaymentController controller, Context context)
    {
        super();
        ctx = context;
    }
	
	@Override
	public int getCount() {
		return VCoinPaymentController.priceItems != null ? VCoinPaymentController.priceItems.size() : 0;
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
		LinearLayout row;
        TextView textLabel;
        double price;
        String currency;
        
        // New rows get one 40 dp button; recycled rows keep theirs, and only the text and listener
        // are replaced below.
        if (convertView == null) {
            row = new LinearLayout(ctx);
            row.setOrientation(LinearLayout.VERTICAL);

            ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, UiHelper.dpToPx(40, ctx));
            Button button = UiHelper.createButton(ctx, UiHelper.buttonColor, UiHelper.textColor);
            button.setLayoutParams(lparams);
            button.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            button.setBackgroundDrawable(ImageDecoder.loadDrawable("yellow2.png"));
            button.setTypeface(null, Typeface.ITALIC);
            row.addView(button);
        } else {
            row = (LinearLayout) convertView;
        }
                
        // position comes from the list widget and is below getCount(), so it indexes priceItems
        // within range as long as the list has not shrunk since.
        AccountListener item = (AccountListener) VCoinPaymentController.priceItems.get(position);
        
        int amount = item.getAmount();
        price = item.getPrice();
        currency = item.getCurrency();
        String unit = item.getUnit();
        
        
        // Example: amount 1000, unit "KNB", currency "$" and price 4.99 give "Mua " plus the
        // formatted 1000, then " KNB giá $4.99". The double price prints in Java's default form,
        // so 5 prints as 5.0.
        String label = "Mua "+DeviceUtil.formatNumber(amount, "")+" "+unit+" giá "+currency+price;
        // Only a positive bonus is shown; with bonus 100 and unit "KNB", " Tặng 100 KNB" is
        // appended.
        if (item.getBonus() > 0){
        	label+=" Tặng "+item.getBonus()+" "+unit;
        }
        
        textLabel = (TextView) row.getChildAt(0);
        textLabel.setText(label);
         
       	// The listener is set on every bind, so a recycled row fires for its current entry and not
       	// the one it showed before.
       	textLabel.setOnClickListener(new PriceItemClickListener(this, item));

        return row;

    }
    
    Context ctx;

}
