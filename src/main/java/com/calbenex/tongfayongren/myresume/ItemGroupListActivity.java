/*
 * Lets the user pick an entry from a three-level catalogue of majors or job functions, chosen by
 * the "type" extra: 17 selects majors and 20 selects positions. On start it requests level one,
 * and that reply triggers the level-two request; both lists are then handed to the adapter.
 * Tapping an item requests level three for that item's id. The reply is pushed onto the shared
 * ItemListContants.mItemList and ItemListActivity is opened. Whatever that screen returns with
 * extras is passed straight back as this screen's result, and this screen finishes.
 */
package com.calbenex.tongfayongren.myresume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.ItemGroupListAdapter;
import com.calbenex.tongfayongren.entity.MenuItemEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/**
 * 专业/职能分组列表
 *  
 */
public class ItemGroupListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	private HeaderLayout mHeaderLayout;
	private ListView mListView;
	private ItemGroupListAdapter mAdapter;
	/**
	 * First-level list, kept until the second level arrives so replaceList can receive both at
	 * once.
	 */
	private List<MenuItemEntity> mTitleList;
	/**
	 * Second-level list; replaceList pairs it with mTitleList.
	 */
	private List<MenuItemEntity> mSubList;
	@SuppressWarnings("unchecked")
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		// Only errorCode 1000 is handled as success; other codes fall to the toast branch.
		if (1000 == msg.errorCode) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			switch (msg.what) {
			case RequestTaskConstant.GET_FIRST_MAJOR:
				if (msg.obj != null) {
					mTitleList = (List<MenuItemEntity>)msg.obj;
					// Level two is requested only after level one has arrived, so mTitleList is
					// set before the next reply.
					getTwoMajor();
				}
				break;
			case RequestTaskConstant.GET_TWO_MAJOR:
				if (msg.obj != null) {
					mSubList = (List<MenuItemEntity>)msg.obj;
					mAdapter.replaceList(mTitleList, mSubList);
				}
				break;
			case RequestTaskConstant.GET_THR_MAJOR:
				List<MenuItemEntity> listMajorItem = (List<MenuItemEntity>)msg.obj;
				if (listMajorItem != null) {
					// Appended to the shared static list, where ItemListActivity can read it after
					// it opens.
					ItemListContants.mItemList.add(listMajorItem);
					bundle.putInt("type", ItemListContants.GET_MAJOR);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					// The request code 17 matches the type value used for majors.
					startActivityForResult(intent, 17);
				}
				break;
			case RequestTaskConstant.GET_FIRST_POSITION:
				if (msg.obj != null) {
					mTitleList = (List<MenuItemEntity>)msg.obj;
					getTwoPosition();
				}
				break;
			case RequestTaskConstant.GET_SECOND_POSITION:
				if (msg.obj != null) {
					mSubList = (List<MenuItemEntity>)msg.obj;
					mAdapter.replaceList(mTitleList, mSubList);
				}
				break;
			case RequestTaskConstant.GET_THIRD_POSITION:
				List<MenuItemEntity> listPositionItem = (List<MenuItemEntity>)msg.obj;
				if (listPositionItem != null){
					ItemListContants.mItemList.add(listPositionItem);
					bundle.putInt("type", ItemListContants.GET_POSITION);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					// The request code 20 matches the type value used for positions.
					startActivityForResult(intent, 20);
				}
				break;
			}
		} else {
			// Code 300 shows net_error when there is no connection; every other failure shows
			// login_fail.
			if (msg.errorCode == 300) {
				if (!NetStateUtils.hasNetWorkConnection(this)) {
					showCustomToast(R.string.net_error);
				}else{
					showCustomToast(R.string.login_fail);
				}
			} else{
				showCustomToast(R.string.login_fail);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_group_list);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mListView = (ListView) findViewById(R.id.list);
	}

	@Override
	public void initData() {
		mHeaderLayout.initLeftTextMiddleText(getResources().getString(R.string.back), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left ,0 ,0, 0);
		// The adapter starts with null lists and is filled later through replaceList.
		mAdapter = new ItemGroupListAdapter(this, null, null);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		showLoadingDialogNotCancel(getResources().getString(R.string.loading));
		// Only types 17 and 20 send a request.
		switch (getIntent().getExtras().getInt("type")) {
		case 17:
			getFirstMajor();
			break;
		case 20:
			getFirstPosition();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		showLoadingDialogNotCancel(getResources().getString(R.string.loading));
		switch (getIntent().getExtras().getInt("type")) {
		case 17:
			// The tapped item's id, taken from the adapter at that position, selects which
			// level-three list to fetch.
			getThrMajor(mAdapter.getItem(position).getId());
			break;
		case 20:
			getThrPosition(mAdapter.getItem(position).getId());
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && data.getExtras()!=null){
			Bundle bundle = data.getExtras();
			Intent intent = new Intent();
			intent.putExtras(bundle);
			// The child's extras are returned unchanged with result code 0. Any return that
			// carries extras also closes this screen.
			setResult(0, intent);
			finish();
		}
	}

	/**
	 * 获取职能一级目录
	 */
	private void getFirstPosition() {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_FIRST_POSITION);
		MainService.addNewTask(task);
		showLogDebug("ItemGroupListActivity: " + params.toString());
	}
	
	/**
	 * 获取职能二级目录
	 */
	private void getTwoPosition() {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_SECOND_POSITION);
		MainService.addNewTask(task);
		showLogDebug("ItemGroupListActivity: " + params.toString());
	}
	
	/**
	 * 根据二级职能ID获取三级职能
	 * @param id
	 */
	private void getThrPosition(int id) {
		RequestParams params = new RequestParams();
		// The id is sent as a string, as every parameter in these requests is.
		params.put("id", ""+id);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_THIRD_POSITION);
		MainService.addNewTask(task);
		showLogDebug("ItemGroupListActivity: " + params.toString());
	}
	
	/**
	 * 获取专业一级
	 */
	private void getFirstMajor() {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_FIRST_MAJOR);
		MainService.addNewTask(task);
		showLogDebug("ItemGroupListActivity: " + params.toString());
	}
	
	/**
	 * 获取专业二级
	 */
	private void getTwoMajor() {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_TWO_MAJOR);
		MainService.addNewTask(task);
		showLogDebug("ItemGroupListActivity: " + params.toString());
	}
	
	/**
	 * 获取专业三级
	 * @param majorID
	 */
	private void getThrMajor(int majorID) {
		RequestParams params = new RequestParams();
		params.put("id", ""+majorID);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_THR_MAJOR);
		MainService.addNewTask(task);
		showLogDebug("ItemGroupListActivity: " + params.toString());
	}
	
}
