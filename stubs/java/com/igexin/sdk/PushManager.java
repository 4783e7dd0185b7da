// Stand-in for the push-delivery SDK, a service that cannot be had in this build:
// starts the app's push service, remembers which intent service gets the messages, and keeps the
// on/off switch; a message reaches the app when it is sent to the push service (see PushService).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * @Description: 推送管理（本地替身）
 */
public class PushManager {

	/** 推送内容（String）的 extra 名 */
	public static final String EXTRA_PAYLOAD = "payload";

	private static final String PREFS_NAME = "push_manager";
	private static final String KEY_PUSH_ON = "push_on";
	private static final String KEY_INTENT_SERVICE = "intent_service";

	private static PushManager sInstance;

	public static synchronized PushManager getInstance() {
		if (sInstance == null) {
			sInstance = new PushManager();
		}
		return sInstance;
	}

	public void initialize(Context context, Class<? extends Service> pushService) {
		context.startService(new Intent(context, pushService));
	}

	public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
		prefs(context).edit().putString(KEY_INTENT_SERVICE, intentService.getName()).apply();
	}

	public void turnOnPush(Context context) {
		prefs(context).edit().putBoolean(KEY_PUSH_ON, true).apply();
	}

	public void turnOffPush(Context context) {
		prefs(context).edit().putBoolean(KEY_PUSH_ON, false).apply();
	}

	/**
	 * 推送打开且已注册消息服务时，把消息交给该服务
	 */
	void dispatch(Context context, String payload) {
		SharedPreferences prefs = prefs(context);
		String intentService = prefs.getString(KEY_INTENT_SERVICE, null);
		if (prefs.getBoolean(KEY_PUSH_ON, true) && intentService != null) {
			context.startService(new Intent().setClassName(context, intentService).putExtra(EXTRA_PAYLOAD, payload));
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
