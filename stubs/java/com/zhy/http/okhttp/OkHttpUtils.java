// Local replacement for this build of the OkHttpUtils wrapper library (no registry serves it):
// only the members the app calls; the requests themselves are made by OkHttp 3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * @Description: 网络请求入口，持有 OkHttpClient 和主线程 Handler
 */
public class OkHttpUtils {

	private static OkHttpUtils mInstance;

	private final OkHttpClient mOkHttpClient;
	private final Handler mDelivery = new Handler(Looper.getMainLooper());

	private OkHttpUtils(OkHttpClient okHttpClient) {
		mOkHttpClient = okHttpClient;
	}

	public static synchronized OkHttpUtils initClient(OkHttpClient okHttpClient) {
		mInstance = new OkHttpUtils(okHttpClient);
		return mInstance;
	}

	/**
	 * 未调用 initClient 时使用默认的 OkHttpClient
	 */
	public static synchronized OkHttpUtils getInstance() {
		if (mInstance == null) {
			mInstance = new OkHttpUtils(new OkHttpClient());
		}
		return mInstance;
	}

	public static GetBuilder get() {
		return new GetBuilder();
	}

	public static PostFormBuilder post() {
		return new PostFormBuilder();
	}

	public OkHttpClient getOkHttpClient() {
		return mOkHttpClient;
	}

	/**
	 * 回调在主线程执行
	 */
	public Handler getDelivery() {
		return mDelivery;
	}
}
