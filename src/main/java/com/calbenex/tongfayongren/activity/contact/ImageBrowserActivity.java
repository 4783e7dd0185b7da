/*
 * Full-screen pager over a list of photos passed in the intent, opening at the given position and
 * showing a "current/total" index. Each page is a plain ImageView that is created when the pager
 * asks for it and removed when the pager drops it, and Glide loads its path.
 */
package com.calbenex.tongfayongren.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.PhotosEntity;

import java.util.ArrayList;

/**
 * 图片浏览：左右滑动查看传入的图片，从点击的那一张开始
 */
public class ImageBrowserActivity extends BaseActivity {

	/**
	 * 图片来源；TYPE_LOCAL_AND_URL：路径可以是本地文件，也可以是网址（Glide都能加载）
	 */
	public enum ImageRequestType {
		TYPE_LOCAL_AND_URL
	}

	private ViewPager mViewPager;
	private TextView mIndex;
	private ArrayList<PhotosEntity> mList;

	public static void launch(Context context, ImageRequestType type, ArrayList<PhotosEntity> images,
			int position) {
		Intent intent = new Intent(context, ImageBrowserActivity.class);
		// The list travels as a Serializable extra, so its PhotosEntity elements must be
		// serializable; the type argument is not put into the intent.
		intent.putExtra("images", images);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browser);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mViewPager = (ViewPager) findViewById(R.id.image_pager);
		mIndex = (TextView) findViewById(R.id.image_index);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void initData() {
		mList = (ArrayList<PhotosEntity>) getIntent().getSerializableExtra("images");
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so identity
				// comparison is enough.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ImageBrowserActivity.this);
				// A load failure shows ic_img_load_fail in place of the picture.
				Glide.with(ImageBrowserActivity.this).load(mList.get(position).getPath())
						.error(R.drawable.ic_img_load_fail).into(image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Example: the third of ten pages shows "3/10".
				mIndex.setText((position + 1) + "/" + mList.size());
			}
		});
		int position = getIntent().getIntExtra("position", 0);
		mViewPager.setCurrentItem(position);
		// Set by hand because setCurrentItem(0) on a new pager does not change the page, so
		// onPageSelected would not fire for the first page.
		mIndex.setText((position + 1) + "/" + mList.size());
	}
}
