package com.pelleren.vtcid.lib.res;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Background of the card code field. */
public final class CardCodeInputBackground {
	public static Drawable drawable = ImageDecoder.loadDrawable("card_code_input.png");
}
