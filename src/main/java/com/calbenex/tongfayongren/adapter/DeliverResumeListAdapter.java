/*
 * Lists delivered resumes, one row per ResumeShowEntity with its title, person, sex, phone,
 * address and creation day. A tap opens DeliverResumeDetailActivity for the row's resume and then
 * notifies an optional OnItemClickListener; a long press asks for confirmation and then asks
 * DeliverResumeHomeActivity to delete by id. The list comes from the two-argument constructor or
 * setData, and addList and deleteById change it in place and refresh the view.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.util.TimeUtils;
import com.calbenex.lib.view.BaseDialog;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.deliverresume.DeliverResumeDetailActivity;
import com.calbenex.tongfayongren.activity.deliverresume.DeliverResumeHomeActivity;
import com.calbenex.tongfayongren.entity.ResumeShowEntity;

import java.util.List;

public class DeliverResumeListAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Null after the one-argument constructor until setData runs; getCount reads it without a
	 * check, so the list must be set before the adapter is attached.
	 */
	private List<ResumeShowEntity> mList;

	public DeliverResumeListAdapter(Context context,
			List<ResumeShowEntity> list) {
		mContext = context;
		mList = list;
	}
	public DeliverResumeListAdapter(Context context){
		mContext = context;
	}
	/**
	 * data 实体类集合
	 * @param list
	 */
	public void setData(List<ResumeShowEntity> list) {
		// Swaps the reference only and does not call notifyDataSetChanged; callers refresh the
		// view themselves.
		mList = list;
	}
	
	/**
	 * Shared by all rows, so a new long press dismisses the previous dialog before building
	 * another.
	 */
	private BaseDialog mDialog;

	public void setOnItemListener(OnItemClickListener listener) {
		this.onItemListener = listener;
	}

	private OnItemClickListener onItemListener;

	public interface OnItemClickListener {
		public void onClick(int position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList != null ? mList.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder mHolder;
		if (convertView == null) {
			mHolder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_deliver_resume_list, null);
			mHolder.mTitle = (TextView) convertView.findViewById(R.id.title);
			mHolder.mUserName = (TextView) convertView.findViewById(R.id.resume_user_name);
			mHolder.mCreateTime = (TextView) convertView.findViewById(R.id.create_time);
			mHolder.mSex = (TextView) convertView.findViewById(R.id.sex);
			mHolder.mPhone = (TextView) convertView.findViewById(R.id.phone);
			mHolder.mAddress = (TextView) convertView.findViewById(R.id.address);
			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}
		// Kept in the holder so the click handlers read the row's current resume through the view
		// tag after the view is reused for another position.
		mHolder.resume = mList.get(position);
		mHolder.mTitle.setText(mList.get(position).getResumeName());
		mHolder.mUserName.setText("姓名："+mList.get(position).getResumeUserName());
		mHolder.mCreateTime.setText(TimeUtils.getDateNotMin(mList.get(position).getCreatedTime()));
		mHolder.mSex.setText("性别："+mList.get(position).getSex());
		mHolder.mPhone.setText("手机号码："+mList.get(position).getNumber());
		mHolder.mAddress.setText("现居住地："+mList.get(position).getAddress());
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Holder mHolder = (Holder) v.getTag();
				Bundle bundle = new Bundle();
				// The detail screen receives getResumeId, while the delete below uses getId; they
				// are separate fields of the entity.
				bundle.putInt("id", mHolder.resume.getResumeId());
				Intent intent = new Intent();
				intent.setClass(mContext, DeliverResumeDetailActivity.class);
				intent.putExtras(bundle);
				// If mContext is not a BaseActivity the cast throws and is caught, no screen
				// opens, and the listener below is still notified.
				try {
					BaseActivity mActivity = (BaseActivity) mContext;
					mActivity.startActivity(intent);
					
				} catch (Exception e) {
				}
				if (onItemListener != null) {
					// position is the one captured at bind time.
					onItemListener.onClick(position);
				}
			}
		});

		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View v) {
				final Holder mHolder = (Holder) v.getTag();
				if (mDialog != null) {
					mDialog.dismiss();
				}
				mDialog = new BaseDialog(mContext);
				mDialog.setMessage(mContext.getString(R.string.affirm_delete));
				mDialog.setTitle(mContext.getResources().getString(
						R.string.delete_set));

				mDialog.setButton1(
						mContext.getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mDialog.dismiss();
							}
						});
				// Confirm casts mContext to DeliverResumeHomeActivity, so deleting works only
				// inside that screen; this handler leaves mList unchanged itself.
				mDialog.setButton2(
						mContext.getResources().getString(R.string.affirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								((DeliverResumeHomeActivity) mContext)
										.deleteDeliverResumeList(mHolder.resume
												.getId());
								mDialog.dismiss();
							}
						});

				mDialog.show();
				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});
		return convertView;
	}

	class Holder {
		public ResumeShowEntity resume;
		public TextView mTitle;//简历名称
		public TextView mUserName;//简历员工名称
		public TextView mCreateTime;//创建时间
		public TextView mSex;//简历性别
		public TextView mPhone;//简历电话号码
		public TextView mAddress;//简历地址
	}

	/**
	 * 更改数据后刷新适配器
	 * @param list
	 */
	public void addList(List<ResumeShowEntity> list) {
		// A null argument is ignored; mList itself must already be non-null.
		if (list != null) {
			mList.addAll(list);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * 删除数据后刷新适配器
	 * @param id
	 */
	public void deleteById(int id) {
		// Only the first entity with a matching id is removed; the break right after remove stops
		// the for-each from iterating a modified list, which would throw
		// ConcurrentModificationException.
		for (ResumeShowEntity temEntity : mList) {
			if (temEntity.getId() == id) {
				mList.remove(temEntity);
				this.notifyDataSetChanged();
				break;
			}
		}
	}
}
