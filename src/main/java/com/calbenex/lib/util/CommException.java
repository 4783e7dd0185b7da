/*
 * Checked exception that carries an int status code next to its message; Caller uses 300 for
 * network and HTTP errors and 302 for an expired session.
 */
package com.calbenex.lib.util;

/**
 * 请求和解析异常：statusCode为错误码(300网络错误，302需重新登录，303令牌过期，400未知错误)
 */
public class CommException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int statusCode;

	public CommException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
