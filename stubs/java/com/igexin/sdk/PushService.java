// Stand-in for the push-delivery SDK, a service that cannot be had in this build:
// base of the app's push service: where the connection to the push server would run. A message
// sent to it (extra PushManager.EXTRA_PAYLOAD) is passed on through PushManager.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * @Description: 推送服务基类
 */
public class PushService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String payload = intent == null ? null : intent.getStringExtra(PushManager.EXTRA_PAYLOAD);
		if (payload != null) {
			PushManager.getInstance().dispatch(this, payload);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
