// Local replacement for this build of the OkHttpUtils wrapper library (no registry serves it):
// OkHttp 3 CookieJar that keeps its cookies in a PersistentCookieStore.
package com.zhy.http.okhttp.cookie;

import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * @Description: Cookie 管理
 */
public class CookieJarImpl implements CookieJar {

	private final PersistentCookieStore cookieStore;

	public CookieJarImpl(PersistentCookieStore cookieStore) {
		this.cookieStore = cookieStore;
	}

	@Override
	public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
		cookieStore.add(cookies);
	}

	@Override
	public List<Cookie> loadForRequest(HttpUrl url) {
		return cookieStore.get(url);
	}
}
