package com.calbenex.lib.util;

/**
 * 正则校验
 */
public class RegexUtils {

	/**
	 * 11位、以1开头的手机号
	 */
	public static boolean isMobileNumber(String number) {
		// matches tests the whole string: a 1, a digit from 3 to 9, then nine more digits.
		return number != null && number.matches("1[3-9]\\d{9}");
	}
}
