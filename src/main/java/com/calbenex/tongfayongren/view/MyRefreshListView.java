package com.calbenex.tongfayongren.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyRefreshListView extends PullToRefreshListView {

	/**
	 * Holds the canvas from the latest onDraw. It stays null until the first draw pass.
	 */
	private Canvas mCanvas;

	public MyRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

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

	@Override
	protected void onDraw(Canvas canvas) {
		// Stored before drawing.
		this.mCanvas=canvas;
		super.onDraw(canvas);
	}
	
	// Asks for a new draw pass, which hands onDraw a fresh canvas
	public void doDraw(){
		invalidate();
	}

}
