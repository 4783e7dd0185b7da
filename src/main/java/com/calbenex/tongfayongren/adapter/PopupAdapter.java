/*
 * Shows tag choices in a popup list. Each row uses the simple item layout with its arrow hidden
 * and displays the tag's name.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.ChooseTagEntity;

import java.util.List;

/**
 * 标签弹出框列表，每行显示一个标签名
 */
public class PopupAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChooseTagEntity> mList;

    /**
     * Keeps the caller's list by reference, so its changes show after notifyDataSetChanged.
     */
    public PopupAdapter(Context context, List<ChooseTagEntity> list) {
        mContext = context;
        mList = list;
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
        // The position doubles as the ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.include_simple_item_list, null);
            // The arrow is hidden only when a row is first inflated; recycled rows come from this
            // adapter and so already have it hidden.
            convertView.findViewById(R.id.arrow).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(mList.get(position).name);
        // The name view is looked up again on every bind, since no holder is cached.
        return convertView;
    }
}
