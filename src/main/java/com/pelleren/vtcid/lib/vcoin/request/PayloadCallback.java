package com.pelleren.vtcid.lib.vcoin.request;

import android.view.View;

/**
 * The screen of payment state 4, which back navigation returns to from state 41.
 */
public interface PayloadCallback {
	View applyEnhanceVisibility();
}
