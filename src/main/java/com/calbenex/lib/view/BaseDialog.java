/*
 * AlertDialog with a title, a message or an inflated custom layout, and positive, negative and
 * neutral buttons set through setButton1 to setButton3. It records whether onCreate has run, so a
 * new layout can be swapped into a dialog that has already been shown. findViewById looks in that
 * layout first.
 */
package com.calbenex.lib.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 通用对话框：标题、内容或自定义布局，以及三个按钮(1确定位置，2取消位置，3中间)
 */
public class BaseDialog extends AlertDialog {

	private View mContentView;
	private boolean mCreated;

	public BaseDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Marks that AlertDialog has built its views; setDialogContentView relies on this to
		// rebuild them.
		mCreated = true;
	}

	public void setDialogContentView(int layoutResId) {
		mContentView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
		setView(mContentView);
		// 已显示过的对话框(复用)：内容取代原来的文字，重新布局
		if (mCreated) {
			// Clears the message and runs AlertDialog's creation again, so the new view is laid
			// out in place of the old content.
			setMessage(null);
			super.onCreate(null);
		}
	}

	@Override
	public <T extends View> T findViewById(int id) {
		// Falls back to the dialog's own views when there is no custom layout or the id is not in
		// it.
		if (mContentView != null) {
			T view = mContentView.findViewById(id);
			if (view != null) {
				return view;
			}
		}
		return super.findViewById(id);
	}

	public void setButton1(CharSequence text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_POSITIVE, text, listener);
	}

	public void setButton2(CharSequence text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_NEGATIVE, text, listener);
	}

	public void setButton3(CharSequence text, DialogInterface.OnClickListener listener) {
		setButton(BUTTON_NEUTRAL, text, listener);
	}
}
