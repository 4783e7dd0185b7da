// Local replacement for this build of the OkHttpUtils wrapper library (no registry serves it):
// GET request builder, parameters go into the query string.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * @Description: GET 请求
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

	@Override
	protected Request buildRequest(Request.Builder builder) {
		HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
		}
		return builder.url(urlBuilder.build()).get().build();
	}
}
