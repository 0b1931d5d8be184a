package com.pelleren.vtcid.lib.enhance;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelleren.vtcid.lib.VTCid;

/** The enhance payment screen: a dialog that shows the payment link of the enhance model. */
public final class LoginScreen {
	private final Activity activity;

	public LoginScreen(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView web = new WebView(activity);
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(VTCid.getInstance().getEnhanceModel().getPaymentLink());
		dialog.setContentView(web);
		dialog.show();
	}
}
