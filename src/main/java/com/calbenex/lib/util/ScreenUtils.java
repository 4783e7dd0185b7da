package com.calbenex.lib.util;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

	/**
	 * Multiplies by the display density without rounding, so 10dp at density 3.0 gives 30.0px.
	 */
	public static float dpToPx(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
