/*
 * Part of the VTC ID server stand-in (see VtcServer): the commands of this area.
 */
package com.pelleren.vtcid.server;

import org.json.JSONObject;

final class AccountCommands {
	/** The answer to the command, or null when it is not one of this area's. */
	static String handle(VtcServer server, int command, JSONObject req) throws Exception {
		switch (command) {
		default:
			return null;
		}
	}
}
