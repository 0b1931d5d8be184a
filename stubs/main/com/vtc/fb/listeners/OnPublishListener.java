/*
 * Stand-in for the maker's Facebook wrapper: the listener of a publish.
 */
package com.vtc.fb.listeners;

public interface OnPublishListener {
	void onThinking();

	void onFail(String reason);

	void onException(Throwable throwable);

	void onComplete(String response);
}
