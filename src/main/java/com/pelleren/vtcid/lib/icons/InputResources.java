package com.pelleren.vtcid.lib.icons;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Background of the friend search field. */
public final class InputResources {
	public static Drawable textFieldBackground = ImageDecoder.loadDrawable("text_field.png");
}
