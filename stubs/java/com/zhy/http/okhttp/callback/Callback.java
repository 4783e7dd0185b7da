// Local replacement for this build of the OkHttpUtils wrapper library (no registry serves it):
// the callback a request reports to; all methods but parseNetworkResponse run on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description: 请求回调
 */
public abstract class Callback<T> {

	/**
	 * 请求发出前（主线程）
	 */
	public void onBefore(Request request, int id) {
	}

	/**
	 * 在后台线程把响应转换成结果
	 */
	public abstract T parseNetworkResponse(Response response, int id) throws Exception;

	public abstract void onError(Call call, Exception e, int id);

	public abstract void onResponse(T response, int id);
}
