// Stand-in for the speech-recognition SDK, a service that cannot be had in this build:
// told the outcome of setting up a recognizer.
package com.iflytek.cloud;

/**
 * @Description: 初始化结果监听，code 为 0 表示成功
 */
public interface InitListener {

	void onInit(int code);
}
