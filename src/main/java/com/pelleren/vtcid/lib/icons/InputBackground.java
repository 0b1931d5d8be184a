package com.pelleren.vtcid.lib.icons;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Background of the register form's fields. */
public final class InputBackground {
	public static Drawable drawable = ImageDecoder.loadDrawable("input_field.png");
}
