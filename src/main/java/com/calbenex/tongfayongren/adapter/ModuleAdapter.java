/*
 * Feeds a grid of contact-center modules. Each cell inflates item_module, sets the module name,
 * and asks the shared ImageLoader to load the module picture from the URL built by UrlComplete,
 * using the application's display options. Cells are recycled, with their picture and name views
 * cached in a Holder tag.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.ContactModuleEntity;
import com.calbenex.tongfayongren.util.UrlComplete;

import java.util.List;

/**
 * 交流中心的模块网格：每格一个模块图标和名称
 */
public class ModuleAdapter extends BaseAdapter {

	private List<ContactModuleEntity> mList;
	private LayoutInflater mInflater;
	private DisplayImageOptions options;

	/**
	 * The list is kept by reference. The application context must be MainApplication, whose image
	 * options are reused.
	 */
	public ModuleAdapter(Context context, List<ContactModuleEntity> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
		options = ((MainApplication) context.getApplicationContext()).options;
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
		// The position doubles as the ID, so IDs shift if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder h;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_module, null);
			h = new Holder();
			h.pic = (ImageView) convertView.findViewById(R.id.module_pic);
			h.name = (TextView) convertView.findViewById(R.id.module_name);
			convertView.setTag(h);
		} else {
			// A recycled cell already carries its Holder, so the findViewById lookups run only
			// once per inflated view.
			h = (Holder) convertView.getTag();
		}
		h.name.setText(mList.get(position).name);
		// The image is requested on every bind, recycled cells included, so each cell shows the
		// picture of the position it now holds.
		ImageLoader.getInstance().displayImage(UrlComplete.ImageUrl(mList.get(position).pic), h.pic, options);
		return convertView;
	}

	public class Holder {
		public ImageView pic;
		public TextView name;
	}
}
