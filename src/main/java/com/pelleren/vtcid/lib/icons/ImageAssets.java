/*
 * Holds the register form icon, decoded once from "register_icon.png" when the class first loads.
 */
package com.pelleren.vtcid.lib.icons;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Icon of the register form. */
public final class ImageAssets {
	public static Drawable image = ImageDecoder.loadDrawable("register_icon.png");
}
