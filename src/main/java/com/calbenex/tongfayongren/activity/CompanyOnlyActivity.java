/*
 * Hosts a company-detail fragment under a header with a back action. initView reads companyId and
 * the wholookme flag from the launching intent. It then reuses the fragment already in the
 * container, or creates one for that id and adds it. The flag is kept in a field that a getter and
 * setter expose.
 */
package com.calbenex.tongfayongren.activity;

import android.os.Bundle;
import android.view.View;

import com.calbenex.lib.activity.BaseFragmentActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.findjob.CompanyDetailFragment;
import com.calbenex.tongfayongren.view.HeaderLayout;

public class CompanyOnlyActivity extends BaseFragmentActivity {

	private HeaderLayout mHeaderLayout;
	private CompanyDetailFragment companyFragment;
	private boolean isFromWhoLookMe;

	public boolean isFromWhoLookMe() {
		return isFromWhoLookMe;
	}

	public void setFromWhoLookMe(boolean isFromWhoLookMe) {
		this.isFromWhoLookMe = isFromWhoLookMe;
	}

	private int companyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_only);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "公司详情");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		Bundle bundle = getIntent().getExtras();
		// A missing companyId becomes 0, and the fragment is still created with "0". If the intent
		// has no extras, bundle is null and this line throws.
		companyId = bundle.getInt("companyId", 0);
		setFromWhoLookMe(bundle.getBoolean("wholookme",false));
		companyFragment = (CompanyDetailFragment) getSupportFragmentManager()
				.findFragmentById(R.id.container);
		// After a configuration change the fragment manager restores the old fragment into the
		// container. Checking first avoids stacking a second copy on top of it.
		if (companyFragment == null) {
			companyFragment = CompanyDetailFragment.newInstance(String
					.valueOf(companyId));
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, companyFragment).commit();
		}
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View arg0) {

	}

}
