// Stand-in for the speech-recognition SDK, a service that cannot be had in this build:
// the app's one-time set-up call, kept so the app starts; nothing connects anywhere.
package com.iflytek.cloud;

import android.content.Context;

/**
 * @Description: 语音组件初始化（本地替身，无须连接服务）
 */
public class SpeechUtility {

	private SpeechUtility() {
	}

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility();
	}
}
