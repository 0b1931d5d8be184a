package com.pelleren.vtcid.lib.session;

/**
 * The payment screen's session slot (VTCPaymentActivity.paymentSession); nothing fills it yet.
 */
public final class PaymentSession {
}
