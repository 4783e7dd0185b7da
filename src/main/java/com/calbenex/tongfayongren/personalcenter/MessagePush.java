/*
 * Runs a push-settings screen with one toggle for notifications. onCreate reads the doPush
 * preference, with a default of true, into doPush and pushMessage, and initView shows the matching
 * yes/no image. Each tap flips pushMessage, saves it under doPush and turns the push SDK's
 * PushManager on or off. updateSettings and getSetting queue UPDATA_SETTING and getSetting tasks
 * through MainService. refresh shows error toasts and a success toast when an UPDATA_SETTING reply
 * has status "200".
 */
package com.calbenex.tongfayongren.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.igexin.sdk.PushManager;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class MessagePush extends BaseActivity{
	private HeaderLayout mHeaderLayout; // 标题栏
	private ImageButton systemResume;
	private ImageButton systemMessage;
	private ImageButton whoLookMe;
	/**
	 * These three flags are sent by updateSettings as the strings "true" or "false".
	 */
	public boolean isVisible=true;
	public boolean pushResume=true;
	public boolean pushMessage=true;
	private boolean doPush=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagepush);
		doPush=PreferencesUtils.getBoolean(this, "doPush", true);
		// Starting pushMessage from the saved value makes the first tap flip the stored state and
		// not the field's default.
		pushMessage=doPush;
		initView();
	}

	@Override
	public void initView() {
		systemMessage=(ImageButton)findViewById(R.id.systemmessagebutton);
		systemMessage.setOnClickListener(this);
		//标题栏设置
		mHeaderLayout = (HeaderLayout) findViewById(R.id.messagepush_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, "推送设置");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		if(doPush){
			systemMessage.setImageResource(R.drawable.pushmessageyes);
		}else{
			systemMessage.setImageResource(R.drawable.pushmessageno);
		}
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.systemmessagebutton:
			// Example: with doPush saved as true, a tap sets pushMessage to false, shows the "no"
			// image, saves false and turns push off; the next tap reverses each step.
			pushMessage=!pushMessage;
			if(pushMessage){
				systemMessage.setImageResource(R.drawable.pushmessageyes);
		        PreferencesUtils.putBoolean(this, "doPush", true);
		        PushManager.getInstance().turnOnPush(this);
			}else{
				systemMessage.setImageResource(R.drawable.pushmessageno);
				 PreferencesUtils.putBoolean(this, "doPush", false);
				 PushManager.getInstance().turnOffPush(this);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each flag is joined to an empty string, so the request carries "true" or "false".
	 */
	private void updateSettings(){
		RequestParams params=new RequestParams();
		params.put("pushResume",""+pushResume);
		params.put("isVisible",""+isVisible);
		params.put("pushMessage",""+pushMessage);
		TaskEntity task=new TaskEntity(this);
		task.setTaskID(RequestTaskConstant.UPDATA_SETTING);
		task.setTaskObj(params);
		MainService.addNewTask(task);
	}
	@Override
	public void refresh(TaskMessage msg, Object... param) {
		// Any errorCode other than 1000 shows a toast, which depends on connectivity when the code
		// is 300; a success reply whose status is not "200" shows nothing.
		if (msg.errorCode != 1000) {
			if (msg.errorCode == 300) {
				if (!NetStateUtils.hasNetWorkConnection(this)) {
					showCustomToast(R.string.link_error);
				} else {
					showCustomToast(R.string.appcenter_error);
				}
			} else {
				showCustomToast(R.string.appcenter_error);
			}
		} else {
			switch (msg.what) {
			case RequestTaskConstant.UPDATA_SETTING:
				SimpleResultEntity setting=new SimpleResultEntity();
				setting=(SimpleResultEntity)msg.obj;
				if(setting.getStatus().equals("200")){
					showCustomToast("设置成功");
				}
				break;
			}
		}
	}

	/**
	 * Sends no parameters; refresh has no case for its reply, so success changes nothing on
	 * screen.
	 */
	private void getSetting(){
		RequestParams params=new RequestParams();
		TaskEntity task=new TaskEntity(this);
		task.setTaskID(RequestTaskConstant.getSetting);
		task.setTaskObj(params);
		MainService.addNewTask(task);
	}
}
