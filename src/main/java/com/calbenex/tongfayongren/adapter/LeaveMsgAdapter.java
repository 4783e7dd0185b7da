/*
 * Binds leave-message entries to leave_msg_item rows: sender name, formatted creation time,
 * message content and, when an answer exists, a server reply block. The avatar slot shows the
 * logged-in user's head picture from MainApplication, loaded by Universal Image Loader into the
 * row's ImageView. Rows reuse a Holder kept in the view tag. The constructor reads display options
 * from the application object, so the context's application must be a MainApplication.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbenex.lib.util.TimeUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.common.AppConfig;
import com.calbenex.tongfayongren.entity.LeaveMsgEntity;
import com.calbenex.tongfayongren.util.UrlComplete;

import java.util.List;

public class LeaveMsgAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<LeaveMsgEntity> mList;
    private Context mContext;
    /**
     * Read from the MainApplication instance once, at construction.
     */
    private DisplayImageOptions options;

    public LeaveMsgAdapter(Context context, List<LeaveMsgEntity> mList) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mList = mList;
        // This cast throws ClassCastException if the application is of any other class.
        MainApplication app = (MainApplication) this.mContext.getApplicationContext();
        this.options = app.options;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Holder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.leave_msg_item, null);

            holder = new Holder();
            holder.userIcon = (ImageView) view.findViewById(R.id.msg_user_icon);// 图标
            holder.userName = (TextView) view.findViewById(R.id.msg_user_name);// 名字
            holder.createTime = (TextView) view
                    .findViewById(R.id.msg_createtime);
            holder.content = (TextView) view.findViewById(R.id.msg_content);
            holder.server = (LinearLayout) view.findViewById(R.id.msg_server);
            holder.serverContent = (TextView) view
                    .findViewById(R.id.msg_server_content);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Fetched after the holder is ready so new and recycled rows bind the same way.
        LeaveMsgEntity entity = mList.get(position);
        holder.userName.setText(entity.getUserName());
        holder.createTime.setText(TimeUtils.getDateEN(entity.getCreatedTime()));
        holder.content.setText(entity.getContent());
        // getAnswer must return non-null here. Visibility is set in both branches because a
        // recycled row may still show another entry's reply block.
        if (!entity.getAnswer().isEmpty()) {
            holder.server.setVisibility(View.VISIBLE);
            holder.serverContent.setText(entity.getAnswer());
        } else {
            holder.server.setVisibility(View.GONE);
        }
        // 显示当前用户的头像
        String url = UrlComplete.ImageUrl(MainApplication.getInstance().userInfo
                .getHeadPic());
        // The URL comes from no entry field, so every row gets the same picture.
        ImageLoader.getInstance().displayImage(url, holder.userIcon,
                AppConfig.getCommonImageViewOptions());
        return view;

    }

    public class Holder {
        public TextView userName;
        public TextView createTime;
        public TextView content;
        public LinearLayout server;
        public TextView serverContent;
        public ImageView userIcon;
    }

}
