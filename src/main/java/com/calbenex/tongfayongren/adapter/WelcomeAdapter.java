/*
 * Pages the welcome screens from views that the caller builds. Each page adds its list view to the
 * pager and removes it again on destroy, so the same view objects are reused.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 欢迎页：每页就是调用方传入的一个View
 */
public class WelcomeAdapter extends PagerAdapter {
	private List<View> mList;

	public WelcomeAdapter(Context context, List<View> list) {
		mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so a page must be removed by destroyItem before it is
		// added again.
		container.addView(mList.get(position));
		return mList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
