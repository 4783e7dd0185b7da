// Local replacement for this build of the OkHttpUtils wrapper library (no registry serves it):
// runs a built request on OkHttp 3 and hands the outcome to the Callback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @Description: 一次可执行的请求
 */
public class RequestCall {

	private final Request request;

	public RequestCall(Request request) {
		this.request = request;
	}

	/**
	 * 异步执行；onBefore、onError、onResponse 都在主线程回调
	 */
	public <T> void execute(final Callback<T> callback) {
		// Every callback here gets id 0. The library instead passes the id that was set with the
		// request builder's id(int), and this builder has no such method.
		final int id = 0;
		final Handler delivery = OkHttpUtils.getInstance().getDelivery();
		final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
		delivery.post(new Runnable() {
			@Override
			public void run() {
				callback.onBefore(request, id);
			}
		});
		call.enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call c, IOException e) {
				sendError(delivery, callback, c, e, id);
			}

			@Override
			public void onResponse(Call c, Response response) {
				try {
					if (!response.isSuccessful()) {
						sendError(delivery, callback, c, new IOException("HTTP " + response.code()), id);
						return;
					}
					final T result = callback.parseNetworkResponse(response, id);
					delivery.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(result, id);
						}
					});
				} catch (Exception e) {
					sendError(delivery, callback, c, e, id);
				} finally {
					response.close();
				}
			}
		});
	}

	private static void sendError(Handler delivery, final Callback<?> callback, final Call call,
			final Exception e, final int id) {
		delivery.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(call, e, id);
			}
		});
	}
}
