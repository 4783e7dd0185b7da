/*
 * MD5 of a string's UTF-8 bytes, returned as lowercase hex.
 */
package com.calbenex.lib.util;

import java.security.MessageDigest;

/**
 * MD5摘要，返回32位小写十六进制字符串
 */
public class MD5Encryptor {

	public static String GetMD5Code(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder result = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns -1 into 255, printed as ff; two digits per byte give 32
				// characters.
				result.append(String.format("%02x", b & 0xff));
			}
			return result.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
