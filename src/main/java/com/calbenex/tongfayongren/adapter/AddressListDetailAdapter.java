/*
 * Binds a list of AddressListDetail entries to rows of three text views, reusing recycled rows
 * through a view holder.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.AddressListDetail;

import java.util.List;

/**
 * Lists the contacts of one department: name, position and phone number.
 */
public class AddressListDetailAdapter extends BaseAdapter {

    private List<AddressListDetail> mList;
    private LayoutInflater mInflater;

    /**
     * Keeps the caller's list itself, not a copy; it must not be null.
     */
    public AddressListDetailAdapter(Context context, List<AddressListDetail> list) {
        mInflater = LayoutInflater.from(context);
        this.mList = list;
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
        // Ids are plain positions, so they do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;
        // The holder is built once per inflated row and kept as its tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_address_list_detail, null);
            h = new Holder();
            h.name = (TextView) convertView.findViewById(R.id.detail_name);
            h.position = (TextView) convertView.findViewById(R.id.detail_position);
            h.tel = (TextView) convertView.findViewById(R.id.detail_tel);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        AddressListDetail detail = mList.get(position);
        // The name view is filled from getDepartmentName, while position and tel come from their
        // own getters.
        h.name.setText(detail.getDepartmentName());
        h.position.setText(detail.getPosition());
        h.tel.setText(detail.getTel());
        return convertView;
    }

    public class Holder {
        public TextView name, position, tel;
    }
}
