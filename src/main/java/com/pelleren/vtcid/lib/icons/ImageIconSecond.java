package com.pelleren.vtcid.lib.icons;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Background of the register form's social row. */
public final class ImageIconSecond {
	public static Drawable icon = ImageDecoder.loadDrawable("social_row.png");
}
