/*
 * Lists a company's published JobListEntity items and lets the hosting PublishedJobActivity act on
 * them. A tap either opens the job's description as a url in WebViewActivity or passes the job id
 * to startActivityWithId; a long press opens a confirmation BaseDialog whose confirm button passes
 * the id to deletePublishedJob. The list grows through addList and shrinks through deleteById,
 * each refreshing the list view when it changes something. The context must be a
 * PublishedJobActivity for the tap on non-web jobs and the delete confirm to work.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.lib.view.BaseDialog;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.activity.publishedjob.PublishedJobActivity;
import com.calbenex.tongfayongren.entity.JobListEntity;

import java.util.ArrayList;
import java.util.List;

public class PublishedJobAdapter extends BaseAdapter {

	private List<JobListEntity> mEntityList;
	private Context mContext;
	private BaseDialog mDialog;

	public PublishedJobAdapter(Context context,	List<JobListEntity> list) {
		this.mContext = context;
		// A null list becomes an empty one, so getCount, addList and deleteById can use
		// mEntityList without null checks; a non-null list is kept and later changed in place.
		if (list != null) {
			this.mEntityList = list;
		} else {
			this.mEntityList = new ArrayList<JobListEntity>();
		}
	}

	@Override
	public int getCount() {
		return mEntityList.size();
	}

	@Override
	public Object getItem(int position) {
		return mEntityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_published_job_item, null);
			mHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
			mHolder.mAddress = (TextView) convertView.findViewById(R.id.address);
			mHolder.mCompanyName = (TextView) convertView.findViewById(R.id.company_name);
			mHolder.mCreateTime = (TextView) convertView.findViewById(R.id.job_create_time);
			mHolder.mCompanyType = (TextView) convertView.findViewById(R.id.company_type);
			mHolder.mDemand = (TextView) convertView.findViewById(R.id.demand);

			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		// The bound job is kept on the holder, where the long-press handler finds it through the
		// row's tag.
		mHolder.job = mEntityList.get(position);
		mHolder.mTitle.setText(mEntityList.get(position).title);
		mHolder.mAddress.setText(mEntityList.get(position).region);
		mHolder.mCompanyName.setText(mEntityList.get(position).company);
		mHolder.mCompanyType.setText(mEntityList.get(position).companyType);
		mHolder.mDemand.setText(Html.fromHtml(mEntityList.get(position).description));
		mHolder.mCreateTime.setText((String)DateFormat.format("yyyy-MM-dd", Long.parseLong(mEntityList.get(position).createdTime)));
		// Both listeners are replaced on every bind, so a recycled row never acts on the item it
		// showed earlier.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// type2 == 1 means the description holds a web page url
				if(mEntityList.get(position).getType2() == 1){
					Intent mIntent = new Intent(mContext,WebViewActivity.class);
					mIntent.putExtra("url", mEntityList.get(position).description);
					mContext.startActivity(mIntent);
				}else{
					((PublishedJobActivity)mContext).startActivityWithId(mEntityList.get(position).id+"");
				}
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				final Holder mHolder = (Holder) v.getTag();
				// Only one delete dialog is kept; an open one is dismissed before a new one
				// replaces it.
				if (mDialog != null) {
					mDialog.dismiss();
				}
				mDialog = new BaseDialog(mContext);
				mDialog.setDialogContentView(R.layout.include_delete_dialog);
				mDialog.setTitle(mContext.getResources().getString(R.string.delete_set));
				mDialog.setButton1(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDialog.dismiss();
					}
				});
				mDialog.setButton2(mContext.getResources().getString(R.string.affirm), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						((PublishedJobActivity) mContext).deletePublishedJob(mHolder.job.id);
						mDialog.dismiss();
					}
				});
				mDialog.show();
				// Returning true consumes the long press, so no tap is delivered after it.
				return true;
			}
		});
		return convertView;
	}

	public void addList(List<JobListEntity> mList) {
		// Null or empty input changes nothing and skips the refresh.
		if (mList != null && mList.size() > 0 ) {
			this.mEntityList.addAll(mList);
			notifyDataSetChanged();
		}
	}

	public void deleteById(int id) {
		for (JobListEntity item : mEntityList) {
			if (item.id == id) {
				mEntityList.remove(item);
				notifyDataSetChanged();
				// The loop stops right after the removal, since iterating on after changing the
				// list would throw ConcurrentModificationException; only the first job with a
				// matching id is removed.
				break;
			}
		}
	}

	class Holder {
		public TextView mTitle;
		public TextView mAddress;
		public TextView mCompanyName;
		public TextView mCreateTime;
		public TextView mCompanyType;
		public TextView mDemand;
		public JobListEntity job;
	}
}
