/*
 * String checks that accept null: isEmpty is true for null or zero length, and equals treats two
 * nulls as equal.
 */
package com.calbenex.lib.util;

/**
 * 文本工具
 */
public class TextUtils {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean equals(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
