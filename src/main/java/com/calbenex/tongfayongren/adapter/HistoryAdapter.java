package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.HistoryEntity;

import java.util.List;

/**
 * 搜索历史列表，每行显示一个搜索词
 */
public class HistoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<HistoryEntity> mList;

    /**
     * Keeps the caller's list by reference, so its changes show after notifyDataSetChanged.
     */
    public HistoryAdapter(Context context, List<HistoryEntity> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.include_simple_item_list, null);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(mList.get(position).getSearchWord());
        return convertView;
    }
}
