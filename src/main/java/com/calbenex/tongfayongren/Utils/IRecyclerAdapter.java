/*
 * Base RecyclerView adapter that holds a list of items plus optional click and long-click
 * callbacks. Subclasses supply onCreateViewHolder and onBindViewHolder, read items through
 * getDataList, and fire the callbacks they fetch from the getters. The adapter never calls the
 * listeners itself. The list is stored by reference, so changes the caller makes to it appear
 * after a notify call.
 */
package com.calbenex.tongfayongren.Utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class IRecyclerAdapter<DataBean, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private OnItemClickListener<DataBean> listener;
    private OnItemLongClickListener<DataBean> longClickListener;
    private List<DataBean> dataList;

    public IRecyclerAdapter(List<DataBean> dataList) {
        this.dataList = dataList;
    }

    public void setListener(OnItemClickListener<DataBean> listener) {
        this.listener = listener;
    }

    public void setLongListener(OnItemLongClickListener<DataBean> longListener) {
        this.longClickListener = longListener;
    }

    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data exists.
        return dataList == null ? 0 : dataList.size();
    }

    protected List<DataBean> getDataList() {
        return dataList;
    }

    /**
     * Swapping the list does not notify observers, so the caller must call a notify method to
     * redraw.
     */
    public void setDataList(List<DataBean> dataList) {
        this.dataList = dataList;
    }

    public OnItemClickListener<DataBean> getListener() {
        return listener;
    }

    public OnItemLongClickListener<DataBean> getLongClickListener() {
        return longClickListener;
    }

    @Override
    public abstract void onBindViewHolder(VH holder, int position);


    public static interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T object);
    }

    public static interface OnItemLongClickListener<T> {
        void onItemLongClick(View view, int position, T object);
    }
}
