/*
 * Adapts the static list VCoinPaymentController.knbItems into button rows, one per purchase
 * package. Each row's label is built from the entry's amount, unit, currency and price, with the
 * bonus added when it is positive. Tapping a row passes its entry to a GiftItemClickListener.
 * While knbItems is null the count is 0, so the list shows no rows until the controller fills it.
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

public final class VCoinGiftAdapter extends BaseAdapter {

 	public VCoinGiftAdapter(VCoinPaymentController controller, Context context)
    {
        super();
        ctx = context;
    }
	
	@Override
	public int getCount() {
		return VCoinPaymentController.knbItems != null ? VCoinPaymentController.knbItems.size() : 0;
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
        
        // New rows get one 40 dp button; a recycled row is reused as it stands and only has its
        // text and listener replaced below.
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
                
        AccountListener item = (AccountListener) VCoinPaymentController.knbItems.get(position);
        
        int amount = item.getAmount();
        price = item.getPrice();
        currency = item.getCurrency();
        String unit = item.getUnit();
        
        
        // Example: amount 300, unit "KNB", currency "$" and price 9.99 give "Mua " plus the
        // formatted 300, then " KNB giá $9.99". The price is a double joined with +, so it prints
        // in Java's default double form, e.g. 10.0 rather than 10.
        String label = "Mua "+DeviceUtil.formatNumber(amount, "")+" "+unit+" giá "+currency+price;
        // A bonus of 0 or less adds nothing; a bonus of 50 with unit "KNB" appends " Tặng 50 KNB".
        if (item.getBonus() > 0){
        	label+=" Tặng "+item.getBonus()+" "+unit;
        }
        
        textLabel = (TextView) row.getChildAt(0);
        textLabel.setText(label);
         
       	// Setting the listener on every bind replaces the one from the row's earlier position, so
       	// a recycled row never fires for its old entry.
       	textLabel.setOnClickListener(new GiftItemClickListener(this, item));

        return row;

    }
    
    Context ctx;
}
