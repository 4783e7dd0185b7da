/*
 * Reads and writes strings, ints and booleans in one private SharedPreferences file named
 * calbenex, opened from the given context on each call.
 */
package com.calbenex.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取
 */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "calbenex";

	private static SharedPreferences get(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key) {
		// A missing key reads as null.
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return get(context).getString(key, defaultValue);
	}

	/**
	 * commit writes synchronously on the calling thread, and its success result is discarded.
	 */
	public static void putString(Context context, String key, String value) {
		get(context).edit().putString(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		// A missing key reads as -1, so a stored -1 cannot be told apart from an absent value.
		return getInt(context, key, -1);
	}

	public static int getInt(Context context, String key, int defaultValue) {
		return get(context).getInt(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		get(context).edit().putInt(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return get(context).getBoolean(key, defaultValue);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		get(context).edit().putBoolean(key, value).commit();
	}
}
