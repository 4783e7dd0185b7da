/*
 * Feeds a ListView with plain strings and can put a three-row location block at the top.
 * setLocating(true) inserts the auto-location, locating and choose-address strings at positions 0
 * to 2, unless position 0 already holds the auto-location string. setLocating(false) removes those
 * three rows again. setLocatingAddress overwrites position 1 with the located address, and while
 * locating, positions 0 and 2 are disabled. The list passed in is stored and edited in place.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;

import java.util.ArrayList;
import java.util.List;

public class ItemListAdapter extends BaseAdapter{
	
	private Context mContext;
	/**是否处于定位状态*/
	private boolean isLocating;
	/**列表数据*/
	private List<String> mList;
	
	public ItemListAdapter(Context mContext,List<String> list){
		this.mContext=mContext;
		if (list!=null) {
			this.mList=list;
		}else {
			this.mList=new ArrayList<String>();
		}
		isLocating=false;//默认是没定位的
	}
	
	/**设置是否处于定位状态*/
	public void setLocating(boolean toLocating){
		this.isLocating=toLocating;
		if (isLocating) {
			// Inserting in reverse at index 0 leaves the order auto-location, locating,
			// choose-address. The check on position 0 keeps a second call from adding the block
			// twice.
			if ((mList.size()==0)||!mList.get(0).equals(mContext.getResources().getString(R.string.auto_locationing))) {
				mList.add(0,mContext.getResources().getString(R.string.choose_address));
				mList.add(0,mContext.getResources().getString(R.string.locating));
				mList.add(0,mContext.getResources().getString(R.string.auto_locationing));
			}
		}else {
			// Removes exactly three rows, and only when the block is present, undoing what the
			// locating branch added.
			if ((mList.size()>0)&&mList.get(0).equals(mContext.getResources().getString(R.string.auto_locationing))) {
				mList.remove(0);
				mList.remove(0);
				mList.remove(0);
			}
		}
		notifyDataSetChanged();
	}

	/** 第二行显示的是定位的地址 */
	public void setLocatingAddress(String locationingString) {
		// Needs at least two rows, so it belongs after setLocating(true), where index 1 is the
		// locating row.
		mList.set(1, locationingString);
		notifyDataSetChanged();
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
		return position;
	}
	
	/**返回position的是选项是否可用*/
	@Override
	public boolean isEnabled(int position) {
		// When not locating, every row is enabled. When locating, only positions 0 and 2 are off,
		// which leaves the address row at 1 clickable.
		return (!isLocating) || (position != 0 && position != 2);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder mHolder;
		if (view==null) {
			mHolder=new Holder();
			view = LayoutInflater.from(mContext).inflate(R.layout.include_simple_item_list, null);
			mHolder.mItemName=(TextView) view.findViewById(R.id.item_name);
			mHolder.mArrow=(ImageView) view.findViewById(R.id.arrow);
			mHolder.mView = view;
			view.setTag(mHolder);
		}else {
			mHolder=(Holder) view.getTag();
		}
		mHolder.mItemName.setText(mList.get(position));
		// Rows whose text equals either of these two literal labels get the shaded background and
		// others get white. Both branches set it because views are recycled.
		if (mList.get(position).equals("当前位置")||mList.get(position).equals("请手动选择地区")) {
			mHolder.mView.setBackgroundColor(Color.parseColor("#ffd9d3c5"));
			mHolder.mArrow.setVisibility(View.GONE);
		}else {
			mHolder.mView.setBackgroundColor(Color.WHITE);
			mHolder.mArrow.setVisibility(View.GONE);
		}

		return view;
	}
	
	/**添加数据到列表*/
	public void addListItem(String[] itemString){
		// Items are appended after any location block. A null array throws.
		for (int i = 0; i < itemString.length; i++) {
			mList.add(itemString[i]);
		}
		notifyDataSetChanged();
	}
	
	class Holder {
		public TextView mItemName;//类组别名
		public ImageView mArrow;//箭头
		public View mView; //Item 的总的view
	}
	

}
