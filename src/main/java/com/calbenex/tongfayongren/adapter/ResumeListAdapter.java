/*
 * Lists resume names in a ListView, each row with a detail view that opens CreateResumeActivity
 * for that row's resume. Rows are recycled through a Holder kept as the view's tag, and the chosen
 * resume reaches the next screen through the application-wide store, not through the intent.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.myresume.CreateResumeActivity;

import java.util.ArrayList;
import java.util.List;

public class ResumeListAdapter extends BaseAdapter {
    private List<ResumeEntity> mList;
    private Context mContext;

    public ResumeListAdapter(Context context, List<ResumeEntity> list) {
        mContext = context;
        // A null list becomes an empty one so that getCount and getView never dereference null; a
        // non-null list is held by reference, so later changes to it appear after
        // notifyDataSetChanged.
        if (list != null) {
            mList = list;
        } else {
            mList = new ArrayList<ResumeEntity>();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        // Only a new row is inflated and searched for its two TextViews; a recycled convertView
        // already carries its Holder as the tag.
        if (convertView == null) {
            mHolder = new Holder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.include_resume_dialog, null); 
            mHolder.mResumeName = (TextView) convertView.findViewById(R.id.resume_name);
            mHolder.mResumeDetail = (TextView) convertView.findViewById(R.id.look_detail);
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        mHolder.mResumeName.setText(mList.get(position).getResumeName());
        // The entity is attached to the detail view itself, so the listener reads the row's
        // current resume from v.getTag() even after the row is recycled for another position.
        mHolder.mResumeDetail.setTag(mList.get(position));
        mHolder.mResumeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResumeEntity mResumeEntity = (ResumeEntity) v.getTag();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("key", "resume_entity");
                // The bundle carries only the key name under "key"; the resume itself goes into
                // MainApplication's store under "resume_entity".
                MainApplication.getInstance().store.put("resume_entity", mResumeEntity);
                intent.putExtras(bundle);
                intent.setClass(mContext, CreateResumeActivity.class);
                mContext.startActivity(intent);
                
            }
        });
        return convertView;
    }

    class Holder {
        public TextView mResumeName;
        public TextView mResumeDetail;
    }
}
