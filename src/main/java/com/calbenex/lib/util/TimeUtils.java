/*
 * Formats epoch milliseconds in the device's default time zone; a new formatter per call means no
 * SimpleDateFormat instance is shared between threads.
 */
package com.calbenex.lib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化(毫秒)
 */
public class TimeUtils {

	/**
	 * yyyy-MM-dd
	 */
	public static String getDateNotMin(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
	}

	/**
	 * yyyy-MM-dd HH:mm
	 */
	public static String getDateEN(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}
}
