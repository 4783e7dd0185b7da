/*
 * Opt-in cache of GET responses, kept per key. A key must first be flagged with setIsCache(key,
 * true); after that, put stores its response and get returns it. Turning the flag off also drops
 * the stored response, and every method locks on the instance.
 */
package com.calbenex.lib.net;

import java.util.HashMap;
import java.util.Map;

/**
 * GET请求的缓存：只保存标记为可缓存的请求(url+参数)的返回结果
 */
public class RequestCache {

	private final Map<String, Boolean> cacheFlags = new HashMap<String, Boolean>();

	private final Map<String, String> responses = new HashMap<String, String>();

	public synchronized void setIsCache(String key, boolean isCache) {
		cacheFlags.put(key, isCache);
		if (!isCache) {
			responses.remove(key);
		}
	}

	public synchronized String get(String key) {
		// Unflagged or unknown keys return null, so the caller goes to the network.
		return Boolean.TRUE.equals(cacheFlags.get(key)) ? responses.get(key) : null;
	}

	public synchronized void put(String key, String response) {
		if (Boolean.TRUE.equals(cacheFlags.get(key))) {
			responses.put(key, response);
		}
	}
}
