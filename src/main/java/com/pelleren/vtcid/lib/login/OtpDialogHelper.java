package com.pelleren.vtcid.lib.login;

/**
 * Handed to the OTP confirm listener with the OTP dialog; it holds no state.
 */
final class OtpDialogHelper {
}
