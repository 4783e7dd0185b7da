/*
 * Pages through up to five advertisements in a ViewPager. The constructor copies at most the first
 * five entries into a list of its own, and instantiateItem inflates one image page per ad, loads
 * its picture with Glide and opens WebViewActivity with the ad's content as the url on tap. Each
 * page view is its own key, and destroyItem removes it from the pager.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.entity.AdMainList;

import java.util.List;

public class FindJobAdPageAdapter extends PagerAdapter {
	private LayoutInflater mInflater;
	private List<AdMainList> mList;
	private Context mContext;
	/**
	 * Position of the page most recently instantiated, as returned by getCurrentItemID.
	 */
	public int id;
	private DisplayImageOptions options;

	private int flag;

	public FindJobAdPageAdapter(Context context, List<AdMainList> imageViews) {
		mInflater = LayoutInflater.from(context);
		// A fresh list, so later changes to the caller's list do not reach the pager; six ads give
		// five pages, three give three.
		mList = Lists.newArrayList();
		if (imageViews.size() >= 5) {
			for (int i = 0; i < 5; i++) {
				mList.add(imageViews.get(i));
			}
		} else {
			mList.addAll(imageViews);
		}
		mContext = context;
		MainApplication app = (MainApplication) context.getApplicationContext();
		options = app.options;
	}

	public int getCurrentItemID() {
		return id;
	}

	public int getCount() {
		return mList.size();
	}

	/**
	 * instantiateItem returns the page view itself as the key, so identity comparison is enough.
	 */
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The support PagerAdapter's ViewGroup version forwards to the View version below, which
		// does the removal.
		super.destroyItem(container, position, object);
	}

	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public Object instantiateItem(ViewGroup container, final int position) {
		AdMainList entity = mList.get(position);

		View pageView = mInflater.inflate(R.layout.mainpage_viewpager_item,
				null);
		ImageView mImage = (ImageView) pageView
				.findViewById(R.id.viewpager_item_image);
		mImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.e("haha", "进入点击事件");
				Intent intent = new Intent(mContext, WebViewActivity.class);
				// Reads the ad by the captured position at tap time.
				intent.putExtra("url", mList.get(position).getContent());
				mContext.startActivity(intent);
			}
		});Glide.with(mContext).load("http://203.0.113.10:8254/gjyr/" + entity.getPicture()).fitCenter().into(mImage);

		id = position;

		container.addView(pageView);
		return pageView;

	}

}
