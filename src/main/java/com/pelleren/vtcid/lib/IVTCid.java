package com.pelleren.vtcid.lib;

/**
 * Callback through which the SDK hands every result to its caller: the request type (for
 * example 1 login, 13 set bet, 16 init, 17 cancel, 18 Facebook invite), the result code (-1 done,
 * 0 failed) and the data that goes with it.
 */
public interface IVTCid {
	void requestResult(int type, int resultCode, String data);
}
