// Local replacement for this build of the OkHttpUtils wrapper library (no registry serves it):
// cookie store kept in SharedPreferences, so cookies survive a restart of the app.
package com.zhy.http.okhttp.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * @Description: 持久化 Cookie；每条保存为 "域名 Set-Cookie文本"
 */
public class PersistentCookieStore {

	private static final String PREFS_NAME = "okhttp_cookies";

	private final SharedPreferences prefs;
	private final Map<String, Cookie> cookies = new HashMap<String, Cookie>();

	public PersistentCookieStore(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			String value = String.valueOf(entry.getValue());
			int space = value.indexOf(' ');
			HttpUrl url = space > 0 ? HttpUrl.parse("http://" + value.substring(0, space) + "/") : null;
			Cookie cookie = url == null ? null : Cookie.parse(url, value.substring(space + 1));
			if (cookie != null) {
				cookies.put(entry.getKey(), cookie);
			}
		}
	}

	public synchronized void add(List<Cookie> list) {
		SharedPreferences.Editor editor = prefs.edit();
		for (Cookie cookie : list) {
			String key = cookie.name() + "@" + cookie.domain() + cookie.path();
			if (cookie.expiresAt() < System.currentTimeMillis()) {
				cookies.remove(key);
				editor.remove(key);
			} else {
				cookies.put(key, cookie);
				editor.putString(key, cookie.domain() + " " + cookie);
			}
		}
		editor.apply();
	}

	public synchronized List<Cookie> get(HttpUrl url) {
		List<Cookie> result = new ArrayList<Cookie>();
		SharedPreferences.Editor editor = prefs.edit();
		Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Cookie> entry = it.next();
			if (entry.getValue().expiresAt() < System.currentTimeMillis()) {
				it.remove();
				editor.remove(entry.getKey());
			} else if (entry.getValue().matches(url)) {
				result.add(entry.getValue());
			}
		}
		editor.apply();
		return result;
	}
}
