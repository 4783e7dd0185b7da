/*
 * Shows the comments on a contact item: the commenter's name or an anonymous label, an avatar, the
 * content and the date, plus a reply area that opens ReplyOrPushActivity. Image display options
 * are shared from MainApplication. The id passed to the constructor is the target of every reply
 * started from this list. Rows are recycled through a Holder tag, and each bind rewrites the text
 * and image and registers the reply listener again, so nothing from an earlier comment carries
 * over.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbenex.lib.util.TextUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.contact.ReplyOrPushActivity;
import com.calbenex.tongfayongren.entity.ContactEntity;
import com.calbenex.tongfayongren.util.UrlComplete;

import java.util.List;

public class ContactCommentAdapter extends BaseAdapter {

    List<ContactEntity> mList;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Sent to every reply as the targetId extra, and it is the same for all rows.
     */
    private int id;
    /**
     * Read from the MainApplication instance, so the context passed in must belong to that
     * application for the cast to succeed.
     */
    private DisplayImageOptions options;

    public ContactCommentAdapter(Context context, List<ContactEntity> list, int id) {
        mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.context = context;
        this.options = ((MainApplication) context.getApplicationContext()).options;
        this.id = id;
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
        // Declared final so the reply listener created below can capture it.
        final ContactEntity entity = mList.get(position);
        Holder h = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contact_comment_list_item, null);
            h = new Holder();
            h.name = (TextView) convertView.findViewById(R.id.name);
            h.pic = (ImageView) convertView.findViewById(R.id.headpic);

            h.content = (TextView) convertView.findViewById(R.id.content);
            h.ll = (LinearLayout) convertView.findViewById(R.id.reply);
            h.time = (TextView) convertView.findViewById(R.id.time);

            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        h.content.setText(mList.get(position).content);
        // Comments that are not anonymous show the avatar and the real user name; anonymous ones
        // show "匿名" in place of the name and no avatar URI.
        if (!entity.isAnonymous) {
            if (!TextUtils.isEmpty(entity.headPic)) {
                ImageLoader.getInstance().displayImage(UrlComplete.ImageUrl(entity.headPic), h.pic, options);
            } else {
                // A null URI is still passed to ImageLoader, so a recycled ImageView is rebound
                // instead of keeping the previous row's avatar.
                ImageLoader.getInstance().displayImage(null, h.pic, options);
            }
            if (!TextUtils.isEmpty(entity.targetUserName)) {
                // When the comment answers someone, the name reads "A 回复  B", where userName is A
                // and targetUserName is B.
                h.name.setText(mList.get(position).userName + " 回复  " + mList.get(position).targetUserName);
            } else {
                h.name.setText(mList.get(position).userName);
            }
        } else {
            ImageLoader.getInstance().displayImage(null, h.pic, options);
            if (!TextUtils.isEmpty(entity.targetUserName)) {
                h.name.setText("匿名 回复  " + mList.get(position).targetUserName);
            } else {
                h.name.setText("匿名");
            }
        }
        // The comment time is formatted as yyyy-MM-dd in the device time zone.
        h.time.setText((String) DateFormat.format("yyyy-MM-dd", mList.get(position).time));
        h.ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReplyOrPushActivity.class);
                // The reply screen receives type 1, the comment's moduleId and this adapter's
                // target id.
                intent.putExtra("type", 1);
                intent.putExtra("moduleId", entity.moduleId);
                intent.putExtra("targetId", id);
                // For anonymous comments the reply screen gets "匿名" as the user name, while userId
                // is taken from the entity in both cases.
                if (entity.isAnonymous) {
                    intent.putExtra("userName", "匿名");
                } else {
                    intent.putExtra("userName", entity.userName);
                }
                intent.putExtra("userId", entity.userId);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    public class Holder {
        public TextView name, content, time;
        public ImageView pic;
        public LinearLayout ll;

    }
}
