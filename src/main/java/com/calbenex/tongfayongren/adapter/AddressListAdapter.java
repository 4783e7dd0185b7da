/*
 * Binds AddressList departments to rows that show the department name and picture, and opens
 * ContactListDetailActivity for the department the user taps. Rows are recycled through a Holder
 * kept in the view tag. The list given to the constructor is used by reference for both the count
 * and the binding.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbenex.tongfayongren.ContactListDetailActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.AddressList;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter {

    List<AddressList> mList;
    private LayoutInflater mInflater;
    private Context context;

    public AddressListAdapter(Context context, List<AddressList> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        if (mList == null) {
            this.mList = list;
        } else {
            mList = new ArrayList<AddressList>();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddressList mAddressList = mList.get(position);
        Holder h = null;
        // New child views are inflated and their lookups cached only when no recycled row is
        // offered; otherwise the Holder saved earlier is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_address, null);
            h = new Holder();
            h.name = (TextView) convertView.findViewById(R.id.tvAddress);
            h.imageView = (ImageView) convertView.findViewById(R.id.imageAddress);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        if (h.name != null && !h.name.equals("")) {
            h.name.setText(mList.get(position).getDepartmentName());
        }

        if (h.imageView != null & !h.imageView.equals("")) {
            // getPic holds a path relative to the server, and it is appended to the server base to
            // give Glide a full URL.
            Glide.with(context).load("http://203.0.113.1:8254/gjyr/" + mList.get(position).getPic()).into(h.imageView);
        }

        // The listener is registered again on each bind, so a click reads the entry at the row's
        // current position.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ContactListDetailActivity.class);
                // The numeric id is sent as a String extra, not an int, and the department name is
                // passed with it.
                intent.putExtra("id", String.valueOf(mList.get(position).getId()));
                intent.putExtra("name", mList.get(position).getDepartmentName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class Holder {
        public TextView name;
        public ImageView imageView;
    }
}
