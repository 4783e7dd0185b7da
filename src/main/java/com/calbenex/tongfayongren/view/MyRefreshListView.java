/*
 * Provides a pull-to-refresh list whose constructors hand their arguments unchanged to
 * PullToRefreshListView; doDraw only requests a redraw.
 */
package com.calbenex.tongfayongren.view;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyRefreshListView extends PullToRefreshListView {

	public MyRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The mode and animation style go straight to the library. This class keeps no state of its
	 * own.
	 */
	public MyRefreshListView(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	public MyRefreshListView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}

	public MyRefreshListView(Context context) {
		super(context);
	}

	// Asks for a new draw pass, which hands onDraw a fresh canvas
	public void doDraw(){
		invalidate();
	}

}
