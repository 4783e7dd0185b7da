// Stand-in for the speech-recognition SDK, a service that cannot be had in this build:
// an error reported to the dialog listener.
package com.iflytek.cloud;

/**
 * @Description: 识别错误
 */
public class SpeechError {

	private final int mErrorCode;
	private final String mDescription;

	public SpeechError(int errorCode, String description) {
		mErrorCode = errorCode;
		mDescription = description;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? mDescription + "（错误码：" + mErrorCode + "）" : mDescription;
	}
}
