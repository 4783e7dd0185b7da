/*
 * Shows the staff count and staff list of the logged-in user's associated company. initData reads
 * the company id from the application's user info, shows a loading dialog and queues two tasks
 * through MainService. Each reply comes back through refresh, which first screens out failures and
 * then dispatches on msg.what to fill either the count text or the list adapter.
 */
package com.calbenex.tongfayongren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.MD5Encryptor;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.StaffListAdapter;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.entity.StaffInfoEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/**
 * 员工信息：企业用户关联公司（associateCompanyId）的员工人数和员工列表
 */
public class StaffInfoActivity extends BaseActivity {

	private HeaderLayout mHeaderLayout;
	private TextView mCount;
	private ListView mListView;
	private StaffListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_staff_info);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.staff_info_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "员工信息");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		mCount = (TextView) findViewById(R.id.staff_count);
		mListView = (ListView) findViewById(R.id.staff_list);
	}

	@Override
	public void initData() {
		mAdapter = new StaffListAdapter(this);
		mListView.setAdapter(mAdapter);
		// The numeric id becomes a string by concatenation; it is sent as a parameter and also
		// hashed into AuthCode.
		String companyId = MainApplication.getInstance().userInfo.getCompany().getAssociateCompanyId() + "";
		showLoadingDialog(getResources().getString(R.string.loading));
		// Both tasks are queued one after the other, and refresh handles each reply separately by
		// msg.what.
		getStaff(335, companyId);
		getStaff(333, companyId);
	}

	/**
	 * 335 查询员工人数，333 查询员工列表；AuthCode为公司编号加密钥的大写MD5
	 */
	private void getStaff(int taskId, String companyId) {
		RequestParams params = new RequestParams();
		params.put("CompanyId", companyId);
		params.put("AuthCode", MD5Encryptor.GetMD5Code(companyId + "YOUR_AUTH_SALT").toUpperCase());
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(taskId);
		MainService.addNewTask(task);
		showLogDebug("StaffInfoActivity:" + taskId + " " + params.toString());
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		// Only the list reply closes the loading dialog, and it does so before the error check, so
		// a failed list reply still closes it.
		if (msg.what == RequestTaskConstant.GET_STAFF_INFO) {
			dismissLoadingDialog();
		}
		// Any code other than 1000 counts as failure; 300 with no connection shows the network
		// message, and every other failure shows login_fail.
		if (msg.errorCode != 1000) {
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
			return;
		}
		switch (msg.what) {
		case RequestTaskConstant.GET_STAFF_COUNT:
			SimpleResultEntity count = (SimpleResultEntity) msg.obj;
			// The count arrives in the message field of a simple result and is shown only when
			// status is the string "200".
			if (count != null && "200".equals(count.getStatus())) {
				mCount.setText("员工人数：" + count.getMassage());
			}
			break;
		case RequestTaskConstant.GET_STAFF_INFO:
			List<StaffInfoEntity> list = (List<StaffInfoEntity>) msg.obj;
			// A null or empty list leaves the adapter unchanged and shows a toast instead.
			if (list != null && list.size() > 0) {
				mAdapter.refreshData(list);
			} else {
				showCustomToast("没有员工信息");
			}
			break;
		default:
			break;
		}
	}
}
