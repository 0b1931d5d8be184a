/*
 * Holds the password field icon, decoded once from "password_icon.png" when the class first loads.
 */
package com.pelleren.vtcid.lib.icons;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Icon beside the password field. */
public final class ImageIconFirst {
	public static Drawable icon = ImageDecoder.loadDrawable("password_icon.png");
}
