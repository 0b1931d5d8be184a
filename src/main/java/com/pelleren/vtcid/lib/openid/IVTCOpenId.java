package com.pelleren.vtcid.lib.openid;

/**
 * Callback of the social login steps: a request code, a result code and the result text.
 */
public interface IVTCOpenId {
	void requestResult(int requestcode, int resultcode, String result);
}
