/*
 * Turns image paths from the server into full addresses by prefixing the relative ones.
 */
package com.calbenex.tongfayongren.util;

import com.calbenex.tongfayongren.request.RequestConstant;

/**
 * 把服务器返回的相对路径补全为完整地址
 */
public class UrlComplete {

	/** 图片地址：相对路径加上服务器地址，完整地址或空值原样返回 */
	public static String ImageUrl(String path) {
		if (path == null || path.length() == 0 || path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		// Plain concatenation: a path "a.jpg" becomes RequestConstant.PATH followed by "a.jpg", so
		// any slash between them has to come from one of the two parts.
		return RequestConstant.PATH + path;
	}
}
