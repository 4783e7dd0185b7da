/*
 * Lets the user edit the job wishes attached to one resume: job type, region, industry, position
 * and expected salary. initData loads the record for the resumeId extra from the local work-intent
 * store, or fetches it from the server when the resume is flagged as having wishes. Tapping a row
 * either opens a picker at once or first queues a MainService request; refresh receives the list
 * and opens the picker. The picked items are passed through the shared ItemListContants.mItemList,
 * and onActivityResult copies the chosen item into mWorkIntentEntity and its row. Save queues an
 * upload, and refresh's upload branch writes the server id and the resume refresh time back to the
 * local stores.
 */
package com.calbenex.tongfayongren.myresume;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.AnnualSalaryEntity;
import com.calbenex.tongfayongren.entity.MenuItemEntity;
import com.calbenex.tongfayongren.entity.PostBackEntity;
import com.calbenex.tongfayongren.entity.ProvinceEntity;
import com.calbenex.tongfayongren.entity.RegionEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.entity.WorkIntentEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class WorkWishesActivity extends BaseActivity {
	private HeaderLayout mHeaderLayout;
	private RelativeLayout mWorkType,mRegion,mIndustry,mFunction,mWishSalary;
	private TextView mWorkTypeText,mRegionText,mIndustryText,mFunctionText,mWishSalaryText;
	/**
	 * The entity that every picker writes into and that save uploads; initData sets it on each
	 * path that returns normally, and a GET_WORK_WISHES response replaces it.
	 */
	private WorkIntentEntity mWorkIntentEntity;
	
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		// Each request shows a non-cancelable loading dialog before it is queued, so the reply
		// must close it whatever the outcome.
		dismissLoadingDialog();
		switch (msg.errorCode) {
		case 1000:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The picker and onActivityResult read the list at the last index of mItemList, so
			// clearing it first leaves only this response's list there.
			ItemListContants.mItemList.clear();
			switch (msg.what) {
			case RequestTaskConstant.GET_ANNUAL_SALARY:
				List<AnnualSalaryEntity> listAnnualSalary = (List<AnnualSalaryEntity>) msg.obj;
				if(listAnnualSalary != null) {
					ItemListContants.mItemList.add(listAnnualSalary);
					bundle.putInt("type", ItemListContants.GET_ANNUAL_SALARY);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					// Request code 4 routes the picked index to the salary case of
					// onActivityResult.
					startActivityForResult(intent,4);
				}
				break;
			case RequestTaskConstant.GET_PROVINCE:
				List<ProvinceEntity> listProvince = (List<ProvinceEntity>) msg.obj;
				if(listProvince != null) {
					ItemListContants.mItemList.add(listProvince);
					bundle.putInt("type", ItemListContants.GET_PROVINCE);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					// The request code is taken from msg.arg1; onActivityResult handles a region
					// pick only under code 8, the type that the region row passes to getResidence.
					startActivityForResult(intent,msg.arg1);
				}
				break;
			case RequestTaskConstant.GET_INDUSTRY:
				List<MenuItemEntity> listIndustry = (List<MenuItemEntity>) msg.obj;
				if(listIndustry != null) {
					ItemListContants.mItemList.add(listIndustry);
					bundle.putInt("type", ItemListContants.GET_INDUSTRY);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					// Request code 18 matches the industry case of onActivityResult.
					startActivityForResult(intent,18);
				}
				break;
			case RequestTaskConstant.UPLOAD_WORK_WISHES:
				PostBackEntity entity = (PostBackEntity) msg.obj;
				if(entity != null) {
					// Copying the server id means a later save sends "id" with the upload.
					mWorkIntentEntity.setId(entity.getId());
					ResumeEntity resumeEntity = MainApplication.getInstance().getResumeInfoDao().getDataById(mWorkIntentEntity.getResumeId());
					if(resumeEntity != null) {
						resumeEntity.setFreshTime(entity.getRefresh_time());
						MainApplication.getInstance().getResumeInfoDao().insert(resumeEntity);
					}
					// A negative msg.arg1 is deleted by id before the entity is inserted again
					// with its server id.
					if(msg.arg1 < 0) {
						MainApplication.getInstance().getWorkIntentDao().deleteById(msg.arg1);
					}
					MainApplication.getInstance().getWorkIntentDao().insert(mWorkIntentEntity);
				}
				break;
			case RequestTaskConstant.GET_WORK_WISHES:
				WorkIntentEntity workIntentEntity = (WorkIntentEntity) msg.obj;
				if(workIntentEntity != null){
					// Replaces the blank entity that initData created while the fetch was pending.
					mWorkIntentEntity = workIntentEntity;
					MainApplication.getInstance().getWorkIntentDao().insert(workIntentEntity);
					refreshView(workIntentEntity);
				}
				break;
			}
			break;
		default:
			dismissLoadingDialog();
			// Error 300 with no network connection gets the network message; every other failure
			// gets the login_fail message.
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.net_error);
			}else {
				showCustomToast(R.string.login_fail);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_wishes);
		// initView must run first, because initData and refreshView write to the views it looks
		// up.
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mWorkType = (RelativeLayout) findViewById(R.id.work_type_label);
		mWorkType.setOnClickListener(this);
		mWorkTypeText = (TextView) findViewById(R.id.work_type_text);
		mRegion = (RelativeLayout) findViewById(R.id.region_label);
		mRegion.setOnClickListener(this);
		mRegionText = (TextView) findViewById(R.id.region_text);
		mIndustry = (RelativeLayout) findViewById(R.id.industry_label);
		mIndustry.setOnClickListener(this);
		mIndustryText = (TextView) findViewById(R.id.industry_text);
		mFunction = (RelativeLayout) findViewById(R.id.function_label);
		mFunction.setOnClickListener(this);
		mFunctionText = (TextView) findViewById(R.id.function_text);
		mWishSalary = (RelativeLayout) findViewById(R.id.wish_salary_label);
		mWishSalary.setOnClickListener(this);
		mWishSalaryText = (TextView) findViewById(R.id.wish_salary_text);
	}

	@Override
	public void initData() {
		// The left header button leaves without saving; the right one saves.
		mHeaderLayout.initLeftTextMiddleTextRightText(getResources().getString(R.string.back),new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, getResources().getString(R.string.work_wishes), getResources().getString(R.string.save), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!NetStateUtils.hasNetWorkConnection(MainApplication.getInstance())) {
					showCustomToast("无网络连接");
					return;
				}
				// An id of 0 or less means the entity has no server id yet, so it is written to
				// the temporary store before the upload.
				if(mWorkIntentEntity.getId() <= 0) {
					MainApplication.getInstance().getWorkIntentDao().insertForTemp(mWorkIntentEntity);
				} 
				upLoadWorkWishes(mWorkIntentEntity);
				// The activity finishes straight away; the upload reply still arrives in refresh.
				finish();
			}
		});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry an int "resumeId" extra.
		mWorkIntentEntity = MainApplication.getInstance().getWorkIntentDao().getDataByResumeId(bundle.getInt("resumeId"));
		if(mWorkIntentEntity == null) {
			// With no local record, the resume's hasWishes flag decides whether there is anything
			// to fetch.
			ResumeEntity entity = MainApplication.getInstance().getResumeInfoDao().getDataById(bundle.getInt("resumeId"));
			if(!entity.isHasWishes()) {
				mWorkIntentEntity = new WorkIntentEntity();
				mWorkIntentEntity.setResumeId(bundle.getInt("resumeId"));
				mWorkIntentEntity.setUserId(MainApplication.getInstance().userInfo.getId());
			}else {
				// A blank entity stands in until the fetched wishes arrive.
				mWorkIntentEntity = new WorkIntentEntity();
				mWorkIntentEntity.setResumeId(bundle.getInt("resumeId"));
				mWorkIntentEntity.setUserId(MainApplication.getInstance().userInfo.getId());
				showLoadingDialogNotCancel(getResources().getString(R.string.loading));
				getWorkWishes(bundle.getInt("resumeId"));
			}
		} else {
			// A local record without a server id has not been uploaded, so opening the screen
			// uploads it again.
			if(mWorkIntentEntity.getId() <= 0) {
				upLoadWorkWishes(mWorkIntentEntity);
			}
			refreshView(mWorkIntentEntity);
		}
	}

	/**
	 * Fills the five value rows from the entity and turns their text opaque black.
	 */
	private void refreshView(WorkIntentEntity entity) {
		mWorkTypeText.setText(entity.getJobType());
		mWorkTypeText.setTextColor(0xff000000);
		mRegionText.setText(entity.getRegion());
		mRegionText.setTextColor(0xff000000);
		mIndustryText.setText(entity.getIndustry());
		mIndustryText.setTextColor(0xff000000);
		mFunctionText.setText(entity.getPosition());
		mFunctionText.setTextColor(0xff000000);
		mWishSalaryText.setText(entity.getSalary());
		mWishSalaryText.setTextColor(0xff000000);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.work_type_label:
			// The job-type picker gets no list through mItemList; onActivityResult takes its
			// labels from the work_type string array.
			bundle.putInt("type", ItemListContants.GET_JOB_TYPE);
			intent.putExtras(bundle);
			intent.setClass(this, ItemListActivity.class);
			startActivityForResult(intent,21);
			break;
		case R.id.region_label:
			// Regions whose parent id is 0 are read from the local region store; if none are
			// cached, the list is requested and the picker is opened from refresh instead.
			List<RegionEntity> listRegionEntity = MainApplication.getInstance().getRegionDao().getAllDataByParentId(0);
			if(listRegionEntity.size() == 0) {
				getResidence(8);
				showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			}else {
				List<ProvinceEntity> listProvinceEntity = new ArrayList<ProvinceEntity>();
				for(int i=0;i<listRegionEntity.size();i++) {
					// Each RegionEntity is wrapped as a ProvinceEntity, the type that the
					// GET_PROVINCE picker shows.
					listProvinceEntity.add(new ProvinceEntity(listRegionEntity.get(i)));
				}
				ItemListContants.mItemList.add(listProvinceEntity);
				bundle.putInt("type", ItemListContants.GET_PROVINCE);
				intent.putExtras(bundle);
				intent.setClass(this, ItemListActivity.class);
				startActivityForResult(intent,8);
			}
			break;
		case R.id.industry_label:
			getIndustry();
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			break;
		case R.id.function_label:
			bundle.putInt("type", ItemListContants.GET_POSITION);
			intent.putExtras(bundle);
			// The position picker is a grouped list; onActivityResult reads the pick for code 20
			// from the last element of mItemList.
			intent.setClass(this, ItemGroupListActivity.class);
			startActivityForResult(intent,20);
			break;
		case R.id.wish_salary_label:
			getAnnualSalary();
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			break;
		}
	}

	private void getWorkWishes(int resumeId) {
		RequestParams params = new RequestParams();
		// Sent as a string, as with every parameter in these requests.
		params.put("resumeId", resumeId + "");
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_WORK_WISHES);
		MainService.addNewTask(task);
		showLogDebug("WorkWishesActivity: " + params.toString());
	}

	/**
	 * Sends every field of the entity; the "id" parameter is left out when the id is 0 or less, so
	 * an entity without a server id goes up without one.
	 */
	protected void upLoadWorkWishes(WorkIntentEntity entity) {
		RequestParams params = new RequestParams();
		if(entity.getId() > 0) {
			params.put("id",entity.getId() + "");
		}
		params.put("needUp","1");
		params.put("resumeId",entity.getResumeId() + "");
		params.put("jobType",entity.getJobTypeId() + "");
		params.put("regionId",entity.getRegionId() + "");
		params.put("region",entity.getRegion());
		params.put("industryId",entity.getIndustryId() + "");
		params.put("industry",entity.getIndustry());
		params.put("positionId",entity.getPositionId() + "");
		params.put("position",entity.getPosition());
		params.put("salaryId", entity.getSalaryId() + "");
		params.put("salary", entity.getSalary());
		Map<String,Integer> map = new HashMap<String, Integer>();
		// The entity's current id travels with the task in its parameter map, next to the request
		// parameters.
		map.put("workintentId", entity.getId());
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskParam(map);
		task.setTaskID(RequestTaskConstant.UPLOAD_WORK_WISHES);
		MainService.addNewTask(task);
		showLogDebug("WorkWishesActivity:" + params.toString());
	}
	
	private void getAnnualSalary() {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_ANNUAL_SALARY);
		MainService.addNewTask(task);
		showLogDebug("WorkWishesActivity:" + params.toString());
	}
	
	private void getIndustry() {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_INDUSTRY);
		MainService.addNewTask(task);
		showLogDebug("WorkWishesActivity:" + params.toString());
	}
	
	/**
	 * The type value goes in the task's parameter map rather than in the request parameters.
	 */
	private void getResidence(Integer type) {
		RequestParams params = new RequestParams();
		TaskEntity task = new TaskEntity(this);
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("type", type);
		task.setTaskParam(map);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_PROVINCE);
		MainService.addNewTask(task);
		showLogDebug("WorkWishesActivity:" + params.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without extras returns here, leaving the entity and mItemList as they are.
		if(data == null || data.getExtras() == null) return ;
		
		Bundle bundle = data.getExtras();
		switch (requestCode) {
		case 21:
			// "result" is an index into the work_type array and is also stored as the job type id;
			// for example, a result of 2 stores id 2 and the label itemString[2].
			String[] itemString = getResources().getStringArray(R.array.work_type);
			mWorkIntentEntity.setJobTypeId(bundle.getInt("result"));
			mWorkIntentEntity.setJobType(itemString[bundle.getInt("result")]);
			mWorkTypeText.setText(itemString[bundle.getInt("result")]);
			mWorkTypeText.setTextColor(0xff000000);
			break;
		case 8:
			RegionEntity regionEntity = ItemListContants.getRegionEntity(bundle);
			// A null region also returns before mItemList is cleared.
			if(regionEntity == null) return ;
			mWorkIntentEntity.setRegionId(regionEntity.getId());
			mWorkIntentEntity.setRegion(regionEntity.getRegion());
			mRegionText.setText(mWorkIntentEntity.getRegion());
			mRegionText.setTextColor(0xff000000);
			break;
		case 18:
			// The list that refresh added for the industry request is the last element; "result"
			// indexes it, so a result of 0 stores the id and name of the first industry.
			List<MenuItemEntity> listSubIndustry = (List<MenuItemEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			mWorkIntentEntity.setIndustryId(listSubIndustry.get(bundle.getInt("result")).getId());
			mWorkIntentEntity.setIndustry(listSubIndustry.get(bundle.getInt("result")).getName());
			mIndustryText.setText(mWorkIntentEntity.getIndustry());
			mIndustryText.setTextColor(0xff000000);
			break;
		case 20:
			List<MenuItemEntity> listPositionItem = (List<MenuItemEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			mWorkIntentEntity.setPositionId(listPositionItem.get(bundle.getInt("result")).getId());
			mWorkIntentEntity.setPosition(listPositionItem.get(bundle.getInt("result")).getName());
			mFunctionText.setText(mWorkIntentEntity.getPosition());
			mFunctionText.setTextColor(0xff000000);
			break;
		case 4:
			// Reads the salary list that refresh added before starting request 4, indexed the same
			// way.
			List<AnnualSalaryEntity> listAnnualSalary = (List<AnnualSalaryEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			mWorkIntentEntity.setSalaryId(listAnnualSalary.get(bundle.getInt("result")).getId());
			mWorkIntentEntity.setSalary(listAnnualSalary.get(bundle.getInt("result")).getSalary());
			mWishSalaryText.setText(mWorkIntentEntity.getSalary());
			mWishSalaryText.setTextColor(0xff000000);
			break;
		}
		// Clearing after each handled pick means the next request starts from an empty shared
		// list.
		ItemListContants.mItemList.clear();
	}

}
