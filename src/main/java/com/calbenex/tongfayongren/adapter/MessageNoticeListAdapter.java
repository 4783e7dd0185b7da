/*
 * Binds a list of pushMessage items to rows showing the message text, its creation time and a
 * title, reusing each row's inflated views through a MessageHolder stored as the row's tag.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.pushMessage;

import java.util.List;

public class MessageNoticeListAdapter extends BaseAdapter{
	private List<pushMessage> mList;
	private LayoutInflater  mInflater;
	public MessageNoticeListAdapter(Context mContext,List<pushMessage> list){
		mInflater = LayoutInflater.from(mContext);
		mList = list;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the pushMessage, so callers index the list
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		pushMessage entity = mList.get(position);
		MessageHolder holder;
		// Only a freshly inflated row looks up its TextViews; a recycled row takes them from its
		// tag, so that tag is always a MessageHolder.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.message_notice_listview_item, null);
			holder = new MessageHolder();
			holder.content = (TextView) convertView.findViewById(R.id.message_content);
			holder.createdTime = (TextView) convertView.findViewById(R.id.message_created_time);
			holder.title = (TextView)convertView.findViewById(R.id.message_title);
			convertView.setTag(holder);
		}else{
			holder = (MessageHolder) convertView.getTag();
		}
		holder.content.setText(entity.getMessage());
		// creatTime must be numeric epoch milliseconds, or Long.valueOf throws. "kk" is a 24-hour
		// clock, so 13:05 shows as 13:05.
		holder.createdTime.setText((String)DateFormat.format("yyyy-MM-dd kk:mm:ss", Long.valueOf(entity.getCreatTime())));
		// Every row shows the same fixed title text, whatever the message.
		holder.title.setText("示例公司");
		return convertView;
	}
	
	
	public class MessageHolder {
		public TextView title;
		public TextView content;
		public TextView createdTime;
	}
	

}
