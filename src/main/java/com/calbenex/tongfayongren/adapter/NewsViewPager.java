/*
 * Pages a banner of news pictures. instantiateItem inflates one page per entry, loads its picture
 * and attaches a click handler, and destroyItem removes that page from the container. A click on
 * an entry whose type2 is 1 starts WebViewActivity with the entry content as the url extra. Any
 * other entry calls goDetail, but only when the context is a NewsHomeActivity; otherwise the click
 * does nothing.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.companynews.NewsHomeActivity;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;
import com.calbenex.tongfayongren.util.UrlComplete;

import java.util.List;

/**
 * News banner: one picture per page. Tapping a link entry (type2 == 1) opens it in a web view,
 * any other entry opens the news detail through NewsHomeActivity.goDetail.
 */
public class NewsViewPager extends PagerAdapter {
	private List<NewsTrainEntity> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;

	public NewsViewPager(Context context, List<NewsTrainEntity> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		mContext = context;
		options = ((MainApplication) context.getApplicationContext()).options;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the inflated view itself, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View mView = mInflater.inflate(R.layout.mainpage_viewpager_item, null);
		ImageView mImage = (ImageView) mView.findViewById(R.id.viewpager_item_image);
		mImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The entry is looked up when the click happens, not when the page is built, so
				// the click acts on whatever entry sits at that position at click time.
				if (mList.get(position).getType2() == 1) {
					Intent mIntent = new Intent(mContext, WebViewActivity.class);
					mIntent.putExtra("url", mList.get(position).getContent());
					mContext.startActivity(mIntent);
				} else if (mContext instanceof NewsHomeActivity) {
					((NewsHomeActivity) mContext).goDetail();
				}
			}
		});
		ImageLoader.getInstance().displayImage(UrlComplete.ImageUrl(mList.get(position).picture), mImage, options);
		// The page is attached to the container before it is returned, as PagerAdapter expects of
		// instantiateItem.
		container.addView(mView);
		return mView;
	}
}
