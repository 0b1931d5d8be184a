/*
 * Stand-in for the Parse SDK's PushService: it keeps the activity that a push opens by default.
 */
package com.parse;

import android.app.Activity;
import android.content.Context;

public class PushService {
	public static Context context;
	public static Class<? extends Activity> defaultPushCallback;

	public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
		PushService.context = context;
		defaultPushCallback = cls;
	}
}
