/*
 * Shows one ViewPager page per resume, in ResumeComparator order, with name, creation date, browse
 * and send counts and a head picture loaded by ImageLoader. Inflated pages are cached in mViewList
 * by position and added back when the pager asks for that position again. Because getItemPosition
 * returns POSITION_NONE, each notifyDataSetChanged from addListItem or removeView makes the pager
 * drop and re-instantiate its pages, and refreshData rebinds cached pages to the list's current
 * order.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbenex.lib.util.TimeUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.common.AppConfig;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.myresume.CreateResumeActivity;
import com.calbenex.tongfayongren.myresume.ResumeComparator;
import com.calbenex.tongfayongren.util.UrlComplete;
import com.calbenex.tongfayongren.view.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResumePagerAdapter extends PagerAdapter implements
        View.OnClickListener {
    private List<ResumeEntity> mList;
    /**
     * Page cache indexed like mList; entries are null for positions never instantiated, and the
     * list can be shorter than mList.
     */
    private List<View> mViewList;
    private Context mContext;

    public ResumePagerAdapter(Context context, List<ResumeEntity> list) {
        mContext = context;
        if (list != null) {
            mList = list;
        } else {
            mList = new ArrayList<ResumeEntity>();
        }
        // When the caller passed a list, that same list is sorted in place, so the caller sees the
        // new order too.
        Collections.sort(mList, new ResumeComparator());
        mViewList = new ArrayList<View>();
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
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no existing page keeps its place, so after a data
        // change every page is destroyed and instantiateItem runs again for each visible position.
        return POSITION_NONE;
    }

    /**
     * The removed page stays in mViewList, so a later instantiateItem for the same position adds
     * the same view back instead of inflating a new one.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The support PagerAdapter's default implementation forwards to the View overload above,
        // which does the removal.
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached page is added back without rebinding, so it shows the data it was last bound
        // with until refreshData runs.
        if (mViewList.size() > position && mViewList.get(position) != null) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        } else {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.incude_resume_item, container, false);
            ViewPager.LayoutParams params = new ViewPager.LayoutParams();
            params.width = ViewPager.LayoutParams.MATCH_PARENT;
            params.height = ViewPager.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
            // onClick reads this tag, so each page knows its resume without looking up a position.
            view.setTag(mList.get(position));
            view.setClickable(true);
            view.setOnClickListener(this);
            TextView mResumeName = (TextView) view
                    .findViewById(R.id.resume_name);
            mResumeName.setText(mList.get(position).getResumeName());
            TextView mCreateTime = (TextView) view
                    .findViewById(R.id.creata_time);
            mCreateTime.setText(TimeUtils.getDateNotMin(mList.get(position)
                    .getCreatedTime()));
            TextView mSawNumber = (TextView) view.findViewById(R.id.saw_number);
            mSawNumber.setText("已被浏览" + mList.get(position).getBrowseNum() + "次");
            TextView mDeliveryNum = (TextView) view
                    .findViewById(R.id.delivery_number);
            mDeliveryNum.setText("投递" + mList.get(position).getSendNum() + "次");
            CircleImageView mHeadPicture = (CircleImageView) view
                    .findViewById(R.id.head_picture);
            ImageLoader.getInstance().displayImage(
                    UrlComplete.ImageUrl(mList.get(position).getHeadPic()),
                    mHeadPicture, AppConfig.getCommonImageViewOptionsNotScale()); // 显示图片
            container.addView(view);
            // The view is stored at index position; lower positions not yet built stay null.
            while (mViewList.size() <= position) {
                mViewList.add(null);
            }
            mViewList.set(position, view);
            return view;
        }
    }

    /**
     * 用当前数据刷新已创建的页面
     */
    public void refreshData() {
        // Rebinds only indices that already have a cached page, tag included, so after a re-sort
        // the page at index i shows mList.get(i) again; pages not yet built are bound later by
        // instantiateItem.
        for (int i = 0; i < mList.size(); i++) {
            if (i < mViewList.size() && mViewList.get(i) != null) {
                mViewList.get(i).setTag(mList.get(i));
                TextView mResumeName = (TextView) mViewList.get(i).findViewById(
                        R.id.resume_name);
                mResumeName.setText(mList.get(i).getResumeName());
                TextView mCreateTime = (TextView) mViewList.get(i).findViewById(
                        R.id.creata_time);
                mCreateTime.setText(TimeUtils.getDateNotMin(mList.get(i)
                        .getCreatedTime()));
                TextView mSawNumber = (TextView) mViewList.get(i).findViewById(
                        R.id.saw_number);
                mSawNumber.setText("已被浏览" + mList.get(i).getBrowseNum() + "次");
                TextView mDeliveryNum = (TextView) mViewList.get(i)
                        .findViewById(R.id.delivery_number);
                mDeliveryNum.setText("投递" + mList.get(i).getSendNum() + "次");
                ImageView mHeadPicture = (ImageView) mViewList.get(i)
                        .findViewById(R.id.head_picture);
                ImageLoader.getInstance().displayImage(
                        UrlComplete.ImageUrl(mList.get(i).getHeadPic()),
                        mHeadPicture,
                        AppConfig.getCommonImageViewOptionsNotScale()); // 显示图片
            }
        }
    }

    public void addListItem(List<ResumeEntity> list) {
        for (ResumeEntity entity : list) {
            boolean isInclude = false;
            for (ResumeEntity entity2 : mList) {
                // Matching by id makes a resume already present get its fields overwritten in
                // place by copy, rather than being added twice.
                if (entity2.getId() == entity.getId()) {
                    entity2.copy(entity);
                    isInclude = true;
                    break;
                }
            }
            if (!isInclude) {
                mList.add(entity);
            }
        }
        // Re-sorting can move resumes to other indices while mViewList keeps its old order;
        // refreshData realigns the cached pages.
        Collections.sort(mList, new ResumeComparator());
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        ResumeEntity mResumeEntity = (ResumeEntity) v.getTag();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("key",
                "resume_entity");
        MainApplication.getInstance().store.put(
                "resume_entity", mResumeEntity);
        intent.putExtras(bundle);
        intent.setClass(mContext, CreateResumeActivity.class);
        mContext.startActivity(intent);
    }

    public void removeView(int currItemIndex) {
        // Both lists shift down from the removed index, keeping mViewList aligned with mList.
        // currItemIndex must be below mViewList's size, which grows only to cover instantiated
        // positions, or remove throws IndexOutOfBoundsException.
        mViewList.remove(currItemIndex);
        mList.remove(currItemIndex);
        notifyDataSetChanged();
    }

}
