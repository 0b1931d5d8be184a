package com.pelleren.vtcid.lib.icons;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Icon of the quick register result. */
public final class IconAssets {
	public static Drawable icon = ImageDecoder.loadDrawable("info_icon.png");
}
