/*
 * Reuses FilterAdapter's rows and overrides textOf to show each HistoryEntity's search word, so
 * the list must hold only HistoryEntity.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;

import com.calbenex.tongfayongren.entity.HistoryEntity;

import java.util.List;

/**
 * 搜索历史列表，每行显示一个搜索词
 */
public class HistoryAdapter extends FilterAdapter {

    public HistoryAdapter(Context context, List<HistoryEntity> list) {
        super(context, list);
    }

    @Override
    protected String textOf(Object item) {
        return ((HistoryEntity) item).getSearchWord();
    }
}
