// Stand-in for the speech-recognition SDK, a service that cannot be had in this build:
// the recognizer object; the words come from RecognizerDialog as typed text, so this only has
// to report that it is ready.
package com.iflytek.cloud;

import android.content.Context;

/**
 * @Description: 识别对象（本地替身）
 */
public class SpeechRecognizer {

	private SpeechRecognizer() {
	}

	public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
		if (listener != null) {
			listener.onInit(0);
		}
		return new SpeechRecognizer();
	}

	/**
	 * 没有进行中的识别，无事可取消
	 */
	public void cancel() {
	}

	public boolean destroy() {
		return true;
	}
}
