/*
 * Holds shared network constants: a 10000 timeout value and the lower-case cache-control and
 * expires header names.
 */
package com.calbenex.lib.constant;

public class NetConstant {
	
	// TIME_OUT
	public static final int TIME_OUT = 10000;
	//Cache-Control
	public static final String CACHE_CONTROL = "cache-control";
	// Expires
	public static final String EXPIRES = "expires";
		
	/**
	 * http请求的相关链接
	 *
	 */
	public static interface httpLink{
	}
}
