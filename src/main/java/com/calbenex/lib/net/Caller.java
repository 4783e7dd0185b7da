/*
 * Performs blocking HTTP calls over HttpURLConnection and returns the body as a UTF-8 string.
 * doGet first checks the optional static RequestCache, then appends the encoded parameters to the
 * url and stores the answer back. doPost always sends a body, form-encoded without files and
 * multipart with them. Both go through request, which attaches the session cookie from
 * BaseApplication. It turns a 302 into CommException 302, and any other non-200 status or I/O
 * error into CommException 300.
 */
package com.calbenex.lib.net;

import com.calbenex.lib.BaseApplication;
import com.calbenex.lib.constant.NetConstant;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.util.CommException;
import com.calbenex.lib.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP请求：GET参数拼在url后，POST为表单(有文件时为multipart)；带上登录的session，
 * 失败时抛出CommException(300网络错误，302会话失效需重新登录)
 */
public class Caller {

	private static final String TAG = "Caller";

	private static final String BOUNDARY = "----CalbenexFormBoundary";

	/**
	 * Null until setRequestCache is called; while it is null, GET responses are neither looked up
	 * nor stored.
	 */
	private static RequestCache requestCache;

	public static RequestCache getRequestCache() {
		return requestCache;
	}

	public static void setRequestCache(RequestCache cache) {
		requestCache = cache;
	}

	public static String doGet(String url, RequestParams params) throws CommException {
		// The key is the url as given plus the encoded parameters, with no separator: url u with
		// a=1 gives the key ua=1. setIsCache must be called with this same string for caching to
		// apply.
		String key = params == null ? url : url + params.toString();
		String cached = requestCache == null ? null : requestCache.get(key);
		if (cached != null) {
			return cached;
		}
		String query = params == null ? "" : params.toString();
		// The separator depends on the url: none after a trailing ? or &, & when a query is
		// already there, and ? otherwise; u?x=2 plus a=1 becomes u?x=2&a=1.
		if (query.length() > 0) {
			if (!url.contains("?")) {
				url += "?";
			} else if (!url.endsWith("?") && !url.endsWith("&")) {
				url += "&";
			}
			url += query;
		}
		String result = request(url, null);
		if (requestCache != null) {
			requestCache.put(key, result);
		}
		return result;
	}

	public static String doPost(String url, RequestParams params) throws CommException {
		// A null params still makes a POST with an empty form body, because request treats null as
		// GET.
		return request(url, params == null ? new RequestParams() : params);
	}

	/**
	 * post为null时发GET请求
	 */
	private static String request(String url, RequestParams post) throws CommException {
		LogUtils.d(TAG, (post == null ? "GET " : "POST ") + url);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(NetConstant.TIME_OUT);
			conn.setReadTimeout(NetConstant.TIME_OUT);
			// Redirects are not followed, so a 302 reaches the status check below and is reported
			// as an expired session.
			conn.setInstanceFollowRedirects(false);
			String sessionId = BaseApplication.getInstance() == null ? null
					: BaseApplication.getInstance().getSessionId();
			if (sessionId != null && sessionId.length() > 0) {
				conn.setRequestProperty("Cookie", "JSESSIONID=" + sessionId);
			}
			// The body must be written before getResponseCode, which sends the request.
			if (post != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				writeBody(conn, post);
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_MOVED_TEMP) {
				throw new CommException("session expired " + url, 302);
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new CommException("http " + code + " " + url, 300);
			}
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} catch (IOException e) {
			// Only I/O failures are mapped to code 300 here; the CommExceptions thrown above pass
			// through unchanged.
			throw new CommException("network error " + e, 300);
		} finally {
			// The connection is released on every path, whether the call succeeds or fails.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
		// Without files, the body is the same key=value string that RequestParams.toString builds.
		if (params.fileParams.isEmpty()) {
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(params.toString().getBytes("UTF-8"));
			out.close();
			return;
		}
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		OutputStream out = conn.getOutputStream();
		// Text fields are written first, then each file as a part carrying its file name; the
		// closing boundary ends the body. Each file is read fully into memory before it is
		// written.
		for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (Map.Entry<String, File> entry : params.fileParams.entrySet()) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
					+ "\"; filename=\"" + entry.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(entry.getValue());
			out.write(readAll(in));
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		// Closes the stream it was given, so callers need not close it.
		in.close();
		return bytes.toByteArray();
	}
}
