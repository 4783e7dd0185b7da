/*
 * Single-line list adapter shared by filter lists. It keeps the caller's list of any element type,
 * reuses one row layout with its arrow hidden, and asks textOf for the text of each element, so
 * subclasses only override textOf.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;

import java.util.List;

/**
 * 筛选条件列表，每行一个条件文字；子类以textOf给出其它条目的文字
 */
public class FilterAdapter extends BaseAdapter {

    private Context mContext;
    private List<?> mList;

    /**
     * Keeps the caller's list by reference, so its changes show after notifyDataSetChanged.
     */
    public FilterAdapter(Context context, List<?> list) {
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
            // The arrow is hidden only when a row is inflated; recycled rows all come from this
            // method, so they keep it hidden.
            convertView.findViewById(R.id.arrow).setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.item_name)).setText(textOf(mList.get(position)));
        return convertView;
    }

    /**
     * By default the elements must be Strings, or this cast throws; a list of other types needs a
     * subclass that overrides it.
     */
    protected String textOf(Object item) {
        return (String) item;
    }
}
