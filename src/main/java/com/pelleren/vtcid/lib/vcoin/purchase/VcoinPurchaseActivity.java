/*
 * Activity that sets no content view and runs one in-app product purchase. onCreate takes the
 * product id from the library's account listener and creates a BillingProcessor whose callbacks go
 * to BillingHandler. That handler and PurchaseRequestTask finish this activity when the purchase
 * ends. Billing results come back through onActivityResult, and the processor is released in
 * onDestroy.
 */
package com.pelleren.vtcid.lib.vcoin.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.HitBuilders;
import com.pelleren.vtcid.lib.VTCPaymentActivity;
import com.pelleren.vtcid.lib.VTCid;
import com.vtc.iapvtclib.BillingProcessor;

import java.math.BigDecimal;
import java.util.Currency;

public class VcoinPurchaseActivity extends Activity
{

    /**
     * Points to this instance; set in onCreate and used by BillingHandler and PurchaseRequestTask
     * as their context.
     */
    Activity activity;
    BillingProcessor billingProcessor = null;
    public String productId = "";

    /**
     * Records a completed purchase with the payments event logger, when one is set, and with the
     * analytics tracker in every case; price is the amount in VND and the event value.
     */
    static void logPurchaseEvent(int price, String vtctransid, String partnerTransId, String paymenttype)
    {
        Bundle params = new Bundle();
        params.putString("vtctransid", vtctransid);
        params.putString("partnertransid", partnerTransId);
        params.putString("paymenttype", paymenttype);

        if (VTCPaymentActivity.eventsLogger != null)
        {
            VTCPaymentActivity.eventsLogger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance("VND"), params);
        }

        VTCid.tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Payment")
                .setAction(paymenttype)
                .setLabel("Tiền nạp")
                .setValue(price)
                .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 2061984 is offered to the billing processor; results with any other
        // code are dropped without reaching the superclass.
        if (requestCode == 2061984)
        {
            // When the processor does not handle the result, the default handling runs.
            if (!billingProcessor.handleActivityResult(requestCode, resultCode, data))
            {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onBackPressed()
    {
        // Back closes the screen directly, without waiting for billing to finish.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;
        productId = VTCid.getInstance().getAccountListener().getProductId();
        billingProcessor = new BillingProcessor(activity, new BillingHandler(this));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (billingProcessor != null)
        {
            billingProcessor.release();
        }
    }
}
