/*
 * Stand-in for the Parse SDK's Parse (push service set-up): it keeps what it was given.
 */
package com.parse;

import android.content.Context;

public class Parse {
	public static Context context;
	public static String applicationId;
	public static String clientKey;

	public static void initialize(Context context, String applicationId, String clientKey) {
		Parse.context = context;
		Parse.applicationId = applicationId;
		Parse.clientKey = clientKey;
	}
}
