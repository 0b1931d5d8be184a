/*
 * Receives callbacks from the BillingProcessor that VcoinPurchaseActivity creates, and carries one
 * purchase from start to server confirmation. Once billing is ready, it starts buying the
 * activity's product with the current account's access token. A completed purchase is turned into
 * a request string and sent by PurchaseRequestTask. An error or a restored history ends the
 * activity.
 */
package com.pelleren.vtcid.lib.vcoin.purchase;

import android.widget.Toast;

import com.pelleren.vtcid.request.RequestBuilder;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.DeviceUtil;
import com.vtc.iapvtclib.BillingProcessor;

import java.util.Iterator;

final class BillingHandler implements BillingProcessor.IBillingHandler
{

    private VcoinPurchaseActivity activity;

    /**
     * Keeps the purchase activity to reach its billingProcessor, productId and Activity reference.
     */
    BillingHandler(VcoinPurchaseActivity purchaseActivity)
    {
        activity = purchaseActivity;
    }

    @Override
    public final void onBillingError(int errorCode, Throwable error)
    {
        // Shows the error code in brackets, so code 3 appears as "[3]:" before the failure text,
        // then closes the purchase screen.
        Toast.makeText(activity.activity, "[" + errorCode + "]: Giao dịch thất bại", Toast.LENGTH_SHORT).show();
        activity.activity.finish();
    }

    @Override
    public final void onBillingInitialized()
    {
        // Buying starts only here, once the processor reports it is ready.
        activity.billingProcessor.purchase(VTCid.getInstance().getAccount().getAccessToken(), activity.productId);
    }

    @Override
    public final void onProductPurchased(String orderId, String purchaseData)
    {
        String request = RequestBuilder.buildPurchaseRequest(VTCid.partnerId, 41, "android", 1, VTCid.partnerId, VTCid.getInstance().getAccount().getAccount(),
                VTCid.getInstance().getAccount().getAccessToken(), DeviceUtil.getDeviceId(activity.activity), orderId, VTCid.privateKey, VTCid.getInstance().getAccount().getAccountId(), purchaseData);

        // No progress dialog is passed; the task creates its own in onPreExecute.
        new PurchaseRequestTask(activity, activity.activity, null).execute(new String[]{request});
    }

    @Override
    public final void onPurchaseHistoryRestored()
    {
        Iterator iterator = activity.billingProcessor.listOwnedProducts().iterator();
        String s;
        for (; iterator.hasNext(); (new StringBuilder("Owned Managed Product: ")).append(s))
        {
            s = (String) iterator.next();
        }

        iterator = activity.billingProcessor.listOwnedSubscriptions().iterator();
        String s1;
        for (; iterator.hasNext(); (new StringBuilder("Owned Subscription: ")).append(s1))
        {
            s1 = (String) iterator.next();
        }

        activity.activity.finish();
    }
}
