package com.pelleren.vtcid.lib.icons;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Image of the Facebook login button. */
public final class PngIconTwo {
	public static Drawable icon = ImageDecoder.loadDrawable("facebook_button.png");
}
