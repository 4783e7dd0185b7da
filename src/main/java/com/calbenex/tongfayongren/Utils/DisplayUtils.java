/*
 * Converts dp to pixels by screen density; adding 0.5 rounds, so 3 dp at density 1.5 gives 5 px.
 */
package com.calbenex.tongfayongren.Utils;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

	/** dp转为像素 */
	public static int dipToPix(Context context, int dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
