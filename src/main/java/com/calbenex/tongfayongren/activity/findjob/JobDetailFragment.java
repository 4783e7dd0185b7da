/*
 * Loads one job's detail from the server by id and fills the job page's text views and HTML
 * description. It also carries out the dialing and saved-job requests for the hosting
 * JobDetailActivity. getDetail is queued from initView when the view is created. The reply is
 * stored in entity, which call, deleteCollection and the delete reply handler all need. Replies
 * arrive in refresh, which updates the host's save button through changeButton, so the fragment
 * must be hosted by JobDetailActivity.
 */
package com.calbenex.tongfayongren.activity.findjob;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseFragment;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.JobListEntity;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class JobDetailFragment extends BaseFragment {
	View v;
	private Context context;
	private TextView name, time, seeNum, salary, companyName, companyPlace,
			wantNum, education, experience, other;

	private WebView webView;

	/**
	 * Set by the GET_JOBDETAIL reply. Its applicationId is updated by save and unsave replies and
	 * sent back by deleteCollection.
	 */
	public JobListEntity entity;
	private int pageNo = 1;
	public boolean mIsRecord;
	/**
	 * Becomes true once a non-null detail arrives. call checks it before reading the phone number.
	 */
	private boolean hasData = false;
	private String id;

	/**
	 * The id travels in the arguments bundle so that onCreateView can read it back.
	 */
	public static JobDetailFragment newInstance(String id) {
		JobDetailFragment frag = new JobDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		frag.setArguments(bundle);
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.activity_job_detail_fragment, null);
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			id = mBundle.getString("id");
		}
		initView();
		initData();
		return v;
	}

	@Override
	public void initView() {
		name = (TextView) v.findViewById(R.id.job_name);
		time = (TextView) v.findViewById(R.id.set_time);
		seeNum = (TextView) v.findViewById(R.id.see_num);
		salary = (TextView) v.findViewById(R.id.salary);
		companyName = (TextView) v.findViewById(R.id.company_name);
		companyPlace = (TextView) v.findViewById(R.id.company_place);
		wantNum = (TextView) v.findViewById(R.id.want_num);
		education = (TextView) v.findViewById(R.id.education);
		experience = (TextView) v.findViewById(R.id.experience);
		other = (TextView) v.findViewById(R.id.other);

		webView = (WebView) v.findViewById(R.id.webView);
		getDetail();
	}

	public void getDetail() {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(id));
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_JOBDETAIL);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[job] " + params.toString());
	}

	@Override
	public void initData() {
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		dismissLoadingDialog();
		// Only an offline 300 error is reported. Any other failure leaves the page unchanged with
		// no message.
		if (msg.errorCode != 1000) {
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(getActivity())) {
				showCustomToast(R.string.link_error);
			}
		} else {
			SimpleResultEntity deleteResult;
			switch (msg.what) {
			case RequestTaskConstant.GET_JOBDETAIL:
				if (msg.obj != null) {
					entity = (JobListEntity) msg.obj;
					refreshPage();
					hasData = true;
				}
				break;
			case RequestTaskConstant.DELETE_COLLECTION:
				deleteResult = (SimpleResultEntity) msg.obj;
				if (deleteResult != null) {
					if (deleteResult.getStatus().equals("200")) {
						((JobDetailActivity) getActivity()).changeButton(false);
						entity.applicationId = deleteResult.getApplicationId();
					} else {
						showCustomToast(deleteResult.getMassage());
					}
				} else {
					showCustomToast("取消收藏失败");
				}
				// The host result is set to RESULT_OK with the job id whatever the outcome, which
				// needs entity to be loaded already.
				Intent data = new Intent();
				data.putExtra("jobId", entity.id);
				getActivity().setResult(Activity.RESULT_OK, data);
				break;
			case RequestTaskConstant.ADD_COLLECTION:
				SimpleResultEntity result = (SimpleResultEntity) msg.obj;
				// A save counts as done only with status 200 and a nonzero applicationId, because
				// deleteCollection needs that id to undo it.
				if (result != null && result.getStatus().equals("200") && result.getApplicationId()!=0) {
					((JobDetailActivity) getActivity()).changeButton(true);
					entity.applicationId = result.getApplicationId();
					showCustomToast("收藏成功");
				} else {
					showCustomToast("收藏失败");
				}
				break;
			}
		}
	}

	private void refreshPage() {
		name.setText(entity.title);
		// createdTime is read as epoch milliseconds and shown as year-month-day.
		time.setText((String) DateFormat.format("yyyy-MM-dd", Long.valueOf(entity.createdTime)));
		seeNum.setText(entity.viewCount + "");
		salary.setText(entity.salary);
		companyName.setText(entity.company);
		companyPlace.setText(entity.address);
		wantNum.setText(entity.number + "");
		education.setText(entity.degree);
		experience.setText(entity.yearLimit);
		other.setText(entity.welfares);
		// The description is treated as HTML and rendered with no base URL.
		webView.loadDataWithBaseURL(null, entity.description, "text/html", "UTF-8", null);

		// Any exception from updating the host button is ignored. Examples are getActivity()
		// returning null or a host of another type.
		try {
		((JobDetailActivity) getActivity()).changeButton(entity.isRecord);
		} catch (Exception e) {
		}
	}

	public void call() {
		// The number must be longer than two characters: "110" dials, while "12" shows the
		// no-phone toast. The dial is recorded with savePhone first, and ACTION_DIAL only opens
		// the dialer.
		if (hasData && entity.phone.length() > 2) {
			savePhone();
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ entity.phone));
			startActivity(intent);
		} else {
			showCustomToast("无电话");
		}
	}

	/**
	 * Records a phone contact for this job with stype 0, the same kind JobDetailActivity uses for
	 * its phone path.
	 */
	public void savePhone() {
		RequestParams params = new RequestParams();
		params.put("jobId", id);
		params.put("stype", "0");

		TaskEntity task = new TaskEntity(this);
		task.setTaskID(RequestTaskConstant.SAVE_PHONE);
		task.setTaskObj(params);
		MainService.addNewTask(task);
		showLogDebug("SAVEJOB" + params.toString());
	}

	public void addCollection() {
		RequestParams params = new RequestParams();
		params.put("jobId", id);
		// 如果是收藏
		params.put("stype", "2");
		TaskEntity task = new TaskEntity(this);
		task.setTaskID(RequestTaskConstant.ADD_COLLECTION);
		task.setTaskObj(params);
		MainService.addNewTask(task);
		showLogDebug("JobDetailActivity: " + params.toString());
	}
	
	/**
	 * Sends the applicationId from the last detail or save reply, not the job id, so entity must
	 * already be loaded.
	 */
	public void deleteCollection() {
		RequestParams params = new RequestParams();
		params.put("id", "" + entity.applicationId);
		TaskEntity task = new TaskEntity(this);
		task.setTaskID(RequestTaskConstant.DELETE_COLLECTION);
		task.setTaskObj(params);
		MainService.addNewTask(task);
		showLogDebug("JobDetailActivity: " + params.toString());
	}
}
