package com.pelleren.vtcid.lib.vcoin.request;

import android.view.View;

/**
 * The screen of payment state 41, which back navigation returns to from state 42.
 */
public interface PaymentRequest {
	View getRootView();
}
