// Local replacement for this build of the flow-layout library (no registry serves it):
// supplies the data and the view of each tag of a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * @Description: 标签适配器
 */
public abstract class TagAdapter<T> {

	private final List<T> mTagDatas;

	public TagAdapter(List<T> datas) {
		mTagDatas = datas;
	}

	public int getCount() {
		return mTagDatas == null ? 0 : mTagDatas.size();
	}

	public T getItem(int position) {
		return mTagDatas.get(position);
	}

	public abstract View getView(FlowLayout parent, int position, T t);
}
