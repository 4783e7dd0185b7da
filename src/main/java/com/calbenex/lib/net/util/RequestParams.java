/*
 * Holds a request's text fields and upload files in insertion order. Caller uses the text fields
 * for the query string or form body, and switches to multipart when any file is present.
 */
package com.calbenex.lib.net.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：文本参数和上传的文件
 */
public class RequestParams {

	public final Map<String, String> urlParams = new LinkedHashMap<String, String>();

	public final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public void put(String key, String value) {
		// Null keys or values are dropped silently rather than sent.
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	public void put(String key, File file) throws FileNotFoundException {
		// Fails at once for a null or missing file, so a file absent when added is never queued.
		if (file == null || !file.exists()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		fileParams.put(key, file);
	}

	public void remove(String key) {
		urlParams.remove(key);
		fileParams.remove(key);
	}

	/**
	 * 文本参数编码为 key=value&key=value
	 */
	@Override
	public String toString() {
		// Files are left out. Each key and value is URL-encoded, so key a b with value 1&2 becomes
		// a+b=1%262; with no fields the result is an empty string.
		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> entry : urlParams.entrySet()) {
			if (result.length() > 0) {
				result.append('&');
			}
			try {
				result.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// UTF-8 support is guaranteed by Java, so this path is not expected to run.
				throw new IllegalStateException(e);
			}
		}
		return result.toString();
	}
}
