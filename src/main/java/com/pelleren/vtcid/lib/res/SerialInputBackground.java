package com.pelleren.vtcid.lib.res;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Background of the card serial field. */
public final class SerialInputBackground {
	public static Drawable drawable = ImageDecoder.loadDrawable("serial_input.png");
}
