/*
 * Plain dialog built in code: a spinning ProgressBar followed by a text label in a vertically
 * centered horizontal row. setText changes the label while the dialog is shown.
 */
package com.calbenex.lib.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：旋转进度和提示文字
 */
public class RotateLoadingDialog extends Dialog {

	private final TextView mText;

	public RotateLoadingDialog(Context context, String text) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// Padding values are raw pixels, not dp, so they look smaller on denser screens.
		layout.setPadding(40, 40, 40, 40);
		layout.addView(new ProgressBar(context));
		mText = new TextView(context);
		mText.setPadding(30, 0, 0, 0);
		mText.setText(text);
		layout.addView(mText);
		setContentView(layout);
	}

	public void setText(String text) {
		mText.setText(text);
	}
}
