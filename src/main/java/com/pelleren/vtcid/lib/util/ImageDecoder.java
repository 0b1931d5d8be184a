package com.pelleren.vtcid.lib.util;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the SDK's images, shipped on the classpath next to this class under images/.
 */
public final class ImageDecoder {

	private ImageDecoder() {
	}

	/** The drawable of images/name, or null when there is no such image. */
	public static Drawable loadDrawable(String name) {
		InputStream in = ImageDecoder.class.getResourceAsStream("images/" + name);
		if (in == null) {
			return null;
		}
		try {
			return new BitmapDrawable(Resources.getSystem(), BitmapFactory.decodeStream(in));
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}
}
