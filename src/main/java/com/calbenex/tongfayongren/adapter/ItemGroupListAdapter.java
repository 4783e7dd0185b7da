/*
 * Flattens two lists of menu entries into one grouped list for a ListView, where each title entry
 * is followed by the sub entries whose parent id matches its id. The constructor and replaceList
 * both turn null inputs into empty lists, store them, and rebuild the flattened mTotalList through
 * arrangList. Every position-based method reads mTotalList. Title rows are reported as disabled
 * and painted with the divider colour, so only sub rows respond to clicks.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.MenuItemEntity;

import java.util.ArrayList;
import java.util.List;

public class ItemGroupListAdapter extends BaseAdapter {

	private Context mContext;
	/** 列表数据 */
	private List<MenuItemEntity> mSubList;
	private List<MenuItemEntity> mTitleList;
	/**
	 * Rebuilt from the title and sub lists on each arrangList call, so later edits to those lists
	 * show up only after replaceList.
	 */
	private List<MenuItemEntity> mTotalList;

	public ItemGroupListAdapter(Context mContext,
			List<MenuItemEntity> titlelist, List<MenuItemEntity> sublist) {
		this.mContext = mContext;
		this.mTotalList = new ArrayList<MenuItemEntity>();
		if (titlelist != null) {
			mTitleList = titlelist;
		} else {
			mTitleList = new ArrayList<MenuItemEntity>();
		}
		if (sublist != null) {
			mSubList = sublist;
		} else {
			mSubList = new ArrayList<MenuItemEntity>();
		}
		arrangList(mTitleList, mSubList);
	}

	public void replaceList(List<MenuItemEntity> titleList,
			List<MenuItemEntity> subList) {
		if (titleList != null) {
			mTitleList = titleList;
		} else {
			mTitleList = new ArrayList<MenuItemEntity>();
		}
		if (subList != null) {
			mSubList = subList;
		} else {
			mSubList = new ArrayList<MenuItemEntity>();
		}
		arrangList(mTitleList, mSubList);
		// The rebuild must come before the notify so the ListView re-reads the new flattened size
		// and rows.
		notifyDataSetChanged();
	}

	/**
	 * Example: titles A (id 1) and B (id 2) with subs x (parent 2), y (parent 1) and z (parent 1)
	 * give A, y, z, B, x. A sub whose parent matches no title is left out.
	 */
	private void arrangList(List<MenuItemEntity> titleList,
			List<MenuItemEntity> subList) {
		// Cleared first so repeated calls replace the contents rather than append to them.
		mTotalList.clear();

		for (MenuItemEntity titleItem : titleList) {
			mTotalList.add(titleItem);
			for (MenuItemEntity subItem : subList) {
				if (titleItem.getId() == subItem.getParentId()) {
					mTotalList.add(subItem);
				}
			}
		}

	}

	@Override
	public int getCount() {
		return mTotalList.size();
	}

	@Override
	public MenuItemEntity getItem(int position) {
		return mTotalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// A row counts as a title when it equals an entry of the title list, and those rows are
		// the disabled ones.
		return !mTitleList.contains(mTotalList.get(position));
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder mHolder;
		if (view == null) {
			mHolder = new Holder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.include_simple_item_list, null);
			mHolder.mItemName = (TextView) view.findViewById(R.id.item_name);
			view.setTag(mHolder);
		} else {
			mHolder = (Holder) view.getTag();
		}
		mHolder.mItemName.setText(mTotalList.get(position).getName());

		// The background is set in both branches because a recycled view may still carry the other
		// row kind's colour.
		if (!isEnabled(position)) {
			view.setBackgroundColor(mContext.getResources().getColor(
					R.color.line_dividingline));
		} else {
			view.setBackgroundColor(Color.WHITE);
		}
		return view;
	}

	class Holder {
		public TextView mItemName;// 类组别名
	}
}
