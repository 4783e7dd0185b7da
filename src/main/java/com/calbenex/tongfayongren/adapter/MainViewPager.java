/*
 * Supplies the pages of a ViewPager from a list of NewsTrainEntity items, one page per item, each
 * showing the item's picture loaded with the shared Universal Image Loader options.
 * instantiateItem inflates a page, sets up its click handling, adds it to the container and
 * returns the view itself as the page key, which isViewFromObject then matches by identity. A
 * click either opens the item's content as a url in WebViewActivity or asks the hosting activity
 * to show its detail.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.activity.CompanyMainActivity;
import com.calbenex.tongfayongren.activity.MainActivity;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;
import com.calbenex.tongfayongren.util.UrlComplete;

import java.util.List;

public class MainViewPager extends PagerAdapter{
	private List<NewsTrainEntity> mList;
	private Context mContext;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;
	/**
	 * Set to each position as it is instantiated, so getCurrentItemID returns the page built most
	 * recently; ViewPager also builds off-screen neighbours, so this can differ from the page on
	 * screen.
	 */
	public int id;
	private int flag;
	public MainViewPager(Context context,List<NewsTrainEntity> imageViews){
		mInflater = LayoutInflater.from(context);
		mList = imageViews;
		mContext = context;
		options = ((MainApplication)context.getApplicationContext()).options;
	}
	public int getCurrentItemID(){
		return id;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}
	
	@Override
	public void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		super.destroyItem(arg0, arg1, arg2);
	}
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}
	
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		final NewsTrainEntity entity = mList.get(position);
		View mView = mInflater.inflate(R.layout.mainpage_viewpager_item, null);
		ImageView mImage = (ImageView) mView.findViewById(R.id.viewpager_item_image);
		flag = mList.get(position).getType2();
		Log.e("haha", "flag" + flag);
		mImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("haha", "进入点击事件");
				// type2 == 1 means the item links to a web page
				if(mList.get(position).getType2() == 1){
					Intent mIntent = new Intent(mContext,WebViewActivity.class);
					mIntent.putExtra("url", mList.get(position).getContent());
					mContext.startActivity(mIntent);
					Log.e("haha", "1");
				}else{
					Log.e("haha", "0");
					// Any other host context makes a click on a non-web item do nothing.
					if(mContext instanceof MainActivity){
						((MainActivity) mContext).goDetail();
					}else if(mContext instanceof CompanyMainActivity){
						((CompanyMainActivity) mContext).goDetail();
					}
				} 
			}
		});
		String imageUrl =  UrlComplete.ImageUrl(entity.picture);
		ImageLoader.getInstance().displayImage(imageUrl, mImage, options);
		id = position;
		container.addView(mView);
		return mView;
	}

}
