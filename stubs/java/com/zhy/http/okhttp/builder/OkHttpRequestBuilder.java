// Local replacement for this build of the OkHttpUtils wrapper library (no registry serves it):
// common part of the request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * @Description: 请求构建基类：tag、url、参数
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

	protected String url;
	protected Object tag;
	protected final Map<String, String> params = new LinkedHashMap<String, String>();

	@SuppressWarnings("unchecked")
	public T tag(Object tag) {
		this.tag = tag;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T url(String url) {
		this.url = url;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T addParams(String key, String val) {
		params.put(key, val);
		return (T) this;
	}

	public RequestCall build() {
		return new RequestCall(buildRequest(new Request.Builder().tag(tag)));
	}

	protected abstract Request buildRequest(Request.Builder builder);
}
