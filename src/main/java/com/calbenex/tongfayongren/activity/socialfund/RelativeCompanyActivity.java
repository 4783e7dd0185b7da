/*
 * Fetches the company list from the server through a task queued on MainService, whose result
 * comes back in refresh. Each returned company is marked selected if the local company DAO already
 * stores it for the current user. The companies are shown in a ListView and can be narrowed by a
 * name search. The header's right button replaces the user's stored companies with the selected
 * ones and closes the screen.
 */
package com.calbenex.tongfayongren.activity.socialfund;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.RelativeCompanyAdapter;
import com.calbenex.tongfayongren.entity.RelativeCompanyEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class RelativeCompanyActivity extends BaseActivity {

	private HeaderLayout mHeaderLayout;
	private ListView mCompanyListView;
	/**
	 * Holds every company received. The adapter may show this list or the filtered one, but saving
	 * always reads selection flags from this full list.
	 */
	private List<RelativeCompanyEntity> mCompanyList;
	private RelativeCompanyAdapter mAdapter;



	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		// A code of 1000 counts as success. Code 300 with no connectivity shows the network error.
		// Every other failure shows the login_fail string.
		if (msg.errorCode != 1000) {
			dismissLoadingDialog();
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
		} else {
			switch (msg.what) {
			case RequestTaskConstant.GET_COMPANY_LIST:

				List<RelativeCompanyEntity> list = (List<RelativeCompanyEntity>) msg.obj;
				if (list != null) {
					// mark the companies already saved for the current user
					for (int i = 0; i < list.size(); i++) {
						// This runs one DAO lookup per company, keyed by user id and company id,
						// so companies saved on an earlier visit come back already ticked.
						if(MainApplication.getInstance().getRelativeCompanyDao().isExistByUserId(MainApplication.getInstance().userInfo.getId(),list.get(i).getId())){
							list.get(i).setSelected(true);
						}else {
							list.get(i).setSelected(false);
						}
					}
					// Results are appended, and the adapter is then handed the full list, which
					// replaces any filtered view on screen.
					mCompanyList.addAll(list);
					mAdapter.refreshData(mCompanyList);
				}
				break;
			default:
				break;
			}
		}
	}

	private ImageButton mSearchButton;
	private EditText mSearchText;
	private List<RelativeCompanyEntity> mFilteredCompanyList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relative_company);
		// This is created before initView and initData because filterCompanyList clears and
		// refills this same instance.
		mFilteredCompanyList = new ArrayList<RelativeCompanyEntity>();
		initView();
		initData();

	}

	@Override
	public void initView() {

		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mSearchText = (EditText) findViewById(R.id.search_content_et);
		mSearchButton = (ImageButton) findViewById(R.id.company_search_bt);
		mSearchButton.setOnClickListener(this);

	}

	@Override
	public void initData() {

		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mHeaderLayout.initLeftTextMiddleTextRightText("返回",
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				}, getResources().getString(R.string.relative_company_list), getResources().getString(R.string.save),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Save deletes every stored company for the user and then inserts only the
						// selected ones. Deselected companies therefore disappear, and an empty
						// selection leaves nothing stored.
						MainApplication.getInstance().getRelativeCompanyDao().deleteAllDataByUserId(MainApplication.getInstance().userInfo.getId());
						for (int i = 0; i < mCompanyList.size(); i++){
							if(mCompanyList.get(i).isSelected()){
								MainApplication.getInstance().getRelativeCompanyDao().insert(mCompanyList.get(i));
							}
						}
						finish();
					}
				});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

		mCompanyListView = (ListView) findViewById(R.id.company_list);
		mCompanyList = new ArrayList<RelativeCompanyEntity>();
		mAdapter = new RelativeCompanyAdapter(this);


		mCompanyListView.setAdapter(mAdapter);
		// The dialog is dismissed in refresh whether the request succeeds or fails.
		showLoadingDialog(getResources().getString(R.string.loading_company_list));
		getCompanyList();


	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

			case R.id.company_search_bt:
				String keyword = mSearchText.getText().toString().trim();
				if (keyword.length() > 0) {
					filterCompanyList(keyword);
					mAdapter.refreshData(mFilteredCompanyList);
				} else {
					// A blank or whitespace-only keyword restores the full list.
					mAdapter.refreshData(mCompanyList);
				}
				break;

			default:
				break;
		}
	}

	 /**
	  * Sends an empty parameter set. The task id tells MainService which request to run, and the
	  * result returns through refresh with msg.what equal to that id.
	  */
	 private void getCompanyList() {

	  RequestParams params = new RequestParams();
	  TaskEntity task = new TaskEntity(this);
	  task.setTaskObj(params);
	  task.setTaskID(RequestTaskConstant.GET_COMPANY_LIST);
	  MainService.addNewTask(task);
	  showLogDebug("getCompanyList: " + params.toString());
	 }

	/**
	 * Rebuilds the filtered list on each search from the full list, keeping its order. The match
	 * is a case-sensitive substring test: keyword "Tech" matches "BigTech" but not "bigtech".
	 */
	private void filterCompanyList(String keyword) {
		mFilteredCompanyList.clear();

		for (RelativeCompanyEntity orderInfo : mCompanyList) {
			if (orderInfo.getCompanyName().indexOf(keyword) > -1) {
				mFilteredCompanyList.add(orderInfo);
			}
		}
	}
}
