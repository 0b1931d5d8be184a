/*
 * Part of the VTC ID server stand-in (see VtcServer): the commands of this area.
 */
package com.pelleren.vtcid.server;

import org.json.JSONObject;

final class CoreCommands {
	/** The answer to the command, or null when it is not one of this area's. */
	static String handle(VtcServer server, int command, JSONObject req) throws Exception {
		switch (command) {
		default:
			return null;
		}
	}

	/** The plain ";"-joined line that setBet sends. */
	static String plain(VtcServer server, String line) throws Exception {
		return "";
	}
}
