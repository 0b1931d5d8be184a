/*
 * Stand-in for the maker's Facebook wrapper: the listener of a profile request.
 */
package com.vtc.fb.listeners;

import com.vtc.fb.entities.Profile;

public interface OnProfileListener {
	void onThinking();

	void onFail(String reason);

	void onException(Throwable throwable);

	void onComplete(Profile profile);
}
