package com.pelleren.vtcid.lib.icons;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Background of the password form's fields. */
public final class Drawables {
	public static Drawable inputBackground = ImageDecoder.loadDrawable("input_background.png");
}
