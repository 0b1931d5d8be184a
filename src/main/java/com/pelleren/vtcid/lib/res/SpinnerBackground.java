package com.pelleren.vtcid.lib.res;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Background of the card type spinner. */
public final class SpinnerBackground {
	public static Drawable drawable = ImageDecoder.loadDrawable("spinner.png");
}
