package com.pelleren.vtcid.lib.vcoin.loader;

import android.view.View;

/**
 * The screen of payment state 3, which back navigation returns to from state 31.
 */
public interface PaymentLoader {
	View applyEnhanceVisibility();
}
