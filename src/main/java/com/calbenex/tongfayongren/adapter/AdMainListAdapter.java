/*
 * Binds AdMainList entries to ListView rows that show a title, a picture and a creation date, and
 * makes each row open the entry's content in WebViewActivity. getView reuses recycled rows through
 * a Holder stored as the view's tag, so findViewById runs only when a row is first inflated.
 * Tapping a row starts the web page first and then calls loadCount, which posts the entry's id to
 * the server's access-count endpoint and ignores the reply.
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AdMainListAdapter extends BaseAdapter {

    List<AdMainList> mList;
    private LayoutInflater mInflater;
    private Context context;

    /**
     * The field has no value yet when this runs, so the caller's list object itself is kept, not a
     * copy; getCount and getView read it directly.
     */
    public AdMainListAdapter(Context context, List<AdMainList> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        if (mList == null) {
            this.mList = list;
        } else {
            mList = new ArrayList<AdMainList>();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the AdMainList entry, so code that needs
        // the entity reads mList instead.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AdMainList mAdMainList = mList.get(position);
        Holder h = null;

        // A null convertView means the ListView has no row to recycle, so a new row is inflated
        // and its child views are looked up once and cached in the Holder tag.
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

        if (h.name != null && !h.name.equals("")) {
            h.name.setText(mList.get(position).getTitle());
        }

        if (h.imageView != null & !h.imageView.equals("")) {
            // The stored picture value is a path relative to the server, and it is appended to the
            // server base to form the full image URL for Glide.
            Glide.with(context).load("http://203.0.113.1:8254/gjyr/" + mList.get(position).getPicture()).into(h.imageView);
        } else {
            Glide.with(context).load(R.drawable.ic_img_load_fail).into(h.imageView);
        }

        // createdTime is a string of epoch milliseconds. Long.valueOf parses it, and a value that
        // is not numeric throws NumberFormatException before anything is shown.
        h.time.setText((String) DateFormat.format("yyyy-MM-dd", Long.valueOf(mList.get(position).getCreatedTime())));

        // A new listener is attached on every bind, so a recycled row opens the entry now at this
        // position and not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", mList.get(position).getContent());
                context.startActivity(intent);
                // The count update is sent after startActivity, so the page opens whether or not
                // the request succeeds.
                loadCount(String.valueOf(mList.get(position).getId()));
            }
        });

        return convertView;
    }

    public class Holder {
        public TextView name, time;
        public ImageView imageView;
    }


    /**
     * This is a POST whose result is not used; tagging it with the context lets OkHttpUtils cancel
     * requests by that tag. parseNetworkResponse returns null and onError and onResponse are
     * empty, so neither success nor failure reaches the UI.
     */
    private void loadCount(String id) {

        OkHttpUtils.post().tag(context)
                .url("http://203.0.113.1:8254/gjyr/advertisement/updateADAccessTimesByKey.do")
                .addParams("id", id)
                .build()
                .execute(new Callback() {
                    @Override
                    public Object parseNetworkResponse(Response response, int id) throws Exception {
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
    }


}
