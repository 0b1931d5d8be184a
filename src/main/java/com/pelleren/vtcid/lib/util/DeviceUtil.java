package com.pelleren.vtcid.lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Properties;

/**
 * Device and view helpers of the SDK. decode looks the given text up in the settings file
 * shipped beside this class (settings.properties); it decodes nothing.
 */
public final class DeviceUtil {

	/** The activity the game handed to init. */
	public static Activity activity;

	private static Properties settings;

	/** The setting stored under the text, or the text itself when none is. */
	public static synchronized String decode(String text, int key) {
		if (settings == null) {
			settings = new Properties();
			try (InputStream in = DeviceUtil.class.getResourceAsStream("settings.properties")) {
				settings.load(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return settings.getProperty(text, text);
	}

	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getDeviceInfo(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
	}

	/** The first IPv4 address of the device that is not loopback, or "". */
	public static String getIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress a : Collections.list(ni.getInetAddresses())) {
					if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
						return a.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** A numeric account id as a number; any other id as a stable positive number. */
	public static long toAccountId(String id) {
		try {
			return Long.parseLong(id);
		} catch (NumberFormatException e) {
			return id.hashCode() & 0x7fffffffL;
		}
	}

	/** The number with "." between thousands, followed by the unit. */
	public static String formatNumber(long number, String unit) {
		return NumberFormat.getIntegerInstance(Locale.GERMANY).format(number) + unit;
	}

	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		return new NetworkChecker(context).isConnected();
	}

	public static void storeActivity(Activity activity) {
		DeviceUtil.activity = activity;
	}
}
