/*
 * Sends a purchase-confirmation request to the VTCid server off the UI thread and handles the
 * reply on it. Execute the task with a string array holding the request; only the first element is
 * sent. onPreExecute shows a progress dialog, and doInBackground returns the server's reply as a
 * string. onPostExecute consumes the product, parses the reply, notifies the registered IVTCid on
 * success, and finishes the host activity afterwards.
 */
package com.pelleren.vtcid.lib.vcoin.purchase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.ServerConnection;
import com.pelleren.vtcid.lib.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseRequestTask extends AsyncTask
{

    private ProgressDialog progressDialog;
    private VcoinPurchaseActivity purchaseActivity;
    private Activity activity;

    public PurchaseRequestTask(VcoinPurchaseActivity vcoinpurchaseactivity, Activity hostActivity, ProgressDialog progressdialog)
    {
        super();
        // The dialog passed in is not kept; starting from null makes onPreExecute create one.
        progressDialog = null;
        purchaseActivity = vcoinpurchaseactivity;
        activity = hostActivity;
    }

    @Override
    protected final Object doInBackground(Object params[])
    {
        String requests[] = (String[])params;
        // Only requests[0] is sent; the reply string becomes the result passed to onPostExecute.
        return (new ServerConnection(activity, VTCid.pathName, VTCid.pathPort, true, false, 60000)).sendRequest(requests[0]);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        String response = (String)result;
        // The product is consumed before the reply is checked, so it is consumed even when the
        // server rejects the purchase or replies with an empty string.
        purchaseActivity.billingProcessor.consumePurchase(VTCid.getInstance().getAccountListener().getProductId());
        DeviceUtil.dismissDialog(progressDialog);
        // An empty reply skips parsing and any toast but still finishes the activity.
        if (!response.equals("")) {
        try
        {
            JSONObject json = new JSONObject(response);
            int status = json.getInt("ResponseStatus");
            String description = json.getString("Description");
            // A ResponseStatus above 0 counts as success: with a status of 1 and a registered
            // listener, it receives PAYMENT, code -1 and the full reply. A status of 0 or below
            // skips this block but still shows the Description.
            if (status > 0 && VTCid.getInstance().getIVTCid() != null)
            {
                VTCid.getInstance().getIVTCid().requestResult(VTCid.PAYMENT, -1, response);
                VcoinPurchaseActivity.logPurchaseEvent(VTCid.getInstance().getAccountListener().getAmount(), VTCid.getInstance().getAccountListener().getProductId(), VTCid.getInstance().getAccountListener().getPartnerTransId(), "In-App Purchase");
                purchaseActivity.billingProcessor.consumePurchase(VTCid.getInstance().getAccountListener().getProductId());
                
                
                Intent resultIntent = new Intent();
                resultIntent.putExtra("result", response);
                // Returns the raw reply in the result extra to whoever started the purchase
                // activity.
                purchaseActivity.setResult(Activity.RESULT_OK,resultIntent);
            }
             // Shows the server's Description whatever the status.
             Toast.makeText(activity, description, Toast.LENGTH_LONG).show();
        }
        catch (JSONException e)
        {
            // A reply that is not JSON, or lacks either field, shows the parser's message instead.
            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        }
        activity.finish();
    }

    @Override
    protected final void onPreExecute()
    {
        if (progressDialog == null)
        {
            progressDialog = ProgressDialog.show(activity, "", "Xin vui lòng đợi trong giây lát", true);
        }
    }
}
