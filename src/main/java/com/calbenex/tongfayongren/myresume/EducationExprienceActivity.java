/*
 * Lists the education entries of the resume whose id comes in the "resumeId" intent extra, reading
 * them first from the local education DAO. It fetches them from the server only when the local
 * list is empty and the resume record says it has education. Adding and editing hand an entity to
 * EditEduExprActivity through the application's store map. A long press deletes an entry after a
 * confirm dialog. Every server call is queued as a TaskEntity on MainService, and each reply comes
 * back through refresh, where the DAO, mList and the adapter are updated together.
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
import com.calbenex.tongfayongren.adapter.EduExprienceListAdapter;
import com.calbenex.tongfayongren.entity.EducationExprienceEntity;
import com.calbenex.tongfayongren.entity.PostBackEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/**
 * [教育经历activity]
 *  
 */
public class EducationExprienceActivity extends BaseActivity implements AdapterView.OnItemClickListener
, AdapterView.OnItemLongClickListener{

	private Button mAddEducationExprience;
	private ListView mListView;
	private EduExprienceListAdapter mAdapter;
	private List<EducationExprienceEntity> mList;
	private HeaderLayout mHeaderLayout;
	private BaseDialog mDialog;
	/**
	 * Position of the long-pressed row. It is read when the delete request is sent and again when
	 * the DELETE_EDU_EXP reply arrives, so it must still point at the same row when the reply
	 * comes back.
	 */
	private int deleteItemIndex;
	/**
	 * Set only when the add button is pressed and cleared in onActivityResult; the entity itself
	 * reaches the edit screen through the store map.
	 */
	private EducationExprienceEntity newEduExpEntity;
	
	/**
	 * Used both as the "type" extra for EditEduExprActivity and as the request code, so
	 * onActivityResult can tell an add from an edit.
	 */
	public static final int ADD_EDUEXP = 0;
	public static final int EDIT_EDUEXP = 1;
	
	@SuppressWarnings("unchecked")
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		// Only errorCode 1000 counts as success; any other code falls through to the toast branch.
		if (1000 == msg.errorCode) {
			switch (msg.what) {
			case RequestTaskConstant.GET_EDU_EXP:
				List<EducationExprienceEntity> tempList = (List<EducationExprienceEntity>) msg.obj;
				if (tempList != null){
					// The fetched entries are cached in the DAO and then appended to mList. mList
					// is the adapter's backing list, so notifyDataSetChanged is enough to redraw.
					MainApplication.getInstance().getEducationExprienceDao().insert(tempList);
					mList.addAll(tempList);
					mAdapter.notifyDataSetChanged();
				}
				break;
			case RequestTaskConstant.DELETE_EDU_EXP:
				PostBackEntity postbackentity = (PostBackEntity) msg.obj;
				if (postbackentity != null){
					// The reply's refresh time is written onto the resume record, which is looked
					// up by the same "resumeId" extra, and the record is saved back.
					ResumeEntity mResumeEntity = MainApplication.getInstance().getResumeInfoDao().getDataById(getIntent().getExtras().getInt("resumeId"));
					mResumeEntity.setFreshTime(postbackentity.getRefresh_time());
					MainApplication.getInstance().getResumeInfoDao().insert(mResumeEntity);
					
					// The row leaves the DAO and the list only now, after the server confirms, not
					// when the dialog is accepted.
					MainApplication.getInstance().getEducationExprienceDao().delete(mList.get(deleteItemIndex));
					mList.remove(deleteItemIndex);
					mAdapter.notifyDataSetChanged();
					
					showCustomToast(getResources().getString(R.string.delete_success));
				}
				break;
			case RequestTaskConstant.UPLOAD_EDUCATION_EXPERIENCE:
				PostBackEntity postbackentity1 = (PostBackEntity) msg.obj;
				if (postbackentity1 != null){
					for (int i = 0; i < mList.size(); i++) {
						// msg.arg1 is matched against the ids in the list to find the uploaded
						// entry. For example, a local entry with id -3 whose reply carries id 57
						// is found by -3, set to 57 and saved.
						if (msg.arg1 == mList.get(i).getId()) {
							EducationExprienceEntity eduexpEntity = mList.get(i);
							eduexpEntity.setId(postbackentity1.getId());
							MainApplication.getInstance().getEducationExprienceDao().insert(eduexpEntity);
							break;
						}
					}
					// For an entry that had never been uploaded, the DAO record keyed by the old
					// non-positive id is dropped, since the entry was just saved under its server
					// id.
					if (msg.arg1 <= 0){
						MainApplication.getInstance().getEducationExprienceDao().deleteById(msg.arg1);
					}
				}
				break;
			default:
				break;
			}
		} else {
			dismissLoadingDialog();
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
		setContentView(R.layout.activity_education_exprience);
		initView();
		initData();
	}
	
	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mHeaderLayout.initLeftTextMiddleText(getResources().getString(R.string.back), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		},getResources().getString(R.string.education_info));
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left ,0 ,0, 0);
		mAddEducationExprience = (Button)findViewById(R.id.add_education_exprience);
		mAddEducationExprience.setOnClickListener(this);
		mListView = (ListView)findViewById(R.id.education_exprience_list);
	}

	@Override
	public void initData() {
		mDialog = new BaseDialog(this);
		mList = new ArrayList<EducationExprienceEntity>();
		Bundle bundle = getIntent().getExtras();
		// The extras and the "resumeId" key are required; getExtras is used here without a null
		// check.
		mList.addAll(MainApplication.getInstance().getEducationExprienceDao().getAllDataByResumeId(bundle.getInt("resumeId")));
		mAdapter = new EduExprienceListAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		
		// 未上传的条目 id <= 0，重新上传
		for (int i = 0; i < mList.size(); i++) {
			// Each upload's reply is later matched back to its entry by this same non-positive id.
			if (mList.get(i).getId() <= 0) {
				upLoadEduExp(mList.get(i));
			}
		}
		// Assumes the resume record for this id exists locally, since isHasEducation is called on
		// it directly.
		if (mList.size() == 0 && MainApplication.getInstance().getResumeInfoDao().getDataById(bundle.getInt("resumeId")).isHasEducation()) {
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			getEduExp(bundle.getInt("resumeId"));
		}
	}

	/**
	 * 进入添加教育经历页面
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.add_education_exprience:
			bundle.putInt("type", ADD_EDUEXP);
			bundle.putString("key", "education_exprience_entity");
			// The new entity is pre-filled with the resume id and the current user's id before the
			// edit screen sees it.
			newEduExpEntity = new EducationExprienceEntity();
			newEduExpEntity.setResumeId(getIntent().getExtras().getInt("resumeId"));
			newEduExpEntity.setUserId(MainApplication.getInstance().userInfo.getId());
			MainApplication.getInstance().store.put("education_exprience_entity", newEduExpEntity);
			intent.setClass(this, EditEduExprActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, ADD_EDUEXP);
			break;
		}
	}


	/**
	 * 进入修改教育经历页面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", EDIT_EDUEXP);
		bundle.putString("key", "education_exprience_entity");
		// The list's own entity is placed in the store. On return, the EDIT_EDUEXP branch only
		// redraws and does not re-read the entry.
		MainApplication.getInstance().store.put("education_exprience_entity", mList.get(position));
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, EditEduExprActivity.class);
		startActivityForResult(intent, EDIT_EDUEXP);
	}
	
	
	/**
	 * 删除教育经历
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Saved so the confirm button and the later server reply both act on this row.
		deleteItemIndex = position;
		mDialog.setDialogContentView(R.layout.include_delete_dialog);
		mDialog.setTitle(getResources().getString(R.string.delete_set));
		mDialog.setButton1(getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mDialog.dismiss();
			}
		});
		
		mDialog.setButton2(getResources().getString(R.string.affirm), new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showLoadingDialogNotCancel(getResources().getString(R.string.deleting));
				// Only sends the request; the row is removed in refresh once the reply succeeds.
				deleteEduExp(mList.get(deleteItemIndex));
				mDialog.dismiss();
			}
		});
		mDialog.show();
		return true;
	}
	
	
	
	/**
	 * 获取教育经历
	 * @param resumeId
	 */
	private void getEduExp(int resumeId){
		RequestParams params = new RequestParams();
		params.put("resumeId", ""+resumeId);
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_EDU_EXP);
		MainService.addNewTask(task);
		showLogDebug("EducationExprienceActivity: " + params.toString());
	}
	
	
	/**
	 * 删除教育经历
	 * @param entity
	 */
	protected void deleteEduExp(EducationExprienceEntity entity) {
		RequestParams params = new RequestParams();
		params.put("id",""+entity.getId());
		params.put("resumeId", ""+entity.getResumeId());
		// needUp is "0" when the entry being deleted is the only one in the list, and "1"
		// otherwise.
		if (mList.size()==1) {
			params.put("needUp", "0");
		}else {
			params.put("needUp", "1");
		}
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.DELETE_EDU_EXP);
		MainService.addNewTask(task);
		showLogDebug("EducationExprienceActivity:" + params.toString());
	}
	
	
	/**
	 * 上传教育经历
	 * @param educationEntity
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void upLoadEduExp(EducationExprienceEntity educationEntity) {
		RequestParams params = new RequestParams();
		// The id is sent only when it is positive; a non-positive id marks an entry that has not
		// been uploaded yet.
		if (educationEntity.getId() > 0) {
			params.put("id", ""+educationEntity.getId());
		}
		params.put("needUp", "1");
		params.put("userId", ""+educationEntity.getUserId());
		params.put("resumeId", ""+educationEntity.getResumeId());
		params.put("start", educationEntity.getStart());
		params.put("end", educationEntity.getEnd());
		params.put("school", educationEntity.getSchool());
		params.put("degreeId", ""+educationEntity.getDegreeId());
		params.put("degree", educationEntity.getDegree());
		params.put("majorId", ""+educationEntity.getMajorId());
		params.put("major", educationEntity.getMajor());
		params.put("majorDescription", educationEntity.getMajorDescription());
		params.put("overseas", ""+educationEntity.getOverseas());
		
		// 任务参数中携带条目的初始id
		Map<String, Integer> map = new HashMap();
		// Read back in refresh through msg.arg1, which is compared with the list's ids to find
		// which entry the reply belongs to.
		map.put("eduexpId", educationEntity.getId());
		
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskParam(map);
		task.setTaskID(RequestTaskConstant.UPLOAD_EDUCATION_EXPERIENCE);
		MainService.addNewTask(task);
		showLogDebug("EditEduExprActivity:" + params.toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without extras, such as one from a cancelled edit, changes nothing.
		if (data!=null && data.getExtras()!=null) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case ADD_EDUEXP:
				// The entity is fetched from the store by the "key" value returned in the extras,
				// appended to the list, and then removed from the store.
				mList.add((EducationExprienceEntity)MainApplication.getInstance().store.get(bundle.get("key")));
				MainApplication.getInstance().store.remove(bundle.get("key"));
				mAdapter.notifyDataSetChanged();
				newEduExpEntity = null;
				break;
			case EDIT_EDUEXP:
				MainApplication.getInstance().store.remove(bundle.get("key"));
				mAdapter.notifyDataSetChanged();
				newEduExpEntity = null;
				break;
			default:
				break;
			}
		}
	}
	
}
