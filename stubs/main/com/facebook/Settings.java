/*
 * Stand-in for the Facebook SDK's Settings: holds the app version that the SDK reports.
 */
package com.facebook;

public final class Settings {
	private static String appVersion;

	public static void setAppVersion(String version) {
		appVersion = version;
	}
}
