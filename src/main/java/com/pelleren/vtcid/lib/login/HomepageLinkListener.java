package com.pelleren.vtcid.lib.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the homepage link shown on the login screen in the browser.
 */
final class HomepageLinkListener implements View.OnClickListener {
	private final Context context;

	HomepageLinkListener(final LoginMenuLayout views, final Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(final View v) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((TextView) v).getText().toString())));
	}
}
