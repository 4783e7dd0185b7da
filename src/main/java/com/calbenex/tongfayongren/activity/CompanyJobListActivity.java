/*
 * Screen that shows a pull-to-refresh list backed by a PublishedJobListAdapter. onCreate inflates
 * the layout, initView finds the header and the list, and initData then sets the header title and
 * back action and attaches an adapter built from this activity. Nothing here fetches data or
 * handles refresh, so what the list shows depends entirely on the adapter.
 */
package com.calbenex.tongfayongren.activity;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.PublishedJobListAdapter;
import com.calbenex.tongfayongren.view.HeaderLayout;

public class CompanyJobListActivity extends BaseActivity {

	private HeaderLayout mHeaderLayout;
	private PullToRefreshListView mListView;
	private PublishedJobListAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_job_list_activity);
		initView();
		initData();
	}
	
	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mListView = (PullToRefreshListView) findViewById(R.id.company_job_list);
	}
	
	@Override
	public void initData() {
		mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "职位列表");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		
		mAdapter = new PublishedJobListAdapter(this);
		mListView.setAdapter(mAdapter);
	}
}
