/*
 * Holds shared app settings. Image display options come from one builder with loading, empty-URI
 * and failure placeholders plus memory and disk caching, and a helper passes the current session
 * ID to the WebView cookie store.
 */
package com.calbenex.tongfayongren.common;

import android.webkit.CookieManager;

import com.calbenex.lib.BaseApplication;
import com.calbenex.tongfayongren.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 应用的公共配置：图片加载参数、WebView的登录cookie
 */
public class AppConfig {

	/** 普通图片的加载参数 */
	public static DisplayImageOptions getCommonImageViewOptions() {
		return commonBuilder().build();
	}

	/** 不缩放的图片（头像等）的加载参数 */
	public static DisplayImageOptions getCommonImageViewOptionsNotScale() {
		// ImageScaleType.NONE loads the image without scaling it down.
		return commonBuilder().imageScaleType(ImageScaleType.NONE).build();
	}

	private static DisplayImageOptions.Builder commonBuilder() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_img_load_default)
				.showImageForEmptyUri(R.drawable.ic_img_load_fail)
				.showImageOnFail(R.drawable.ic_img_load_fail)
				.cacheInMemory(true)
				.cacheOnDisk(true);
	}

	/**
	 * 为该地址设置登录的session cookie，使WebView打开的页面处于登录状态
	 */
	public static void setCookieManager(String url) {
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// The session is sent as a JSESSIONID cookie for this URL only, so this must be called
		// before a WebView loads that URL.
		cookieManager.setCookie(url, "JSESSIONID=" + BaseApplication.getInstance().getSessionId());
	}
}
