// Stand-in for the speech-recognition SDK, a service that cannot be had in this build:
// one recognition result; its string is the SDK's dictation JSON {"sn":..,"ls":..,"ws":[{"cw":[{"w":"<word>"}]}]}.
package com.iflytek.cloud;

/**
 * @Description: 识别结果
 */
public class RecognizerResult {

	private final String mResultString;

	public RecognizerResult(String resultString) {
		mResultString = resultString;
	}

	public String getResultString() {
		return mResultString;
	}
}
