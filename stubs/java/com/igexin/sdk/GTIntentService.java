// Stand-in for the push-delivery SDK, a service that cannot be had in this build:
// base of the app's intent service, which is handed each push message.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * @Description: 推送消息服务基类，消息在主线程回调 onReceiveMessageData
 */
public abstract class GTIntentService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String payload = intent == null ? null : intent.getStringExtra(PushManager.EXTRA_PAYLOAD);
		if (payload != null) {
			onReceiveMessageData(this, payload);
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public abstract void onReceiveMessageData(Context context, String payload);
}
