/*
 * Lets the user pick a start month, an end month and a related company, requests fee-settlement
 * records for that range, and lists them. onCreate runs initView to bind the widgets, then
 * initData to load the user's company, set the default range, wire the month pickers, and set up
 * the empty view and company spinner. The query button calls inquireAccount, which builds a signed
 * request and queues it on MainService. The response arrives later through refresh, which fills
 * the adapter or updates the empty-view text. mStartTime and mEndTime are shared by the pickers
 * and the query, and each picker updates its label together with its Calendar.
 */
package com.calbenex.tongfayongren.activity.fundaccount;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.calbenex.lib.util.StringUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.CompanyEntity;
import com.calbenex.tongfayongren.entity.FundAccountEntity;
import com.calbenex.tongfayongren.entity.RelativeCompanyEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.view.dialog.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class FundAccountActivity extends BaseActivity{

	private Button inquireButton;
	private TextView date;
	private HeaderLayout mHeaderLayout;
	private ListView mListView;
	private FundAccountListAdapter mAdapter;
	private Calendar mStartTime;
	private Calendar mEndTime;
	private TextView ListNullText;
	private TextView endDate;
	private CompanyEntity company;
	private Dialog dialog;
	private Spinner mCompanySelector;
	private List<RelativeCompanyEntity> mCompanyList;
	/**
	 * Request codes for onActivityResult: the first reloads the company spinner, and the second
	 * reruns the query.
	 */
	private static final int SELECT_RELATIVE_COMPANY = 1;
	private static final int ADD_ID_NUMBER = 2;
	
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		// 1000 is treated as success, and only GET_ACCOUNT_INFO results are handled in that
		// branch.
		if (msg.errorCode == 1000) {
			switch (msg.what) {
			case RequestTaskConstant.GET_ACCOUNT_INFO:
				// The adapter is cleared first so a new query replaces the previous rows. A null
				// or empty list falls through to the no-information message.
				mAdapter.clear();
				if(msg.obj != null){
					List<FundAccountEntity> entityList = (List<FundAccountEntity>)msg.obj;
					if(entityList != null && entityList.size() > 0) {
						mAdapter.addAll(entityList);
						// Leaves the switch early so the no-information text below is skipped when
						// rows were added.
						break;
					}
				}
				ListNullText.setText("无相关信息");
				showCustomToast("无相关信息");
				break;

			default:
				break;
			}
		} else if (msg.errorCode == 300) {
			if (!NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.net_error);
				return;
			}
			showCustomToast(R.string.login_fail);
		} else {
			showCustomToast(R.string.login_fail);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fund_account);
		initView();
		initData();
	}
	
	@Override
	public void initView() {
		inquireButton = (Button)findViewById(R.id.inquire_account_button);
		inquireButton.setOnClickListener(this);
		date = (TextView)findViewById(R.id.inquire_account_time);
		endDate = (TextView)findViewById(R.id.inquire_account_end_time);
		mHeaderLayout = (HeaderLayout)findViewById(R.id.inquire_account_head_layout);
		mListView = (ListView)findViewById(R.id.inquire_account_listview);
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        FundAccountActivity.this.finish();
                    }
                }, "费用结算");
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
        
        mCompanySelector = (Spinner) findViewById(R.id.company_name_selector);
	}

	@Override
	public void initData() {
		// The user's own company supplies the fallback CompanyId that inquireAccount uses when no
		// related companies are stored.
		company = MainApplication.getInstance().userInfo.getCompany();
		if(company == null){
			showCustomToast("公司信息为空，请完善信息");
			finish();
		}
		mStartTime = Calendar.getInstance();
		mEndTime = Calendar.getInstance();
		// The default range runs from two months back to now. Calendar months are zero-based, so
		// +1 gives labels 1 to 12. For example, in May the start becomes March and the labels end
		// in -3 and -5. In January the start rolls back to November of the previous year.
		mStartTime.add(Calendar.MONTH, -2);
		date.setText(mStartTime.get(Calendar.YEAR) + "-" + (mStartTime.get(Calendar.MONTH) + 1));
		endDate.setText(mEndTime.get(Calendar.YEAR) + "-" + (mEndTime.get(Calendar.MONTH) + 1));
		
		date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final DatePickerDialog mDialog = new DatePickerDialog(FundAccountActivity.this, mStartTime);
				// The day field is hidden, so the user picks only a year and month, matching the
				// month-level query.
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
								// A start in the future or after mEndTime is rejected with a toast
								// and the dialog stays open. Only a valid pick replaces mStartTime
								// and its label.
								if (System.currentTimeMillis() < picked.getTimeInMillis()){
	                        		 showCustomToast(R.string.start_time_after_current_time_hint);
	                        	} else if(picked.after(mEndTime)){
									showCustomToast(R.string.time_error);
								} else {
									mStartTime = picked;
									date.setText(mStartTime.get(Calendar.YEAR) + "-" + (mStartTime.get(Calendar.MONTH) + 1));
									mDialog.dismiss();
								}
							}
						});
				mDialog.show();
			}
		});
		
		endDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final DatePickerDialog mDialog = new DatePickerDialog(FundAccountActivity.this, mEndTime);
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
								// This checks the start label rather than mStartTime. initData
								// always sets that label, so it is normally non-empty.
								String start = date.getText().toString().trim();
								if(StringUtils.isEmpty(start)){
									showCustomToast("请先选择开始时间");
								} 
								else if(picked.before(mStartTime)){
									showCustomToast(R.string.time_error);
								} else if(picked.after(Calendar.getInstance())){
									showCustomToast(R.string.end_time_after_current_time_hint);
									mEndTime = Calendar.getInstance();
									endDate.setText(mEndTime.get(Calendar.YEAR) + "-" + (mEndTime.get(Calendar.MONTH) + 1));
								} else {
									mEndTime = picked;
									endDate.setText(mEndTime.get(Calendar.YEAR) + "-" + (mEndTime.get(Calendar.MONTH) + 1));
									mDialog.dismiss();
								}
							}
						});
				// mStartTime is assigned in initData, so this branch only guards against it being
				// unset.
				if(mStartTime != null){
					mDialog.show();
				} else {
					showCustomToast(R.string.set_starttime_first);
				}
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
			}
		});
		// The adapter starts empty, and refresh fills it once the account query returns.
		mAdapter = new FundAccountListAdapter(FundAccountActivity.this);
		mListView.setAdapter(mAdapter);
		// 设置无记录时候ListView显示内容
		View view = LayoutInflater.from(this).inflate(R.layout.no_result_view,
				null);
		// The no-result view is added to the ListView's parent so setEmptyView can show it
		// whenever the adapter has no rows. ListNullText is the label that refresh later rewrites.
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ListNullText = (TextView) view.findViewById(R.id.no_result_text);
		view.setVisibility(View.GONE);
		((ViewGroup) mListView.getParent()).addView(view);
		mListView.setEmptyView(view);
		// The initial hint depends on connectivity: a network-error text when offline, otherwise a
		// prompt to choose a time range and search.
		if (!NetStateUtils.hasNetWorkConnection(FundAccountActivity.this)) {
			ListNullText.setText(R.string.net_error);
		} else {
			ListNullText.setText("请选择时间段并搜索");
		}
		
		// Loads related companies for the current user id from the local DAO. A null result
		// becomes an empty list, so the isEmpty checks and initSelector never see null.
		mCompanyList = MainApplication.getInstance().getRelativeCompanyDao().getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
		if(mCompanyList == null){
			mCompanyList = new ArrayList<RelativeCompanyEntity>();
		}
		initSelector(mCompanyList);
		// On touch release with no related companies, a toast explains why the spinner is empty.
		// Returning false lets the spinner still handle the touch.
		mCompanySelector.setOnTouchListener(new View.OnTouchListener() { 
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_UP:
					if (mCompanyList.isEmpty()) {
						showCustomToast(getResources().getString(R.string.noCompany));
					}
					
			
					break;
				}
				return false;
			}
				
		});
	}

	/**
	 * Entries are built in list order, so the spinner's selected position indexes straight back
	 * into mCompanyList in inquireAccount.
	 */
	private void initSelector(List<RelativeCompanyEntity> list) {
		String[] company = new String[list.size()];
		for(int i = 0; i < list.size(); i++){
			company[i] = list.get(i).getCompanyName();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item,
				company);
		mCompanySelector.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.inquire_account_button:
				inquireAccount();
				break;

			default:
				break;
		}
	}
	
	private void inquireAccount() {
		// The labels are only checked for emptiness. The year and month actually sent come from
		// mStartTime and mEndTime.
		String st = date.getText().toString().trim();
		String et = endDate.getText().toString().trim();
		if(StringUtils.isEmpty(st) || StringUtils.isEmpty(et)){
			showCustomToast(R.string.no_time_error);
		} else {
			// The loading dialog cannot be cancelled and stays up until refresh dismisses it.
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			// CompanyId is the selected related company's id, or the user's associate company id
			// when the list is empty. Months are sent one-based, as 1 to 12.
			getAccountInfo(mCompanyList.isEmpty() ? company.getAssociateCompanyId() : mCompanyList.get(mCompanySelector.getSelectedItemPosition()).getId(), mStartTime.get(Calendar.YEAR), (mStartTime.get(Calendar.MONTH) + 1), 
					mEndTime.get(Calendar.YEAR), (mEndTime.get(Calendar.MONTH) + 1));
		}
		
	}
	
	public void getAccountInfo(int CompanyId, int startYear, int startMonth, int endYear, int endMonth){
		RequestParams params = new RequestParams();
		params.put("CompanyId", ""+CompanyId);
		params.put("StartYear", ""+startYear);
		params.put("StartMonth", ""+startMonth);
		params.put("EndYear", ""+endYear);
		params.put("EndMonth", ""+endMonth);
		// AuthCode is the MD5 of the five numbers joined as decimal text with no separators,
		// followed by a fixed suffix. For example, CompanyId 7 with start month 3 and end month 5
		// hashes 7, the start year, 3, the end year and 5 run together, then the suffix.
		params.put("AuthCode", MD5Encryptor.GetMD5Code(""+CompanyId+startYear+startMonth+endYear+endMonth+"AUTH_SALT_PLACEHOLDER"));
		// Queued with this activity as the task's owner, and refresh handles the reply under
		// GET_ACCOUNT_INFO.
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_ACCOUNT_INFO);
		MainService.addNewTask(task);
		showLogDebug("getAccountInfo: " + params.toString());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so each request code acts whether or not the child activity
		// reported success.
		switch (requestCode) {
			case SELECT_RELATIVE_COMPANY:
				mCompanyList = MainApplication.getInstance().getRelativeCompanyDao().getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
				if(mCompanyList == null){
					mCompanyList = new ArrayList<RelativeCompanyEntity>();
				}
				initSelector(mCompanyList);
				break;
			case ADD_ID_NUMBER:
				// Reruns the query with the current range and selection, then falls into default,
				// which only breaks.
				inquireAccount();
			default:
				break;
		}
	}
}
