/*
 * Hands a link to Android as an ACTION_VIEW intent, so whichever app handles the URI opens it.
 */
package com.pelleren.vtcid.lib.enhance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens a link in the device's browser. */
public final class WapViewOpener {
	private final Activity activity;

	public WapViewOpener(Activity activity) {
		this.activity = activity;
	}

	public void open(String link) {
		// If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}
}
