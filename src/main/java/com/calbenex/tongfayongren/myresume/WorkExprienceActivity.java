/*
 * Lists the work experiences of one resume, taken from the intent's "resumeId" extra, and keeps
 * the local DAO rows in step with the server. initData shows the stored rows, uploads again those
 * whose id is zero or less, and fetches from the server only when nothing is stored and the resume
 * says it has work experience. The add button and item taps hand an entity to EditWorkExprActivity
 * through the application store; a long press confirms deletion. Every request goes to
 * MainService, and refresh applies each reply to the DAO, mList and the adapter.
 */
package com.calbenex.tongfayongren.myresume;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.view.BaseDialog;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.WorkExprienceListAdapter;
import com.calbenex.tongfayongren.entity.PostBackEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.entity.WorkExprienceEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class WorkExprienceActivity extends BaseActivity implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {
	
	/**
	 * Serve as request codes for startActivityForResult and as the "type" extra; onActivityResult
	 * tells an add from an edit by the request code.
	 */
	public final static int ADD_WORKEXP=0;
	public final static int EDIT_WORKEXP=1;

	private HeaderLayout mHeaderLayout;
	private Button mAddWorkExprience;
	private ListView mListView;
	private WorkExprienceListAdapter mAdapter;
	private List<WorkExprienceEntity> mList;
	/**
	 * New entity from the add button, kept until onActivityResult clears it.
	 */
	private WorkExprienceEntity newWorkExpEntity;
	private BaseDialog mDialog;
	/**
	 * Set on each long press and read again when the delete reply arrives, so mList must not be
	 * reordered in between.
	 */
	private int deleteItemIndex;
	
	
	/**
	 * A reply with errorCode other than 1000 only shows a toast, net_error when it is 300 and the
	 * device has no connection, login_fail otherwise; with 1000, msg.what picks the finished task.
	 */
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		if(msg.errorCode != 1000){
			dismissLoadingDialog();
			if(msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)){
				showCustomToast(R.string.net_error);
			}else{
				showCustomToast(R.string.login_fail);
			}
		}else{
			switch (msg.what) {
				case RequestTaskConstant.GET_WORK_EXP:
					// Fetched rows are stored in the DAO and appended; nothing changes when the
					// list is null.
					List<WorkExprienceEntity> list=(List<WorkExprienceEntity>) msg.obj;
					if(list!=null){
						MainApplication.getInstance().getWorkExprienceDao().insert(list);
						mList.addAll(list);
						mAdapter.notifyDataSetChanged();
					}
					break;
				case RequestTaskConstant.DELETE_WORK_EXP:
					PostBackEntity DpEntity=(PostBackEntity) msg.obj;
					if(DpEntity!=null){
						// On a successful delete, the resume's refresh time from the reply is
						// saved first, then the row at deleteItemIndex leaves the DAO, mList and
						// the adapter.
						ResumeEntity rmEntity=MainApplication.getInstance().getResumeInfoDao().getDataById(getIntent().getExtras().getInt("resumeId"));
						rmEntity.setFreshTime(DpEntity.getRefresh_time());
						MainApplication.getInstance().getResumeInfoDao().insert(rmEntity);
						MainApplication.getInstance().getWorkExprienceDao().delete(mList.get(deleteItemIndex));
						mList.remove(deleteItemIndex);
						mAdapter.notifyDataSetChanged();
						showCustomToast(getResources().getString(R.string.delete_success));
					}
					break;
				case RequestTaskConstant.UPLOAD_WORK_EXPERIENCE:
					PostBackEntity pEntity=(PostBackEntity) msg.obj;
					if(pEntity!=null){
						// Matches msg.arg1 against the list ids, stores the server id in the
						// matching row and saves it again. Example: arg1 -2 and a reply id of 41
						// turn the row with id -2 into id 41, then deleteById(-2) is called
						// because arg1 is not positive.
						for(int i=0;i<mList.size();i++){
							if(msg.arg1==mList.get(i).getId()){
								WorkExprienceEntity workexpEntity=mList.get(i);
								workexpEntity.setId(pEntity.getId());
								MainApplication.getInstance().getWorkExprienceDao().insert(workexpEntity);
								break;
							}
						}
						if(msg.arg1<=0){
							MainApplication.getInstance().getWorkExprienceDao().deleteById(msg.arg1);
						}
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
		setContentView(R.layout.activity_work_exprience);
		// initData relies on mListView, so initView has to come first.
		initView();
		initData();
	}
	
	@Override
	public void initView() {
		mHeaderLayout=(HeaderLayout) findViewById(R.id.common_head_layout);
		mHeaderLayout.initLeftTextMiddleText(getResources().getString(R.string.back), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		}, getResources().getString(R.string.work_info));
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		mAddWorkExprience=(Button) findViewById(R.id.add_work_exprience);
		mAddWorkExprience.setOnClickListener(this);
		mListView=(ListView) findViewById(R.id.work_exprience_list);
	}
	
	@Override
	public void initData() {
		mDialog=new BaseDialog(this);
		mList=new ArrayList<WorkExprienceEntity>();
		Bundle bundle=getIntent().getExtras();
		mList.addAll(MainApplication.getInstance().getWorkExprienceDao().getAllDataByResumeId(bundle.getInt("resumeId")));
		mAdapter=new WorkExprienceListAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// Each row whose id is zero or less is uploaded again, and the reply sets its server id in
		// refresh.
		for(int i=0;i<mList.size();i++){
			if(mList.get(i).getId()<=0){
				upLoadWorkExp(mList.get(i));
			}
		}
		// Only an empty list whose resume record reports work experience triggers a fetch, shown
		// with a loading dialog that refresh dismisses.
		if(mList.size()==0){
			if(MainApplication.getInstance().getResumeInfoDao().getDataById(bundle.getInt("resumeId")).isHasWorkEx()){
				showLoadingDialogNotCancel(getResources().getString(R.string.loading));
				getWorkExp(bundle.getInt("resumeId"));
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle bundle=new Bundle();
		Intent intent=new Intent();
		switch (v.getId()) {
			case R.id.add_work_exprience:
				bundle.putInt("type", ADD_WORKEXP);
				bundle.putString("key", "work_exprience_entity");
				// The new entity gets the resume id and the current user's id, then waits in the
				// store; the intent carries only its key.
				newWorkExpEntity=new WorkExprienceEntity();
				newWorkExpEntity.setResumeId(getIntent().getExtras().getInt("resumeId"));
				newWorkExpEntity.setUserId(MainApplication.getInstance().userInfo.getId());
				MainApplication.getInstance().store.put("work_exprience_entity", newWorkExpEntity);
				intent.setClass(this, EditWorkExprActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, ADD_WORKEXP);
				break;
			default:
				break;
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle=new Bundle();
		bundle.putInt("type", EDIT_WORKEXP);
		bundle.putString("key", "work_exprience_entity");
		// Editing uses the same store key as adding; the tapped row is stored, and
		// onActivityResult leaves it in place in mList.
		MainApplication.getInstance().store.put("work_exprience_entity",mList.get(position));
		Intent intent=new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, EditWorkExprActivity.class);
		startActivityForResult(intent,EDIT_WORKEXP);
		
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
		// Returning true below consumes the long press so no item click follows.
		deleteItemIndex=position;
		mDialog.setDialogContentView(R.layout.include_delete_dialog);
		mDialog.setTitle(getResources().getString(R.string.delete_set));
		mDialog.setButton1(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mDialog.dismiss();
			}
		});
		mDialog.setButton2(getResources().getString(R.string.affirm), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showLoadingDialogNotCancel(getResources().getString(R.string.deleting));
				// The row is looked up at deleteItemIndex at confirmation time, so the latest long
				// press decides what is deleted.
				deleteWorkExp(mList.get(deleteItemIndex));
				mDialog.dismiss();
			}
		});
		mDialog.show();
		return true;
	}
	
	/**
	 * Queues a fetch of every work experience of the resume; the rows arrive in refresh under
	 * GET_WORK_EXP.
	 */
	private void getWorkExp(int resumeId){
		RequestParams params=new RequestParams();
		params.put("resumeId", resumeId+"");
		TaskEntity taskEntity=new TaskEntity(this);
		taskEntity.setTaskObj(params);
        taskEntity.setTaskID(RequestTaskConstant.GET_WORK_EXP);
        MainService.addNewTask(taskEntity);
        showLogDebug("WorkExprienceActivity: "+params.toString());
	}
	
	/**
	 * 删除工作经历
	 */
	protected void deleteWorkExp(WorkExprienceEntity entity){
		RequestParams params=new RequestParams();
		params.put("id", entity.getId()+"");
		params.put("resumeId", entity.getResumeId()+"");
		// needUp is 0 only when this is the last row in mList, otherwise 1; with 2 rows it is 1.
		if(mList.size()==1){
			params.put("needUp", 0+"");
		}else{
			params.put("needUp", 1+"");
		}
		TaskEntity taskEntity=new TaskEntity(this);
		taskEntity.setTaskObj(params);
        taskEntity.setTaskID(RequestTaskConstant.DELETE_WORK_EXP);
        MainService.addNewTask(taskEntity);
		showLogDebug("WorkExprienceActivity:"+params.toString());
	}
	
	private void upLoadWorkExp(WorkExprienceEntity entity) {
		RequestParams params=new RequestParams();
		// The id goes out only when positive, so a locally created row is sent without one; the
		// entity's current id is still passed as the "workexpId" task parameter.
		if(entity.getId()>0){
			params.put("id", entity.getId()+"");
		}
		params.put("needUp", 1+"");
		params.put("userId",entity.getUserId()+"");
		params.put("resumeId", entity.getResumeId()+"");
		params.put("start", entity.getStart());
		params.put("end", entity.getEnd());
		params.put("company", entity.getCompany());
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
		Map<String,Integer> map=new HashMap<String, Integer>();
		map.put("workexpId", entity.getId());
		TaskEntity taskEntity=new TaskEntity(this);
		taskEntity.setTaskObj(params);
		taskEntity.setTaskParam(map);
        taskEntity.setTaskID(RequestTaskConstant.UPLOAD_WORK_EXPERIENCE);
        MainService.addNewTask(taskEntity);
		showLogDebug("EditWorkExprActivity:"+params.toString());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null&&data.getExtras()!=null){
			Bundle bundle=data.getExtras();
			switch (requestCode) {
				case ADD_WORKEXP:
					mList.add((WorkExprienceEntity) MainApplication.getInstance().store.get(bundle.get("key")));
					MainApplication.getInstance().store.remove(bundle.get("key"));
					mAdapter.notifyDataSetChanged();
					newWorkExpEntity=null;
					break;
				case EDIT_WORKEXP:
					MainApplication.getInstance().store.remove(bundle.get("key"));
					mAdapter.notifyDataSetChanged();
					newWorkExpEntity=null;
					break;
				default:
					break;
			}
		}
	}
	
}
