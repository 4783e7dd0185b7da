/*
 * Log wrappers that print nothing until setOpenLog(true) is called; logging starts turned off.
 */
package com.calbenex.lib.util;

import android.util.Log;

/**
 * 日志输出，setOpenLog(false)时不输出
 */
public class LogUtils {

	private static final String TAG = "Calbenex";

	private static boolean openLog = false;

	public static void setOpenLog(boolean open) {
		openLog = open;
	}

	public static void d(String tag, String msg) {
		if (openLog) {
			// String.valueOf turns a null message into the text null before it is logged.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (openLog) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	/**
	 * Uses the shared Calbenex tag.
	 */
	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void w(String tag, String msg) {
		if (openLog) {
			Log.w(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (openLog) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
