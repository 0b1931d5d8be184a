/*
 * Stand-in for the maker's Facebook wrapper: the listener of a login.
 */
package com.vtc.fb.listeners;

import com.vtc.fb.Permission;

public interface OnLoginListener {
	void onThinking();

	void onFail(String reason);

	void onException(Throwable throwable);

	void onLogin();

	void onNotAcceptingPermissions(Permission.Type type);
}
