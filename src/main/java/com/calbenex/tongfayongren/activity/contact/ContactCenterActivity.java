/*
 * Shows the comment modules in a grid, fetched once with a task queued from onCreate and handled
 * in refresh. mList is shared by the adapter and the click listener, so a grid position indexes
 * straight into it. Tapping a module opens ContactListActivity with that module's id, name,
 * canReply and canAnonymous values. Failures show a toast and leave the grid unchanged.
 */
package com.calbenex.tongfayongren.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.ModuleAdapter;
import com.calbenex.tongfayongren.entity.ContactModuleEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/**
 * 交流中心
 * 
 */
public class ContactCenterActivity extends BaseActivity {

	private HeaderLayout mHeaderLayout;
	private GridView gridView;

	private ModuleAdapter mAdapter;
	private List<ContactModuleEntity> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_center);
		initView();
		initData();
		getAllModule();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.login_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "交流中心");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		gridView = (GridView) findViewById(R.id.gridview);
	}

	@Override
	public void initData() {
		// The adapter keeps this same list; refresh fills it in place and notifies the adapter, so
		// the reference must stay the same.
		mList = new ArrayList<ContactModuleEntity>();
		mAdapter = new ModuleAdapter(this, mList);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ContactCenterActivity.this,
						ContactListActivity.class);
				// position is valid for mList only because the adapter was built on that list.
				intent.putExtra("id", mList.get(position).id);
				intent.putExtra("name", mList.get(position).name);
				intent.putExtra("canReply", mList.get(position).canReply);
				intent.putExtra("canAnonymous", mList.get(position).canAnonymous);
				startActivity(intent);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		// The loading dialog opened in getAllModule is closed for every result.
		dismissLoadingDialog();
		super.refresh(msg, param);
		// Any code other than 1000 is treated as a failure, and 300 with no connection is reported
		// as a network error.
		if (msg.errorCode != 1000) {
			dismissLoadingDialog();
			if (msg.errorCode == 300
					&& !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.appcenter_error);
			}
		} else {
			switch (msg.what) {
			case RequestTaskConstant.GET_MODULE_LIST:
				List<ContactModuleEntity> list = (List<ContactModuleEntity>) msg.obj;
				// Results are appended rather than replacing the list. A null result is ignored,
				// and an empty one leaves the grid empty.
				if (list != null) {
					mList.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	/**
	 * 获取所有的模块
	 * 
	 */
	private void getAllModule() {
		// The waiting dialog stays up until refresh dismisses it.
		showLoadingDialog(getResources().getString(R.string.waiting));
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		// No parameters are added, so the request asks for every module.
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_MODULE_LIST);
		MainService.addNewTask(task);
		// Logs the parameters sent.
		showLogDebug("GET_MODULE_LIST:" + params.toString());
	}
}
