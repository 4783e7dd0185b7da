/*
 * A home screen with three tappable tiles, each of which opens IndustryTableActivity with a "type"
 * extra of 1, 2 or 3. The header's left button closes the screen. Before navigating, every tap
 * passes through checkStates. With no network connection it shows a toast and stays put. When the
 * user is not logged in it opens LoginActivity instead. Only when both checks pass does the tile's
 * activity start.
 */
package com.calbenex.tongfayongren.industrytable;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.calbenex.tongfayongren.view.HeaderLayout;

public class IndustryHomeActivity extends BaseActivity{
	private HeaderLayout mHeaderLayout;
	private RelativeLayout mLayout1,mLayout2,mLayout3;
	/**
	 * Holds the type of the tile tapped most recently. It is 0 until the first successful tap.
	 */
	private int type = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_industry_table_home);
		initView();
		initData();
	}
	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout)findViewById(R.id.industry_table_home_header);
		mLayout1 = (RelativeLayout)findViewById(R.id.table1);
		mLayout2 = (RelativeLayout)findViewById(R.id.table2);
		mLayout3 = (RelativeLayout)findViewById(R.id.table3);
		// The activity itself is the click listener for all three tiles, so every tile tap lands
		// in onClick below.
		mLayout1.setOnClickListener(this);
		mLayout2.setOnClickListener(this);
		mLayout3.setOnClickListener(this);
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				IndustryHomeActivity.this.finish();
			}
		}, "行业数据分析");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left,0,0,0);
	}

	@Override
	public void initData() {

	}

	/**
	 * Makes a new Bundle on each tap and puts only "type" into it. For example, tapping table2
	 * while online and logged in starts the detail screen with type 2.
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.table1:
			if(checkStates()){
				type = 1;
				bundle.putInt("type", type);
				startActivity(IndustryTableActivity.class,bundle);
			}
			break;
		case R.id.table2:
			if(checkStates()){
				type = 2;
				bundle.putInt("type", type);
				startActivity(IndustryTableActivity.class,bundle);
			}
			break;
		case R.id.table3:
			if(checkStates()){
				type = 3;
				bundle.putInt("type", type);
				startActivity(IndustryTableActivity.class,bundle);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The network is checked first, so an offline user who is also logged out gets only the toast.
	 * When the login screen is opened, false is returned so that the caller does not also start
	 * the table screen.
	 */
	private boolean checkStates() {
		boolean result = false;
		if (!NetStateUtils.hasNetWorkConnection(this)) {
			this.showCustomToast("网络连接不可用");
		} else {
			if (!MainApplication.getInstance().isLogin()) {
				startActivity(LoginActivity.class);
			} else {
				result = true;
			}
		}
		return result;
	}

}
