/*
 * Sends one request string to the server on a background thread and hands the raw response to the
 * integrator's callback as a SET_BET result with code -1.
 */
package com.pelleren.vtcid.lib.task;

import android.content.Context;
import android.os.AsyncTask;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.ServerConnection;

public final class RequestTask extends AsyncTask {
    
	/** Context */
	private Context context;
	
    /**
     * Khởi tạo
     * @param cxt Context
     */
    public RequestTask(Context cxt) {
    	context = cxt;
    }


	@Override
	protected final Object doInBackground(Object... params) {
		// Only the first element of the params array is sent.
		String[] request = (String[]) params;
		ServerConnection s = new ServerConnection(context,
				VTCid.hostName, 42358, true, true, 60000);
		return s.sendRequest(request[0]);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		//Đưa về cho người tích hợp
		String responseStr = (String) result;
		// Nothing is delivered if no callback is registered.
		final IVTCid ivtcid = VTCid.getInstance().getIVTCid();
		if (ivtcid != null) {
			ivtcid.requestResult(VTCid.SET_BET, -1, responseStr);
		}
	}
}
