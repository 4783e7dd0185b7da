/*
 * Lets the user add or edit one work-experience entry of a resume and then save it locally, upload
 * it and hand it back to the calling screen. onCreate binds the widgets and then reads the
 * intent's "type" and "key" to take the entity out of MainApplication's shared store. Edits go
 * into the working copy mWorkEntity, and mResultWorkEntity is only overwritten on save. The
 * industry, scale and company-type pickers queue a MainService task; refresh() puts the returned
 * list into ItemListContants.mItemList and starts a list screen. onActivityResult then reads the
 * chosen index from that list, so these steps must run in that order.
 */
package com.calbenex.tongfayongren.myresume;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.StringUtils;
import com.calbenex.lib.util.TimeUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.CheckUtils;
import com.calbenex.tongfayongren.entity.CompanyScaleEntity;
import com.calbenex.tongfayongren.entity.CompanyTypeEntity;
import com.calbenex.tongfayongren.entity.MenuItemEntity;
import com.calbenex.tongfayongren.entity.PostBackEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.entity.WorkExprienceEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.view.dialog.DatePickerDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/**
 * 添加或编辑工作经验
 * 
 */
public class EditWorkExprActivity extends BaseActivity {
	// header
	private HeaderLayout mHeaderLayout;
	// 日期选择对话框
	private DatePickerDialog mDialog;
	//开始时间
	private RelativeLayout mStartTime;
	/**
	 * Shows the chosen start as "year-month" text; the timestamp itself lives in startTime and
	 * mWorkEntity.
	 */
	private TextView mStartTimeText;
	//结束时间
	private RelativeLayout mEndTime;
	private TextView mEndTimeText;
	//公司
	private EditText mCompany;
	private ImageView mClearCompany;
	//所在行业
	private RelativeLayout mIndustry;
	private TextView mIndustryText;
	//公司规模
	private RelativeLayout mCompanyScale;
	private TextView mCompanyScaleText;
	//公司性质
	private RelativeLayout mCompanyProperty;
	private TextView mCompanyPropertyText;
	//所在部门
	private EditText mDepartment;
	private ImageView mClearDepartment;
	//所属职能
	private RelativeLayout mFunction;
	private TextView mFunctionText;
	//工作描述
	private RelativeLayout mJobDescribe;
	private TextView mJobDescribeText;
	//开始时间和结束时间
	private Calendar startTime, endTime;
	// 编辑中的工作经验实体
	private WorkExprienceEntity mWorkEntity;
	//最终结果输出
	private WorkExprienceEntity mResultWorkEntity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_work_expr);
		
		initView();
		initData();
	}
	
	//查找页面控件
	public void initView(){
		// The click handlers registered below all go to this activity's onClick, which dispatches
		// on the view id.
		mHeaderLayout = (HeaderLayout)findViewById(R.id.common_head_layout);
		//开始时间
		mStartTime = (RelativeLayout)findViewById(R.id.start_time_label);
		mStartTime.setOnClickListener(this);
		mStartTimeText = (TextView)findViewById(R.id.start_time_text);
		//结束时间
		mEndTime = (RelativeLayout)findViewById(R.id.end_time_label);
		mEndTime.setOnClickListener(this);
		mEndTimeText = (TextView)findViewById(R.id.end_time_text);
		//公司
		mCompany = (EditText)findViewById(R.id.company);
		mClearCompany = (ImageView)findViewById(R.id.clear_company);
		mClearCompany.setOnClickListener(this);
		//所在行业
		mIndustry = (RelativeLayout)findViewById(R.id.industry_label);
		mIndustry.setOnClickListener(this);
		mIndustryText  = (TextView)findViewById(R.id.industry_text);
		//公司规模
		mCompanyScale = (RelativeLayout)findViewById(R.id.company_scale_label);
		mCompanyScale.setOnClickListener(this);
		mCompanyScaleText = (TextView)findViewById(R.id.company_scale_text);
		//公司性质
		mCompanyProperty = (RelativeLayout)findViewById(R.id.company_property_label);
		mCompanyProperty.setOnClickListener(this);
		mCompanyPropertyText = (TextView)findViewById(R.id.company_property_text);
		//所在部门
		mDepartment = (EditText)findViewById(R.id.department);
		mClearDepartment = (ImageView)findViewById(R.id.clear_department);
		mClearDepartment.setOnClickListener(this);
		//所属职能
		mFunction = (RelativeLayout)findViewById(R.id.function_label);
		mFunction.setOnClickListener(this);
		mFunctionText = (TextView)findViewById(R.id.function_text);
		//工作描述
		mJobDescribe = (RelativeLayout)findViewById(R.id.job_describe_label);
		mJobDescribe.setOnClickListener(this);
		mJobDescribeText = (TextView)findViewById(R.id.job_describe_text);
		
        //选择日期对话框
        mDialog = new DatePickerDialog(this , Calendar.getInstance());
        mDialog.setDayGone();
		
	}
	
	//初始化数据
	public void initData() {
		//设置头部
		mHeaderLayout.initLeftTextMiddleTextRightText(getResources().getString(R.string.back), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, getResources().getString(R.string.work_info), getResources()
				.getString(R.string.save), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is validated or stored while offline, so the user's edits stay in
				// mWorkEntity and the screen stays open.
				if(!NetStateUtils.hasNetWorkConnection(MainApplication.getInstance())) {
					showCustomToast("无网络连接");
				} else {
					//判断资料是否完整
					mWorkEntity.setCompany(mCompany.getText().toString().trim());
					mWorkEntity.setDepartment(mDepartment.getText().toString().trim());
					if(!CheckUtils.isWorkExprienceLegal(mWorkEntity)) {
						showCustomToast(getResources().getString(R.string.infomation_imperfect));
						return ;
					}
					
					// The working copy is committed into the returned object only after validation
					// passes; cancelling via the back button leaves mResultWorkEntity untouched.
					mResultWorkEntity.copy(mWorkEntity);
					// A non-positive id marks an entry that has no server id yet, so it goes
					// through insertForTemp; a positive id is stored with insert.
					if(mResultWorkEntity.getId() <= 0){
						MainApplication.getInstance().getWorkExprienceDao().insertForTemp(mResultWorkEntity);
					} else {
						MainApplication.getInstance().getWorkExprienceDao().insert(mResultWorkEntity);
					}
					
					upLoadWorkExp(mResultWorkEntity);
					
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// The bundle carries only the store key, and the entity itself goes into
					// MainApplication.store under that key, mirroring how initData receives its
					// entity.
					bundle.putString("key", "work_exprience_entity");
					MainApplication.getInstance().store
							.put("work_exprience_entity",mResultWorkEntity);
					intent.putExtras(bundle);
					setResult(0, intent);
					
					finish();
				}
			}
		});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		
		//类型 0 - 添加 ， 1-编辑
		startTime = Calendar.getInstance();
		endTime = Calendar.getInstance();
        // Bundle.getInt returns 0 when "type" is absent, so a missing type is treated as add mode.
        Bundle bundle = getIntent().getExtras();
		switch(bundle.getInt("type")){
		case 0://添加
			// The entity is removed from the store right after it is read, so the store does not
			// keep holding it after this screen takes it over.
			mResultWorkEntity = (WorkExprienceEntity)MainApplication.getInstance().store
			.get(bundle.get("key"));
			MainApplication.getInstance().store
			.remove(bundle.get("key"));
			mWorkEntity = new WorkExprienceEntity();
			mWorkEntity.setResumeId(mResultWorkEntity.getResumeId());
			mWorkEntity.setUserId(mResultWorkEntity.getUserId());
			break;
		case 1://编辑
			mResultWorkEntity = (WorkExprienceEntity)MainApplication.getInstance().store
			.get(bundle.get("key"));
			MainApplication.getInstance().store
			.remove(bundle.get("key"));
			mWorkEntity = new WorkExprienceEntity();
			// Editing works on a copy so the original in mResultWorkEntity stays unchanged unless
			// save succeeds.
			mWorkEntity.copy(mResultWorkEntity);
			refreshView(mWorkEntity);
			// Seeds the calendars from the stored timestamps so each date dialog opens at the
			// saved month instead of today.
			startTime.setTimeInMillis(mWorkEntity.getStartTime());
			endTime.setTimeInMillis(mWorkEntity.getEndTime());
			break;
		default:	
			break;
		}
		
	}
	
	/**
	 * Fills every field from the entity and switches its text to black; only edit mode calls it.
	 */
	private void refreshView(WorkExprienceEntity workEntity) {
		mStartTimeText.setText(workEntity.getStart());
		mStartTimeText.setTextColor(Color.BLACK);
		mEndTimeText.setText(workEntity.getEnd());
		mEndTimeText.setTextColor(Color.BLACK);
		mCompany.setText(workEntity.getCompany());
		mCompany.setTextColor(Color.BLACK);
		mIndustryText.setText(workEntity.getIndustry());
		mIndustryText.setTextColor(Color.BLACK);
		mCompanyScaleText.setText(workEntity.getScale());
		mCompanyScaleText.setTextColor(Color.BLACK);
		mCompanyPropertyText.setText(workEntity.getCompanyType());
		mCompanyPropertyText.setTextColor(Color.BLACK);
		mDepartment.setText(workEntity.getDepartment());
		mDepartment.setTextColor(Color.BLACK);
		mFunctionText.setText(workEntity.getPosition());
		mFunctionText.setTextColor(Color.BLACK);
		mJobDescribeText.setText(workEntity.getJobDescription());
		mJobDescribeText.setTextColor(Color.BLACK);
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		
		switch (v.getId()) {
		//开始时间
		case R.id.start_time_label:
            // The dialog opens at the last confirmed start, or at the creation time if none was
            // picked.
            mDialog.setContentMills(startTime.getTimeInMillis());
            mDialog.setTitle(getResources().getString(R.string.datepicker_title));
            mDialog.setButton1(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mDialog.dismiss();
                }
            });
            mDialog.setButton2(getResources().getString(R.string.affirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A start later than now is rejected with a toast, and the dialog stays open.
                    if (mDialog.getContentMills() > System.currentTimeMillis()) {
                        showCustomToast(R.string.start_time_after_current_time_hint);
                    } else {
                    	mDialog.dismiss();
                    	startTime.setTimeInMillis(mDialog.getContentMills());
                    	//设置开始日期
                    	mWorkEntity.setStart(TimeUtils.getDateNotMin(mDialog.getContentMills()));
                    	//设置开始时间戳
                    	mWorkEntity.setStartTime(mDialog.getContentMills());
                        // Calendar.MONTH is zero-based, so March 2020 gives MONTH 2 and the label
                        // "2020-3".
                        mStartTimeText.setText(startTime.get(Calendar.YEAR) + "-"
                                + (startTime.get(Calendar.MONTH) + 1));
        				mStartTimeText.setTextColor(Color.BLACK);
                        // If the stored end now falls before the new start, the end is pulled up
                        // to the start so the range never runs backwards.
                        if (endTime.compareTo(startTime) < 0) {
                            endTime.setTime(startTime.getTime());
                            //设置结束日期
                            mWorkEntity.setEnd(TimeUtils.getDateNotMin(mDialog.getContentMills()));
                        	//设置结束时间戳
                        	mWorkEntity.setEndTime(mDialog.getContentMills());
                        	// Caps the end timestamp at the current time.
                        	if(Calendar.getInstance().getTimeInMillis() < mWorkEntity.getEndTime()) {
                        		mWorkEntity.setEndTime(System.currentTimeMillis());
                        	}
                        	 // Unlike the end picker, this path shows the TimeUtils-formatted end
                        	 // string rather than the year-month label.
                        	 mEndTimeText.setText(mWorkEntity.getEnd());
                             mEndTimeText.setTextColor(Color.BLACK);
                        }
                    }
                }
            });
            mDialog.show();
			break;
		//结束时间
		case R.id.end_time_label:
            mDialog.setContentMills(endTime.getTimeInMillis());
            mDialog.setTitle(getResources().getString(R.string.datepicker_title));
            mDialog.setButton1(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mDialog.dismiss();
                }
            });
            mDialog.setButton2(getResources().getString(R.string.affirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                	// The checks run in order: start chosen, end not before start, end not after
                	// now; the first failing one shows its toast and keeps the dialog open.
                	String timeStartTemp = mStartTimeText.getText().toString().trim();
                    if(StringUtils.isEmpty(mStartTimeText.getText().toString().trim())){
                    	showCustomToast("请先选择开始时间");
                    } else if (mDialog.getContentMills() < startTime.getTimeInMillis()) {
                        showCustomToast(R.string.end_earlier_start);
                    } else if (Calendar.getInstance().getTimeInMillis() < mDialog.getContentMills()) {
                        showCustomToast(R.string.end_time_after_current_time_hint);
                    } else {
                    	//设置结束日期
                    	mWorkEntity.setEnd(TimeUtils.getDateNotMin(mDialog.getContentMills()));
                    	//设置结束时间戳
                    	mWorkEntity.setEndTime(mDialog.getContentMills());
                    	
                        // The calendar is updated only after every check passes, so a rejected
                        // pick never moves the dialog's next starting point.
                        endTime.setTimeInMillis(mDialog.getContentMills());
                        mEndTimeText.setText(endTime.get(Calendar.YEAR) + "-"
                                + (endTime.get(Calendar.MONTH) + 1));
        				mEndTimeText.setTextColor(Color.BLACK);
                        mDialog.dismiss();
                    }
                }
            });
            mDialog.show();
			break;
		case R.id.clear_company:
			mCompany.setText("");
			break;
		case R.id.industry_label:
			//获取所在行业列表
			getIndustry();
			// The request is queued before the loading dialog appears; refresh() dismisses it when
			// any task reply arrives.
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			break;
		case R.id.company_scale_label:
			//获取公司规模列表
			getCompanyScale();
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			break;
		case R.id.company_property_label:
			//获取公司性质列表
			getCompanyType();
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			break;
		case R.id.clear_department:
			mDepartment.setText("");
			break;
		case R.id.function_label:
			// Position is picked without fetching a list first; the reply is handled under request
			// code 20 in onActivityResult.
			bundle.putInt("type", ItemListContants.GET_POSITION);
			intent.putExtras(bundle);
			intent.setClass(this, ItemGroupListActivity.class);
			startActivityForResult(intent, 20);
			break;
			
		case R.id.job_describe_label:
			bundle.putString("title", getResources().getString(R.string.job_describe));
			// Passes the current description so DescriptionActivity can show it for editing; the
			// edited text comes back under "description" with request code 16.
			bundle.putString("describe", mWorkEntity.getJobDescription());
			intent.putExtras(bundle);
			intent.setClass(this, DescriptionActivity.class);
			startActivityForResult(intent, 16);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 获取所在行业列表
	 */
	private void getIndustry() {
		// Sends an empty parameter set; only the task id selects the industry list, which comes
		// back through refresh().
		RequestParams params = new RequestParams();
		TaskEntity entry = new TaskEntity(this);
		entry.setTaskObj(params);
		entry.setTaskID(RequestTaskConstant.GET_INDUSTRY);
		MainService.addNewTask(entry);
		showLogDebug("EditWorkExprActivity:" + params.toString());
	}
	
	/**
	 * 获取公司性质列表
	 */
	private void getCompanyType() {
		// Same pattern as getIndustry, with the company-type task id; the reply is handled under
		// GET_COMPANY_TYPE in refresh().
		RequestParams params = new RequestParams();
		TaskEntity entry = new TaskEntity(this);
		entry.setTaskObj(params);
		entry.setTaskID(RequestTaskConstant.GET_COMPANY_TYPE);
		MainService.addNewTask(entry);
		showLogDebug("EditWorkExprActivity:" + params.toString());
	}
	
	/**
	 * 获取公司规模列表
	 */
	private void getCompanyScale() {
		// Same pattern again for company scale; refresh() opens the list screen with request code
		// 13 when the list arrives.
		RequestParams params = new RequestParams();
		TaskEntity entry = new TaskEntity(this);
		entry.setTaskObj(params);
		entry.setTaskID(RequestTaskConstant.GET_COMPANY_SCALE);
		MainService.addNewTask(entry);
		showLogDebug("EditWorkExprActivity:" + params.toString());
	}
	
	
	/**
	 *上传工作经验信息
	 * @param entity
	 */
	private void upLoadWorkExp(WorkExprienceEntity entity) {
		RequestParams params = new RequestParams();
		// The id is sent only when it is positive, so an entry that has no server id yet is
		// uploaded without one.
		if(entity.getId() > 0){
			params.put("id", entity.getId()+"");
		}
		// Every other field is sent as a string; numeric ids are turned into text by appending "".
		params.put("needUp", "1");
		params.put("userId", entity.getUserId()+"");
		params.put("resumeId", entity.getResumeId()+"");
		params.put("start", entity.getStart());
		params.put("end", entity.getEnd());
		params.put("company",entity.getCompany());
		params.put("industryId", entity.getIndustryId()+"");
		params.put("industry", entity.getIndustry());
		params.put("scaleId", entity.getScaleId()+"");
		params.put("scale", entity.getScale());
		params.put("companyTypeId", entity.getCompanyTypeId()+"");
		params.put("companyType", entity.getCompanyType());
		params.put("positionId", entity.getPositionId()+"");
		params.put("position", entity.getPosition());
		params.put("department", entity.getDepartment());
		params.put("jobDescription", entity.getJobDescription());
		Map<String, Integer> map = new HashMap<String, Integer>();
		// The task parameter carries the entity's id even when it is zero or negative.
		map.put("workexpId", entity.getId());
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskParam(map);
		task.setTaskID(RequestTaskConstant.UPLOAD_WORK_EXPERIENCE);
		MainService.addNewTask(task);
		showLogDebug("EditWorkExprActivity:" + params.toString());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with no data or no extras, such as a cancelled picker, change nothing and also
		// skip the clear of mItemList below.
		if (data != null) {
			if (data.getExtras() != null) {
				Bundle bundle = data.getExtras();
				switch (requestCode) {
				case 18:
					// refresh() clears mItemList before adding a single list, so the last element
					// is the list just shown; a "result" of 2 picks its third item.
					List<MenuItemEntity> listSubIndustry = (List<MenuItemEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
					mWorkEntity.setIndustryId(listSubIndustry.get(bundle.getInt("result")).getId());
					mWorkEntity.setIndustry(listSubIndustry.get(bundle.getInt("result")).getName());
					mIndustryText.setText(mWorkEntity.getIndustry());
					mIndustryText.setTextColor(Color.BLACK);
					break;
				case 13:
					// Same index lookup as the industry case, but the entries are
					// CompanyScaleEntity and supply getScale() as the display text.
					List<CompanyScaleEntity> listCompanyScale = (List<CompanyScaleEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
					mWorkEntity.setScaleId(listCompanyScale.get(bundle.getInt("result")).getId());
					mWorkEntity.setScale(listCompanyScale.get(bundle.getInt("result")).getScale());
					mCompanyScaleText.setText(mWorkEntity.getScale());
					mCompanyScaleText.setTextColor(Color.BLACK);
					break;
				case 14:
					// Same lookup again, with CompanyTypeEntity entries supplying getCompanyType()
					// as the display text.
					List<CompanyTypeEntity> listCompanyType = (List<CompanyTypeEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
					mWorkEntity.setCompanyTypeId(listCompanyType.get(bundle.getInt("result")).getId());
					mWorkEntity.setCompanyType(listCompanyType.get(bundle.getInt("result")).getCompanyType());
					mCompanyPropertyText.setText(mWorkEntity.getCompanyType());
					mCompanyPropertyText.setTextColor(Color.BLACK);
					break;
				case 20:
					// This activity itself never adds the position list to mItemList; this case
					// only reads whatever list is last in it.
					List<MenuItemEntity> listPositionItem = (List<MenuItemEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
					mWorkEntity.setPositionId(listPositionItem.get(bundle.getInt("result")).getId());
					mWorkEntity.setPosition(listPositionItem.get(bundle.getInt("result")).getName());
					mFunctionText.setText(mWorkEntity.getPosition());
					mFunctionText.setTextColor(Color.BLACK);
					break;
				case 16:
					// The description is read from the returned text itself, not from a list
					// index.
					mWorkEntity.setJobDescription(bundle.getString("description"));
					mJobDescribeText.setText(mWorkEntity.getJobDescription());
					mJobDescribeText.setTextColor(Color.BLACK);
					break;
				default:
					break;
				}
				// Emptied after each handled result so the next picker starts from an empty list.
				ItemListContants.mItemList.clear();
			}

		}
	}
	
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		// Only errorCode 1000 is handled as success; every other code shows a failure toast.
		if (msg.errorCode == 1000) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Clearing first leaves at most one list in mItemList, which onActivityResult relies
			// on when it reads the last element.
			ItemListContants.mItemList.clear();
			switch (msg.what) {
			//服务器返回信息
			case RequestTaskConstant.UPLOAD_WORK_EXPERIENCE:
				PostBackEntity backEntity = (PostBackEntity)msg.obj;
				if(backEntity != null){
					// The id from the server replaces the local one on the returned entity before
					// it is stored again.
					mResultWorkEntity.setId(backEntity.getId());
					// Copies the server's refresh time onto the parent resume and saves the resume
					// again.
					ResumeEntity resume = MainApplication.getInstance().getResumeInfoDao().getDataById(mResultWorkEntity.getResumeId());
					if(resume != null){
						resume.setFreshTime(backEntity.getRefresh_time());
						MainApplication.getInstance().getResumeInfoDao().insert(resume);
					}
					//删除本地对应工作经验实体
					if(msg.arg1 < 0){
						MainApplication.getInstance().getWorkExprienceDao().deleteById(msg.arg1);
					}
					MainApplication.getInstance().getWorkExprienceDao().insert(mResultWorkEntity);
				}
				break;
			//获取所在行业列表
			case RequestTaskConstant.GET_INDUSTRY:
				// A null list skips opening the picker, and the loading dialog has already been
				// dismissed above.
				List<MenuItemEntity> listIndustry = (List<MenuItemEntity>)msg.obj;
				if(listIndustry != null){
					ItemListContants.mItemList.add(listIndustry);
					bundle.putInt("type", ItemListContants.GET_INDUSTRY);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					startActivityForResult(intent, 18);
				}
				break;
			//获取公司规模列表
			case RequestTaskConstant.GET_COMPANY_SCALE:
				List<CompanyScaleEntity> listCompanyScale = (List<CompanyScaleEntity>)msg.obj;
				if(listCompanyScale != null){
					ItemListContants.mItemList.add(listCompanyScale);
					bundle.putInt("type", ItemListContants.GET_COMPANY_SCALE);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					startActivityForResult(intent, 13);
				}
				break;
			//获取公司性质列表
			case RequestTaskConstant.GET_COMPANY_TYPE:
				List<CompanyTypeEntity> listCompanyType = (List<CompanyTypeEntity>)msg.obj;
				if(listCompanyType != null){
					ItemListContants.mItemList.add(listCompanyType);
					bundle.putInt("type", ItemListContants.GET_COMPANY_TYPE);
					intent.putExtras(bundle);
					intent.setClass(this, ItemListActivity.class);
					startActivityForResult(intent, 14);
				}
				break;
			default:
				break;
			}
		} else {
			dismissLoadingDialog();
			// For code 300 the toast depends on whether the device is connected at that moment;
			// every other code gets the generic failure text.
			if (msg.errorCode == 300) {
				if(!NetStateUtils.hasNetWorkConnection(EditWorkExprActivity.this)) { 
					showCustomToast(R.string.net_error);
				} else {
					showCustomToast(R.string.login_fail);
				}
			} else {
				showCustomToast(R.string.login_fail);
			}			
		}
	}
}
