/*
 * Shows a company's name, address and coordinates as plain text from the intent extras "name",
 * "address", "Latitude" and "Longitude", under a header with a back button.
 */
package com.calbenex.tongfayongren.activity.map;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.view.HeaderLayout;

/**
 * 公司位置：显示调用方传入的名称（name）、地址（address）和坐标（Latitude、Longitude）。
 * 地图服务无法取得，这里是以文字代替地图的简单替身
 */
public class MapActivity extends BaseActivity {

	private HeaderLayout mHeaderLayout;
	private TextView mName, mAddress, mLocation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.map_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "公司位置");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		mName = (TextView) findViewById(R.id.map_name);
		mAddress = (TextView) findViewById(R.id.map_address);
		mLocation = (TextView) findViewById(R.id.map_location);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		mName.setText(bundle.getString("name"));
		mAddress.setText("地址：" + bundle.getString("address"));
		// Bundle.getDouble returns 0.0 for a missing key, and the keys are case-sensitive, so a
		// misspelled "latitude" shows 0.0.
		mLocation.setText("纬度：" + bundle.getDouble("Latitude") + "    经度：" + bundle.getDouble("Longitude"));
	}
}
