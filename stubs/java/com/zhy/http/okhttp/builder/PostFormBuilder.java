// Local replacement for this build of the OkHttpUtils wrapper library (no registry serves it):
// POST request builder, parameters go into a form body.
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * @Description: 表单 POST 请求
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

	@Override
	protected Request buildRequest(Request.Builder builder) {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			body.add(entry.getKey(), entry.getValue());
		}
		return builder.url(url).post(body.build()).build();
	}
}
