/*
 * Shows the language skills of one resume, whose id comes from the launching intent's "resumeId"
 * extra, and keeps the local DAO copy in step with the server. initData fills mList from the DAO,
 * uploads again every row whose id is zero or less, and asks the server only when nothing is
 * stored locally. The add button and item taps pass an entity to EditLangAbilityActivity through
 * the application store, and a long press asks before deleting. Each request is queued on
 * MainService, and its reply comes back through refresh, which updates the DAO, mList and the
 * adapter.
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
import com.calbenex.tongfayongren.adapter.LangSkillAdapter;
import com.calbenex.tongfayongren.entity.LanguageSkillEntity;
import com.calbenex.tongfayongren.entity.PostBackEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class LangAbilityActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	
	/**
	 * Used as the request code for startActivityForResult and also put in the "type" extra;
	 * onActivityResult switches on the request code.
	 */
	public final static int ADD_LANGUAGE=0;
	public final static int EDIT_LANGUAGE=1;

	private HeaderLayout mHeaderLayout;
	private Button mAddLangAbility;
	private ListView mListView;
	private LangSkillAdapter mAdapter;
	private List<LanguageSkillEntity>mList;
	private BaseDialog mDialog;
	/**
	 * Entity built for an add; it is kept from the button press until onActivityResult sets it
	 * back to null.
	 */
	private LanguageSkillEntity newLangSkillEntity;
	/**
	 * Position from the latest long press; the delete reply in refresh removes this same index, so
	 * mList must keep its order while the request is pending.
	 */
	private int deleteItemIndex;
	
	/**
	 * Any errorCode other than 1000 only shows a toast: net_error when the code is 300 and there
	 * is no connection, login_fail otherwise. On 1000, msg.what names the task that finished.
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
				case RequestTaskConstant.GET_LANG_SKILL:
					// Server rows are saved to the DAO and appended to what is shown; a null list
					// leaves the screen as it is.
					List<LanguageSkillEntity> list=(List<LanguageSkillEntity>) msg.obj;
					if(list!=null){
						MainApplication.getInstance().getLanguageSkillDao().insert(list);
						mList.addAll(list);
						mAdapter.notifyDataSetChanged();
					}
					break;
				case RequestTaskConstant.UPLOAD_LANGUAGE_SKILL:
					PostBackEntity pEntity=(PostBackEntity) msg.obj;
					if(pEntity!=null){
						// Finds the row whose id equals msg.arg1, gives it the server id from the
						// reply and saves it again. Example: a row with id -3 and a reply id of 57
						// becomes 57, and because arg1 is not positive, deleteById(-3) is then
						// called.
						for(int i=0;i<mList.size();i++){
							if(msg.arg1==mList.get(i).getId()){
								LanguageSkillEntity langskillEntity=mList.get(i);
								langskillEntity.setId(pEntity.getId());
								MainApplication.getInstance().getLanguageSkillDao().insert(langskillEntity);
								break;
							}
						}
						if(msg.arg1<=0){
							MainApplication.getInstance().getLanguageSkillDao().deleteById(msg.arg1);
						}
					}
					break;
				case RequestTaskConstant.DELETE_LANG_SKILL:
					PostBackEntity DpEntity=(PostBackEntity) msg.obj;
					if(DpEntity!=null){
						// Before the row at deleteItemIndex is removed from DAO, list and adapter,
						// the resume record stores the refresh time sent in the reply.
						ResumeEntity resumin=MainApplication.getInstance().getResumeInfoDao().getDataById(getIntent().getExtras().getInt("resumeId"));
						resumin.setFreshTime(DpEntity.getRefresh_time());
						MainApplication.getInstance().getResumeInfoDao().insert(resumin);
						MainApplication.getInstance().getLanguageSkillDao().delete(mList.get(deleteItemIndex));
						mList.remove(deleteItemIndex);
						mAdapter.notifyDataSetChanged();
						showCustomToast(getResources().getString(R.string.delete_success));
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
		setContentView(R.layout.activity_lang_ability);
		// initView must run first, because initData sets the adapter and listeners on the
		// mListView found there.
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
		}, getResources().getString(R.string.language_ability));
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		mAddLangAbility=(Button) findViewById(R.id.add_language_ability);
		mAddLangAbility.setOnClickListener(this);
		mListView=(ListView) findViewById(R.id.listview);
	}
	
	@Override
	public void initData() {
		mDialog=new BaseDialog(this);
		mList=new ArrayList<LanguageSkillEntity>();
		Bundle bundle=getIntent().getExtras();
		// Rows saved locally for this resume are shown before any request is made.
		mList.addAll(MainApplication.getInstance().getLanguageSkillDao().getAllDataByResumeId(bundle.getInt("resumeId")));
		mAdapter=new LangSkillAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// A row whose id is zero or less is uploaded again; the id it gets back is applied in
		// refresh under UPLOAD_LANGUAGE_SKILL.
		for(int i=0;i<mList.size();i++){
			if(mList.get(i).getId()<=0){
				upLoadLangSkill(mList.get(i));
			}
		}
		// The fetch only runs when the list is empty and the resume record reports it has
		// languages; the loading dialog cannot be cancelled and refresh dismisses it.
		if(mList.size()==0){
			if(MainApplication.getInstance().getResumeInfoDao().getDataById(bundle.getInt("resumeId")).isHasLanguage()){
				showLoadingDialogNotCancel(getResources().getString(R.string.loading));
				getLangSkill(bundle.getInt("resumeId"));
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Bundle bundle=new Bundle();
		Intent intent=new Intent();
		switch (v.getId()) {
			case R.id.add_language_ability:
				bundle.putInt("type", ADD_LANGUAGE);
				bundle.putString("key", "language_skill_entity");
				// Only the store key goes in the intent; the new entity, with resume and user id
				// already set, waits in the application store under that key.
				newLangSkillEntity=new LanguageSkillEntity();
				newLangSkillEntity.setResumeId(getIntent().getExtras().getInt("resumeId"));
				newLangSkillEntity.setUserId(MainApplication.getInstance().userInfo.getId());
				MainApplication.getInstance().store.put("language_skill_entity", newLangSkillEntity);
				intent.setClass(this, EditLangAbilityActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, ADD_LANGUAGE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle=new Bundle();
		bundle.putInt("type", EDIT_LANGUAGE);
		bundle.putString("key", "education_exprience_entity");
		// The tapped row itself is put in the store under the key named in the "key" extra, so
		// onActivityResult does not replace it in mList.
		MainApplication.getInstance().store.put("education_exprience_entity",mList.get(position));
		Intent intent=new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, EditLangAbilityActivity.class);
		startActivityForResult(intent,EDIT_LANGUAGE);
	}

	@Override	
	public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
		// Returning true below consumes the long press, so onItemClick does not also fire for it.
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
				// The row is read at deleteItemIndex when the user confirms, so the latest long
				// press decides which row is deleted.
				deleteLangSkill(mList.get(deleteItemIndex));
				mDialog.dismiss();
			}
		});
		mDialog.show();
		return true;
	}

	/**
	 * Queues a fetch of every language skill of the resume; the list returns as msg.obj in refresh
	 * under GET_LANG_SKILL.
	 */
	private void getLangSkill(int resumeId){
		RequestParams params=new RequestParams();
		params.put("resumeId", resumeId+"");
		TaskEntity taskEntity=new TaskEntity(this);
		taskEntity.setTaskObj(params);
        taskEntity.setTaskID(RequestTaskConstant.GET_LANG_SKILL);
        MainService.addNewTask(taskEntity);
        showLogDebug("LangAbilityActivity: "+params.toString());
	}
	
	
	
	

	
	/**
	 * 删除语言能力
	 */
	protected void deleteLangSkill(LanguageSkillEntity entity){
		RequestParams params=new RequestParams();
		params.put("id", entity.getId()+"");
		params.put("resumeId", entity.getResumeId()+"");
		// needUp is 0 only when the row being deleted is the last one in mList; with 3 rows it is
		// 1.
		if(mList.size()==1){
			params.put("needUp", 0+"");
		}else{
			params.put("needUp", 1+"");
		}
		TaskEntity taskEntity=new TaskEntity(this);
		taskEntity.setTaskObj(params);
        taskEntity.setTaskID(RequestTaskConstant.DELETE_LANG_SKILL);
        MainService.addNewTask(taskEntity);
		showLogDebug("LangAbilityActivity:"+params.toString());
	}
	
	protected void upLoadLangSkill(LanguageSkillEntity entity){
		RequestParams params = new RequestParams();
		// The id is sent only when positive, so a row made locally, with id 0 or less, goes
		// without one; its current id still travels as the "langexpId" task parameter.
		if(entity.getId()>0){
			params.put("id", entity.getId()+"");
		}
		params.put("needUp", 1+"");
		params.put("userId", entity.getUserId()+"");
		params.put("resumeId", entity.getResumeId()+"");
		params.put("languageId", entity.getLanguageId()+"");
		params.put("language", entity.getLanguage());
		params.put("languageDescription", entity.getLanguageDescription());
		Map<String,Integer> map=new HashMap<String, Integer>();
		map.put("langexpId", entity.getId());
		TaskEntity taskEntity=new TaskEntity(this);
		taskEntity.setTaskObj(params);
		taskEntity.setTaskParam(map);
        taskEntity.setTaskID(RequestTaskConstant.UPLOAD_LANGUAGE_SKILL);
        MainService.addNewTask(taskEntity);
		showLogDebug("EditLangAbilityActivity:"+params.toString());

	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data!=null&&data.getExtras()!=null){
			Bundle bundle=data.getExtras();
			switch (requestCode) {
				case ADD_LANGUAGE:
					mList.add((LanguageSkillEntity) MainApplication.getInstance().store.get(bundle.get("key")));
					MainApplication.getInstance().store.remove(bundle.get("key"));
					mAdapter.notifyDataSetChanged();
					newLangSkillEntity=null;
					break;
				case EDIT_LANGUAGE:
					MainApplication.getInstance().store.remove(bundle.get("key"));
					mAdapter.notifyDataSetChanged();
					newLangSkillEntity=null;
					break;
				default:
					break;
			}
		}
	}
}
