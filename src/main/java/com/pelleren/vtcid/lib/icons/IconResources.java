package com.pelleren.vtcid.lib.icons;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Logo of the invite screen and friend placeholder. */
public final class IconResources {
	public static Drawable iconBitmap = ImageDecoder.loadDrawable("logo.png");
}
