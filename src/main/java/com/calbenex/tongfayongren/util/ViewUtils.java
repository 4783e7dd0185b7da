/*
 * Builds views in code; here, the grey text that fills a list when it has no rows.
 */
package com.calbenex.tongfayongren.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * 通用的view
 */
public class ViewUtils {

	/** 列表无数据时显示的提示，用于setEmptyView */
	public static View getEmptyListView(Context context, String text) {
		TextView view = new TextView(context);
		// AbsListView.LayoutParams makes the text fill the whole list area in both directions, so
		// the centre gravity places it in the middle of the list; setTextSize(16) is in sp.
		view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.GRAY);
		view.setTextSize(16);
		view.setText(text);
		return view;
	}
}
