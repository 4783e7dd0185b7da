/*
 * Shows guide pages one at a time on a full-window translucent dialog whose content is a single
 * dimmed FrameLayout. Pages are added before show; show posts the first nextPage call, and every
 * tap on the mask calls nextPage again. Each page snapshots its target views into bitmaps placed
 * at the same spots on the mask, so they appear undimmed, and then positions each tip next to the
 * union of its targets. mCurrent is the only progress state, and it is shared between the click
 * handler and show.
 */
package com.calbenex.tongfayongren.Utils.guide;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手指南：在半透明遮罩上逐页显示提示图，每页可指向若干个界面上的view（把它们画在遮罩上突出显示），
 * 点击遮罩进入下一页，最后一页之后关闭
 */
public class GuideHelper {

	private final Activity mActivity;
	// 遮罩层
	private final FrameLayout mLayout;
	private final List<TipData[]> mPages = new ArrayList<TipData[]>();
	private Dialog mDialog;
	/**
	 * -1 so that the first nextPage call shows page 0.
	 */
	private int mCurrent = -1;

	public GuideHelper(Activity activity) {
		mActivity = activity;
		mLayout = new FrameLayout(activity);
		mLayout.setBackgroundColor(0x99000000);
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextPage();
			}
		});
	}

	/** 加载自定义的提示布局，用于TipData(View, ...) */
	public View inflate(int layoutId) {
		// Inflated against mLayout without attaching it, so the root gets FrameLayout layout
		// params, which addView replaces later.
		return LayoutInflater.from(mActivity).inflate(layoutId, mLayout, false);
	}

	/** 添加一页，一页可有多个提示 */
	public void addPage(TipData... tips) {
		mPages.add(tips);
	}

	/**
	 * 显示第一页；界面布局完成后才能算出目标view的位置
	 * @param cancelable 返回键能否关闭指南
	 */
	public void show(boolean cancelable) {
		mDialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
		mDialog.setContentView(mLayout);
		mDialog.setCancelable(cancelable);
		mDialog.show();
		// Deferred until the dialog has laid out, because nextPage reads screen positions that are
		// not yet valid before layout.
		mLayout.post(new Runnable() {
			@Override
			public void run() {
				nextPage();
			}
		});
	}

	/** 显示下一页，没有下一页时关闭 */
	public void nextPage() {
		mCurrent++;
		// Clears the previous page's snapshots and tips before anything else, so once the pages
		// run out the mask is empty when the dialog closes.
		mLayout.removeAllViews();
		if (mCurrent >= mPages.size()) {
			mDialog.dismiss();
			return;
		}
		int[] origin = new int[2];
		// The mask's own screen position is subtracted from each target's, turning screen
		// coordinates into margins inside mLayout.
		mLayout.getLocationOnScreen(origin);
		for (TipData tip : mPages.get(mCurrent)) {
			Rect target = null;
			for (View v : tip.views) {
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				Rect rect = new Rect(location[0] - origin[0], location[1] - origin[1],
						location[0] - origin[0] + v.getWidth(), location[1] - origin[1] + v.getHeight());
				// A zero-sized view gets no snapshot, because a bitmap cannot have a zero
				// dimension, but its rectangle still joins the union below.
				if (v.getWidth() > 0 && v.getHeight() > 0) {
					Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
					v.draw(new Canvas(bitmap));
					ImageView copy = new ImageView(mActivity);
					copy.setImageBitmap(bitmap);
					mLayout.addView(copy, params(Gravity.LEFT | Gravity.TOP, rect.left, rect.top,
							v.getWidth(), v.getHeight()));
				}
				// target ends as the smallest rectangle covering all target views, and it stays
				// null for a tip that has none.
				if (target == null) {
					target = rect;
				} else {
					target.union(rect);
				}
			}
			View tipView = tip.view;
			if (tipView == null) {
				tipView = new ImageView(mActivity);
				((ImageView) tipView).setImageResource(tip.imageRes);
			}
			if (tip.listener != null) {
				tipView.setOnClickListener(tip.listener);
			}
			// A supplied tip view may still be attached from an earlier show, and addView throws
			// if the child already has a parent.
			if (tipView.getParent() != null) {
				((ViewGroup) tipView.getParent()).removeView(tipView);
			}
			int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
			if (target == null) {
				// 没有目标view：按gravity放在屏幕上
				mLayout.addView(tipView, params(tip.gravity, tip.offsetX, tip.offsetY, wrap, wrap));
			} else {
				// 有目标view：TOP放在目标上方，BOTTOM放在目标下方，左边与目标对齐
				tipView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
				// Example: with a target top of 300 and a tip measured at 80 px high, top is 220
				// unless gravity is BOTTOM, in which case it is the target's bottom; offsetY is
				// added afterwards.
				int top = (tip.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? target.bottom
						: target.top - tipView.getMeasuredHeight();
				mLayout.addView(tipView, params(Gravity.LEFT | Gravity.TOP, target.left + tip.offsetX,
						top + tip.offsetY, wrap, wrap));
			}
		}
	}

	/**
	 * With LEFT|TOP gravity the margins act as absolute coordinates inside mLayout; with other
	 * gravities they shift the view from its gravity position.
	 */
	private static FrameLayout.LayoutParams params(int gravity, int left, int top, int width, int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height, gravity);
		lp.leftMargin = left;
		lp.topMargin = top;
		return lp;
	}

	/**
	 * 一个提示：一张图片或一个view，位置由gravity和目标view决定，再按setLocation偏移
	 */
	public static class TipData {
		int imageRes;
		View view;
		int gravity;
		View[] views;
		int offsetX;
		int offsetY;
		View.OnClickListener listener;

		public TipData(int imageRes, int gravity, View... views) {
			this.imageRes = imageRes;
			this.gravity = gravity;
			this.views = views;
		}

		public TipData(View view, int gravity, View... views) {
			this.view = view;
			this.gravity = gravity;
			this.views = views;
		}

		/** 偏移（像素），向右、向下为正 */
		public void setLocation(int offsetX, int offsetY) {
			this.offsetX = offsetX;
			this.offsetY = offsetY;
		}

		public void setOnClickListener(View.OnClickListener listener) {
			this.listener = listener;
		}
	}
}
