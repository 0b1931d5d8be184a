package com.pelleren.vtcid.lib.icons;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Bullet before the login screen's links. */
public final class SmallIconAssets {
	public static Drawable image = ImageDecoder.loadDrawable("bullet.png");
}
