package com.eldetia.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Push helpers: the log text kept in the app's preferences, the bind flag, and tag lists.
 */
public class Utils {
	private static final String LOG_TEXT = "log_text";
	private static final String BIND_FLAG = "bind_flag";

	public static String logStringCache = "";

	public static String getLogText(Context context) {
		return preferences(context).getString(LOG_TEXT, "");
	}

	public static void setLogText(Context context, String text) {
		preferences(context).edit().putString(LOG_TEXT, text).commit();
	}

	/**
	 * True once the push service's bind has been recorded for this device.
	 */
	public static boolean hasBind(Context context) {
		return preferences(context).getBoolean(BIND_FLAG, false);
	}

	/**
	 * Splits a comma-separated tag string into its trimmed, non-empty tags.
	 */
	public static List<String> getTagsList(String originalText) {
		List<String> tags = new ArrayList<String>();
		for (String tag : originalText.split(",")) {
			String trimmed = tag.trim();
			if (trimmed.length() > 0) {
				tags.add(trimmed);
			}
		}
		return tags;
	}

	private static SharedPreferences preferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
