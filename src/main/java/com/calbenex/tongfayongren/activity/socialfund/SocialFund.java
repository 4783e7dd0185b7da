/*
 * Lets the user pick a month range and one of their locally saved companies, then queries
 * social-fund and reserved-fund records for that range. The range starts two months back and ends
 * at the current month. The two date dialogs check each pick against the other bound and against
 * the current time. Touching the company spinner while no companies are saved opens
 * RelativeCompanyActivity, and the spinner is rebuilt when that screen returns. A search needs the
 * user's ID card number. Without one, a dialog leads to EditUserInfoActivity, and the search
 * reruns when that screen returns. Each search queues two tasks, and both results are added to one
 * adapter in refresh.
 */
package com.calbenex.tongfayongren.activity.socialfund;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.MD5Encryptor;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.lib.util.StringUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.SocialFundListAdapter;
import com.calbenex.tongfayongren.entity.RelativeCompanyEntity;
import com.calbenex.tongfayongren.entity.ReservedFundEntity;
import com.calbenex.tongfayongren.entity.SocialFundEntity;
import com.calbenex.tongfayongren.personalcenter.EditUserInfoActivity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.view.dialog.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class SocialFund extends BaseActivity{
	
	private TextView startDate;
	private TextView endDate;
	/**
	 * These hold the chosen range. Only their year and month are displayed or sent to the server.
	 */
	private Calendar mStartTime;
	private Calendar mEndTime;
	private ListView mListView;
	private SocialFundListAdapter mAdapter;
	private TextView ListNullText;
	private HeaderLayout mHeaderLayout;
	private List<RelativeCompanyEntity> mCompanyList;
	private Spinner mCompanySelector;
	private Button mSearch;
	private Dialog dialog;
	
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	private static final int SELECT_RELATIVE_COMPANY = 1;
	private static final int ADD_ID_NUMBER = 2;



	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		// Any failure code shows the network error when there is no connectivity, whatever the
		// code is. Otherwise it shows the login_fail string.
		if (msg.errorCode != 1000) {
			dismissLoadingDialog();
			if (!NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
		} else {
			switch (msg.what) {
			case RequestTaskConstant.GET_SOCIAL_FUND_SETTLEMENT_INFO:
				List<SocialFundEntity> SocialFundList = (List<SocialFundEntity>) msg.obj;
				// A null social-fund list shows a toast. A non-null empty list is passed to the
				// adapter silently. The reserved-fund branch below also treats an empty list as no
				// data.
				if (SocialFundList != null) {
					mAdapter.addSocialFundDataList(SocialFundList);
				} else {
					showCustomToast("暂无社保记录");
				}
				break;
			case RequestTaskConstant.GET_RESERVED_FUND_INFO:
				List<ReservedFundEntity> ReservedFundList = (List<ReservedFundEntity>) msg.obj;
				if (ReservedFundList != null && ReservedFundList.size() > 0) {
					mAdapter.addReservedFundDataList(ReservedFundList);
				} else {
					// This text appears only while the adapter holds no rows, through the empty
					// view set in initData.
					ListNullText.setText("暂无公积金记录");
					showCustomToast("暂无公积金记录");
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social_fund_activity);
		initView();
		initData();
	}
	
	@Override
	public void initView() {
		startDate = (TextView) findViewById(R.id.social_fund_time);
		endDate = (TextView) findViewById(R.id.social_fund_end_time);
		mListView = (ListView) findViewById(R.id.social_fund_listview);
		
		mHeaderLayout = (HeaderLayout) findViewById(R.id.social_fund_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		}, "社保查询");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);	
		mCompanySelector = (Spinner)findViewById(R.id.company_name_selector);
		mSearch = (Button)findViewById(R.id.social_fund_button);
		mSearch.setOnClickListener(this);
	}
	
	@Override
	public void initData() {
		mStartTime = Calendar.getInstance();
		mEndTime = Calendar.getInstance();
		// The start defaults to two months before now, and Calendar wraps the year. A current
		// month of 1 gives a start in month 11 of the previous year.
		mStartTime.add(Calendar.MONTH, -2);	
		// Calendar.MONTH is zero-based, hence the +1. Labels are "year-month" without padding, so
		// month index 2 shows as "3".
		startDate.setText(mStartTime.get(Calendar.YEAR) + "-" + (mStartTime.get(Calendar.MONTH)+1));
		endDate.setText(mEndTime.get(Calendar.YEAR) + "-" + (mEndTime.get(Calendar.MONTH)+1));
		mCompanySelector.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
                    if (mCompanyList.isEmpty()) {
                        showCustomToast(getResources().getString(R.string.noCompany));
                    }
                    break;
                default:
                    break;
				}
				return false;
			}
		});
		
		
		startDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The picker opens on the current start value. The day column is hidden, so only
				// year and month are chosen.
				final DatePickerDialog mDialog = new DatePickerDialog(SocialFund.this, mStartTime);
				mDialog.setDayGone();
				mDialog.setTitle(getResources().getString(R.string.pick_date));

				mDialog.setButton1(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mDialog.dismiss();
							}
						});

				mDialog.setButton2(getResources().getString(R.string.affirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Calendar picked = Calendar.getInstance();
								picked.setTime(mDialog.getContent());
								// A start later than now or later than the end is rejected with a
								// toast. The dialog stays open because dismiss runs only on
								// acceptance.
								if (System.currentTimeMillis() < picked.getTimeInMillis()) {
									showCustomToast(R.string.start_time_after_current_time_hint);
								} else if (picked.after(mEndTime)) {
									showCustomToast(R.string.time_error);
								} else {
									mStartTime = picked;
									startDate.setText(mStartTime.get(Calendar.YEAR) + "-" + (mStartTime.get(Calendar.MONTH)+1));
									mDialog.dismiss();
								}
							}
						});
				mDialog.show();
			}
		});
		
		
		endDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final DatePickerDialog mDialog = new DatePickerDialog(SocialFund.this, mEndTime);
				mDialog.setDayGone();
				mDialog.setTitle(getResources().getString(R.string.pick_date));

				mDialog.setButton1(getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mDialog.dismiss();
							}
						});

				mDialog.setButton2(getResources().getString(R.string.affirm),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Calendar picked = Calendar.getInstance();
								picked.setTime(mDialog.getContent());
								String startTimeStr = startDate.getText().toString().trim();
								if (StringUtils.isEmpty(startTimeStr)) {
									showCustomToast("请先选择开始时间");
								} else if (picked.before(mStartTime)) {
									showCustomToast(R.string.time_error);
								} else if (picked.after(Calendar.getInstance())) {
									showCustomToast(R.string.end_time_after_current_time_hint);
									mEndTime = Calendar.getInstance();
									endDate.setText(mEndTime.get(Calendar.YEAR) + "-" + (mEndTime.get(Calendar.MONTH)+1));
								} else {
									mEndTime = picked;
									endDate.setText(mEndTime.get(Calendar.YEAR) + "-" + (mEndTime.get(Calendar.MONTH)+1));
									mDialog.dismiss();
								}
							}
						});
				if(mStartTime != null){
					mDialog.show();
				}else {
					showCustomToast(R.string.set_starttime_first);
				}
				
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int arg2,long arg3) {
			}
		});

		mAdapter = new SocialFundListAdapter(this);
		mListView.setAdapter(mAdapter);
		// empty view shown while the list has no records
		View view = LayoutInflater.from(this).inflate(R.layout.no_result_view, null);
		view.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		ListNullText = (TextView) view.findViewById(R.id.no_result_text);
		view.setVisibility(View.GONE);
		((ViewGroup) mListView.getParent()).addView(view);
		mListView.setEmptyView(view);
		if (!NetStateUtils.hasNetWorkConnection(this)) {
			ListNullText.setText(R.string.net_error);
		} else {
			ListNullText.setText("请选择时间段并搜索");
		}

		// The DAO result may be null. It is replaced with an empty list so the isEmpty, size and
		// get calls elsewhere do not throw.
		mCompanyList = MainApplication.getInstance().getRelativeCompanyDao().getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
		if(mCompanyList== null){
			mCompanyList = new ArrayList<RelativeCompanyEntity>();
		}
		initSelector(mCompanyList);	
		mCompanySelector.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
                    if (mCompanyList.isEmpty()) {
                        showCustomToast(getResources().getString(R.string.noCompany));
                        // With no saved companies, the touch shows a toast and opens the company
                        // picker, whose return is handled under SELECT_RELATIVE_COMPANY. Returning
                        // false lets the spinner still process the touch.
                        startActivityForResult(new Intent(SocialFund.this, RelativeCompanyActivity.class), SELECT_RELATIVE_COMPANY);
                    }
                    break;
                default:
                    break;
				}
				return false;
			}
		});
		
	}
	
	
	private void initSelector(List<RelativeCompanyEntity> list){
		// Spinner entries follow mCompanyList order, so the selected position indexes straight
		// into that list when a search runs.
		String[] company = new String[list.size()];
		for(int i = 0;i < list.size();i++){
			company[i] = list.get(i).getCompanyName();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item,company);
		mCompanySelector.setAdapter(adapter);
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.social_fund_button:
			inquireSocialFund();
			break;
		default:
			break;
		}
	}
	
	public void inquireSocialFund() {
		// The presence check reads userInfo's ID card number. The requests send the value stored
		// in preferences under "user_id_number", which defaults to an empty string.
		if(MainApplication.getInstance().userInfo.getIdCardNum().length() == 0){
			addIdNumbser();
		}else {
			String st = startDate.getText().toString().trim();
			String et = endDate.getText().toString().trim();
			if (StringUtils.isEmpty(st) || StringUtils.isEmpty(et)) {
	            showCustomToast(R.string.no_time_error);
	        } else {
	        	showLoadingDialogNotCancel(getResources().getString(R.string.loading));
	        	// With no saved companies, companyId 0 is sent.
	        	int companyId = mCompanyList.isEmpty() ? 0 : mCompanyList.get(mCompanySelector.getSelectedItemPosition()).getId();
	        	getSocialFundSettlementInfo(companyId, PreferencesUtils.getString(this, "user_id_number",""),mStartTime.get(Calendar.YEAR),
	        			mStartTime.get(Calendar.MONTH)+1, mEndTime.get(Calendar.YEAR), mEndTime.get(Calendar.MONTH)+1);
	            getReservedFundInfo(companyId, PreferencesUtils.getString(this,"user_id_number", ""), mStartTime.get(Calendar.YEAR),
	            		mStartTime.get(Calendar.MONTH)+1, mEndTime.get(Calendar.YEAR), mEndTime.get(Calendar.MONTH)+1);
	        	// The adapter is cleared right after both tasks are queued. Their results are
	        	// added to it as each arrives in refresh, in either order.
	        	mAdapter.clearData();
	        }
		}
	}
	

	/**
	 * Sends the range as separate year and month strings. AuthCode is the MD5 of all six values
	 * joined with no separators. Because CompanyId + IDCard is int plus String, Java concatenates
	 * rather than adds: company 7, card "A1", 2020/1 to 2020/3 hashes "7A12020120203".
	 */
	public void getSocialFundSettlementInfo(int CompanyId,String IDCard,int startYear,int startMonth,int endYear,int endMonth){
		RequestParams params = new RequestParams();
		params.put("CompanyId", CompanyId + "");
		params.put("IDCard", IDCard);
		params.put("StartYear", startYear + "");
		params.put("StartMonth", startMonth + "");
		params.put("EndYear", endYear + "");
		params.put("EndMonth", endMonth + "");
		params.put("AuthCode", MD5Encryptor.GetMD5Code(CompanyId + IDCard + startYear + startMonth + endYear + endMonth));
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_SOCIAL_FUND_SETTLEMENT_INFO);
		MainService.addNewTask(task);
		showLogDebug("getSocialFundSettlementInfo: " + params.toString());
	}
	

	/**
	 * Builds the same parameters and AuthCode as the settlement request; only the task id differs,
	 * which routes the result to the reserved-fund branch of refresh.
	 */
	public void getReservedFundInfo(int CompanyId,String IDCard,int startYear,int startMonth,int endYear,int endMonth){
		RequestParams params = new RequestParams();
		params.put("CompanyId", CompanyId + "");
		params.put("IDCard", IDCard);
		params.put("StartYear", startYear + "");
		params.put("StartMonth", startMonth + "");
		params.put("EndYear", endYear + "");
		params.put("EndMonth", endMonth + "");
		params.put("AuthCode", MD5Encryptor.GetMD5Code(CompanyId + IDCard + startYear + startMonth + endYear + endMonth));
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_RESERVED_FUND_INFO);
		MainService.addNewTask(task);
		showLogDebug("getReservedFundInfo: " + params.toString());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SELECT_RELATIVE_COMPANY:
			// The spinner is reloaded from the DAO whatever the result code, so changes saved in
			// the picker show up on return.
			mCompanyList = MainApplication.getInstance().getRelativeCompanyDao().getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
			if(mCompanyList== null){
				mCompanyList = new ArrayList<RelativeCompanyEntity>();
			}
			initSelector(mCompanyList);
			break;
		case ADD_ID_NUMBER:
			// The search is retried only if the user now has an ID number. Otherwise nothing
			// happens.
			if (MainApplication.getInstance().userInfo.getIdCardNum().length() > 0) {
				inquireSocialFund();
			}
			break;
		default:
			break;
		}
	}
	
	private void addIdNumbser() {
		// Any earlier dialog is dismissed first, so repeated taps do not stack dialogs.
		if (dialog != null) {
			dialog.dismiss();
		}
		dialog = new Dialog(this, R.style.mydialog);
		View v = LayoutInflater.from(this).inflate(R.layout.dialog_add_id_number, null);
		dialog.setContentView(v);
		Button cancel = (Button) v.findViewById(R.id.cancel);
		Button right = (Button) v.findViewById(R.id.right);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SocialFund.this,EditUserInfoActivity.class);
				startActivityForResult(intent,ADD_ID_NUMBER);
				dialog.dismiss();
			}
		});
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The dialog takes 85% of the inherited mScreenWidth. A width of 1080 gives 918.
		params.width = (int) (mScreenWidth*0.85);
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

}
