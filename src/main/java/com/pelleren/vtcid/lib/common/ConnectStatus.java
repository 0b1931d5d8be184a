package com.pelleren.vtcid.lib.common;

/** Outcome of opening a server connection (INIT_OK = ready) or of reading its answer. */
public enum ConnectStatus {
	INIT_OK, CONNECT, INTERNET, DATA, TLS, EMPTY, NOT_FINISH
}
