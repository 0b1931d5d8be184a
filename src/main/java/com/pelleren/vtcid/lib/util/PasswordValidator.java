package com.pelleren.vtcid.lib.util;

/**
 * Checks a password as it is typed. getMessage returns the result of the last check as HTML:
 * empty when the password is valid.
 */
public final class PasswordValidator {

	private String message = "";

	public final boolean validate(String password) {
		if (password.length() < 6 || password.length() > 18) {
			message = "Mật khẩu của bạn phải dài từ 6 đến 18 ký tự";
			return false;
		}
		message = "";
		return true;
	}

	public final String getMessage() {
		return message;
	}
}
