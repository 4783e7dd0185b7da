/*
 * Turns a list of AdMainList items into rows showing the title, a picture Glide loads from
 * RequestConstant.PATH plus the item's picture path, and the creation date as yyyy-MM-dd. Rows are
 * recycled through a Holder kept in the view's tag. A click starts WebViewActivity with the item's
 * content in the "url" extra.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.entity.AdMainList;
import com.calbenex.tongfayongren.request.RequestConstant;

import java.util.List;

/**
 * Hot merchants: one advertisement per row with picture, title and date. Tapping a row opens its
 * content in a web view.
 */
public class HotEventAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount, getView and every click index into this same list.
     */
    private List<AdMainList> mList;
    private LayoutInflater mInflater;
    private Context context;

    public HotEventAdapter(Context context, List<AdMainList> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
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
        // The position doubles as the id, so an id follows the row slot, not the advertisement.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder h;
        // With no recycled view the row is inflated and its three views looked up once, then
        // cached in a Holder on the tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ad_main_list, null);
            h = new Holder();
            h.name = (TextView) convertView.findViewById(R.id.tvAdName);
            h.imageView = (ImageView) convertView.findViewById(R.id.tvAdHead);
            h.time = (TextView) convertView.findViewById(R.id.tvAdTime);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        AdMainList ad = mList.get(position);
        h.name.setText(ad.getTitle());
        // The picture field is a path relative to the server's base directory.
        Glide.with(context).load(RequestConstant.PATH + ad.getPicture()).into(h.imageView);
        // Created time is epoch milliseconds as text.
        h.time.setText((String) DateFormat.format("yyyy-MM-dd", Long.valueOf(ad.getCreatedTime())));

        // Each bind sets a new listener in place of the recycled view's old one; position is final
        // so the anonymous listener can capture it.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The item is read from the list when the click happens, not when the row was
                // bound.
                intent.putExtra("url", mList.get(position).getContent());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class Holder {
        public TextView name, time;
        public ImageView imageView;
    }
}
