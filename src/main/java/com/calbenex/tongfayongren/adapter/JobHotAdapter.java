/*
 * Supplies FilterAdapter with the text shown for each hot-search entry, which is taken from the
 * entry's getOthers value.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;

import com.calbenex.tongfayongren.entity.WorkHotEntity;

import java.util.List;

/**
 * 热门搜索列表，每行显示一个热门搜索词
 */
public class JobHotAdapter extends FilterAdapter {

    public JobHotAdapter(Context context, List<WorkHotEntity> list) {
        super(context, list);
    }

    @Override
    protected String textOf(Object item) {
        // Every item must be a WorkHotEntity, or this cast throws ClassCastException.
        return ((WorkHotEntity) item).getOthers();
    }
}
