/*
 * Lists language skills. Each row reuses the experience-list layout: its name view shows the
 * language and its period view shows the proficiency description. The two view lookups are cached
 * in a Holder on the row's tag.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.LanguageSkillEntity;

import java.util.List;

/**
 * 语言能力列表：每行显示语言和掌握程度的描述
 */
public class LangSkillAdapter extends BaseAdapter {

	private Context mContext;
	private List<LanguageSkillEntity> mList;

	public LangSkillAdapter(Context context, List<LanguageSkillEntity> list) {
		mContext = context;
		// The list is kept by reference, so callers change it and then call notifyDataSetChanged
		// to refresh the rows.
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
		// The position doubles as the ID, so IDs are not stable when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			// Inflating with a null parent means the layout root's own layout parameters are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.include_exprience_list, null);
			mHolder.Name = (TextView) convertView.findViewById(R.id.name);
			mHolder.Description = (TextView) convertView.findViewById(R.id.period);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		mHolder.Name.setText(mList.get(position).getLanguage());
		mHolder.Description.setText(mList.get(position).getLanguageDescription());
		return convertView;
	}

	class Holder {
		public TextView Name;
		public TextView Description;
	}
}
