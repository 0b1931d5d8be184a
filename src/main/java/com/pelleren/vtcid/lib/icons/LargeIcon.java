package com.pelleren.vtcid.lib.icons;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Image of the Google+ login button. */
public final class LargeIcon {
	public static Drawable image = ImageDecoder.loadDrawable("googleplus_button.png");
}
