package com.pelleren.vtcid.lib.icons;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Icon beside the user name field. */
public final class BitmapAssets {
	public static Drawable bitmap = ImageDecoder.loadDrawable("user_icon.png");
}
