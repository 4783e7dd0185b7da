/*
 * Renders law help questions in a list backed by BaseArrayListAdapter, which supplies the inflater
 * and the typed getItem. Each row shows the title and content. The reply text, its icon, the time
 * label, the reply caption and the divider appear only when the entry has a non-empty reply. A
 * private comparator orders entries by reply time, newest first.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbenex.lib.BaseArrayListAdapter;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.LawsHelpEntity;

import java.util.Comparator;

public class LawListAdapter extends BaseArrayListAdapter<LawsHelpEntity> {

	public LawListAdapter(final Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final LawsHelpEntity entity = getItem(position);

		Holder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_laws_list, null);
			holder = new Holder();
			holder.title = (TextView) convertView.findViewById(R.id.title_law);
			holder.content = (TextView) convertView
					.findViewById(R.id.content_law);// 问题或回复的内容
			holder.time = (TextView) convertView.findViewById(R.id.time_law);// 发送时间
			holder.reply = (TextView) convertView.findViewById(R.id.reply_law);// 回复内容
			holder.replyTimeImage = (ImageView) convertView
					.findViewById(R.id.reply_image);// 回复时间前icon
			holder.textReply = (TextView) convertView
					.findViewById(R.id.text_reply);
			holder.view = convertView.findViewById(R.id.view_line);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.title.setText(entity.title);
		holder.content.setText(entity.content);

		// 判断是否有回复了
		if (entity.reply.equals("")) {
			holder.reply.setVisibility(View.GONE);
			holder.replyTimeImage.setVisibility(View.GONE);
			holder.time.setVisibility(View.GONE);
			holder.textReply.setVisibility(View.GONE);
			holder.view.setVisibility(View.GONE);
		} else {
			// 有回复了
			holder.reply.setVisibility(View.VISIBLE);
			holder.replyTimeImage.setVisibility(View.VISIBLE);
			holder.time.setVisibility(View.VISIBLE);
			holder.textReply.setVisibility(View.VISIBLE);
			holder.view.setVisibility(View.VISIBLE);
			holder.reply.setText(entity.reply);
			// The time shown beside the reply comes from createdTime, read as epoch milliseconds.
			String time = (String) DateFormat.format("yyyy-MM-dd",
					Long.valueOf(entity.createdTime));
			holder.time.setText(time);
		}

		return convertView;
	}

	final class Holder {
		TextView title;
		TextView content;
		TextView reply;
		TextView time;
		TextView textReply;
		ImageView replyTimeImage;
		View view;
	}

	private class Comparators implements Comparator<LawsHelpEntity> {

		@Override
		public int compare(LawsHelpEntity lhs, LawsHelpEntity rhs) {
			// Both replyTime strings must parse as longs or parseLong throws. Subtracting lh from
			// rh puts larger reply times first, for example 200 before 100.
			long rh = Long.parseLong(rhs.replyTime);
			long lh = Long.parseLong(lhs.replyTime);
			return (int) (rh - lh);
		}

	}

}
