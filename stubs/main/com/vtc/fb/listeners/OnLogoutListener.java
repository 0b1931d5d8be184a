/*
 * Stand-in for the maker's Facebook wrapper: the listener of a logout.
 */
package com.vtc.fb.listeners;

public interface OnLogoutListener {
	void onThinking();

	void onFail(String reason);

	void onException(Throwable throwable);

	void onLogout();
}
