/*
 * Loads and shows the staff record tied to the ID card number kept in preferences. getInfo queues
 * a GET_MY_STAFF_INFO task on MainService with a hashed AuthCode, and refresh fills five text
 * views from the first entity returned, or shows a toast when there is none or the task failed.
 * onCreate must call initView before initData, since initData sets up the header that initView
 * finds.
 */
package com.calbenex.tongfayongren.personalcenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.MD5Encryptor;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.StaffInfoEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class MyStaffInfoActivity extends BaseActivity
{
	private HeaderLayout mHeaderLayout;
	/**
	 * Filled only by refreshPage; until a record arrives they keep their layout text.
	 */
	private TextView CompanyId, CompanyName, EmpName, EmpId, IDCard;

	@Override
	public void refresh(TaskMessage msg, Object... param)
	{
		// The base class handles the message before this screen does.
		super.refresh(msg, param);
		this.dismissLoadingDialog();
		if (msg.errorCode == 1000)
		{

			switch (msg.what)
			{
				case RequestTaskConstant.GET_MY_STAFF_INFO:
					List<StaffInfoEntity> list = (List<StaffInfoEntity>) msg.obj;
					// When several entities come back, only the first is shown.
					if (list != null && list.size() > 0)
					{
						refreshPage(list.get(0));
					} else
					{
						showCustomToast("没有员工信息");
					}
					break;
				default:
					break;
			}
		} else
		{
			this.dismissLoadingDialog();
			// Code 300 while offline gets the network message; every other failure gets the login
			// failure text.
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this))
			{
				showCustomToast(R.string.net_error);

			} else
			{
				showCustomToast(R.string.login_fail);
			}
		}
	}

	private void refreshPage(StaffInfoEntity entity)
	{
		// Concatenating with "" turns the ids into text; if they are ints, passing them straight
		// to setText would make it read them as string resource ids.
		CompanyId.setText("" + entity.getCompanyId());
		CompanyName.setText(entity.getCompanyName());
		EmpName.setText(entity.getEmpName());
		EmpId.setText("" + entity.getEmpId());
		IDCard.setText(entity.getIDCard());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_staff_info);
		initView();
		initData();
		getInfo();
	}

	private void getInfo()
	{
		RequestParams params = new RequestParams();
		// The "0" sent as CompanyId is also the first part of the AuthCode input, so the two must
		// change together.
		params.put("CompanyId", "0");
		// Falls back to an empty string when no ID number is stored.
		String card = PreferencesUtils.getString(this, "user_id_number", "");
		params.put("IDCard", card);
		// AuthCode is the upper-case MD5 of company id, ID card number and a shared salt
		params.put("AuthCode", MD5Encryptor.GetMD5Code("0" + card + "YOUR_AUTH_SALT").toUpperCase());
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_MY_STAFF_INFO);
		MainService.addNewTask(task);
		this.showLogDebug("GET_MY_STAFF_INFO");
	}

	@Override
	public void initView()
	{
		mHeaderLayout = (HeaderLayout) findViewById(R.id.social_fund_head_layout);

		CompanyId = (TextView) findViewById(R.id.CompanyId);
		CompanyName = (TextView) findViewById(R.id.CompanyName);
		EmpName = (TextView) findViewById(R.id.EmpName);
		EmpId = (TextView) findViewById(R.id.EmpId);
		IDCard = (TextView) findViewById(R.id.IDCard);
	}

	@Override
	public void initData()
	{
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		}, "我的员工信息");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
	}

}
