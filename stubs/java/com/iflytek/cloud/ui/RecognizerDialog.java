// Stand-in for the speech-recognition SDK, a service that cannot be had in this build:
// the dialog takes the words as typed text in place of the microphone and hands them to the
// listener as one last dictation result in the SDK's format: a ws entry with the words, then one
// with the full stop "。" that dictation ends a sentence with (read by the app's speech.JsonParser).
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONObject;

/**
 * @Description: 输入对话框：键入的文字作为识别结果
 */
public class RecognizerDialog {

	/** 没有输入内容 */
	public static final int ERROR_NO_INPUT = 1;

	private final Context mContext;
	private RecognizerDialogListener mListener;
	private AlertDialog mShown;

	public RecognizerDialog(Context context, InitListener listener) {
		mContext = context;
		if (listener != null) {
			listener.onInit(0);
		}
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	public void show() {
		final EditText input = new EditText(mContext);
		mShown = new AlertDialog.Builder(mContext)
				.setTitle("请输入要说的话")
				.setView(input)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deliver(input.getText().toString());
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}

	public void dismiss() {
		if (mShown != null) {
			mShown.dismiss();
		}
	}

	public void destroy() {
		dismiss();
		mListener = null;
	}

	private void deliver(String words) {
		if (mListener == null) {
			return;
		}
		if (words.trim().length() == 0) {
			mListener.onError(new SpeechError(ERROR_NO_INPUT, "没有输入内容"));
		} else {
			mListener.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[" + word(words) + "," + word("。") + "]}"), true);
		}
	}

	/** 一个词：只有一个候选 */
	private static String word(String w) {
		return "{\"bg\":0,\"cw\":[{\"sc\":0,\"w\":" + JSONObject.quote(w) + "}]}";
	}
}
