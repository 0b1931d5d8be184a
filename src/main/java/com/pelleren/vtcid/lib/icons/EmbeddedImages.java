package com.pelleren.vtcid.lib.icons;

import android.graphics.drawable.Drawable;

import com.pelleren.vtcid.lib.util.ImageDecoder;

/** Image of the VTC ID login button. */
public final class EmbeddedImages {
	public static Drawable iconDrawable = ImageDecoder.loadDrawable("vtcid_button.png");
}
