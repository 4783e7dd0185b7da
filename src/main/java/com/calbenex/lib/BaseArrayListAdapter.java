/*
 * Adapter base that keeps its own list of items and reports count, item and position-as-id to the
 * list view, notifying the view after each change made through refreshData, addAll, addHead or
 * clear; subclasses supply getView.
 */
package com.calbenex.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，子类实现getView
 */
public abstract class BaseArrayListAdapter<T> extends BaseAdapter {

	protected Context mContext;

	protected LayoutInflater mInflater;

	protected List<T> mList = new ArrayList<T>();

	public BaseArrayListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the given elements into the adapter's own list, so later changes to the caller's list
	 * are not seen; null gives an empty adapter.
	 */
	public BaseArrayListAdapter(Context context, List<T> list) {
		this(context);
		if (list != null) {
			mList.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 用新数据替换列表
	 */
	public void refreshData(List<T> list) {
		// Clearing first and letting addAll notify gives a single notification; a null list leaves
		// the adapter empty.
		mList.clear();
		addAll(list);
	}

	public void addAll(List<T> list) {
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void addHead(T item) {
		mList.add(0, item);
		notifyDataSetChanged();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}
}
