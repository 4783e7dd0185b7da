/*
 * Shows training entries with exactly the rows, link handling and date format of
 * NewsListSearchAdapter, adding nothing of its own.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;

import com.calbenex.tongfayongren.entity.NewsTrainEntity;

import java.util.List;

/**
 * 培训信息列表，行的样式与新闻搜索结果相同
 */
public class TrainListAdapter extends NewsListSearchAdapter {

	public TrainListAdapter(Context context, List<NewsTrainEntity> list) {
		super(context, list);
	}
}
