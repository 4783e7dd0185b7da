/*
 * Shows one published job in two swipeable pages, its details and the resumes sent for it, under a
 * shared header with two tab labels. initView reads the job id from the intent and sets the tab
 * state for page 0. initData builds both fragments with that id and attaches them to the
 * ViewPager. The tab labels and the indicators l1 and l2 are switched the same way in three
 * places: at start, when a page is swiped in, and when a tab label is tapped.
 */
package com.calbenex.tongfayongren.activity.publishedjob;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseFragmentActivity;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.findjob.JobDetailFragment;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;

public class PublishedJobDetailActivity extends BaseFragmentActivity {

	private HeaderLayout mHeaderLayout;
	private TextView jobDetail, resumeList;
	private View l1, l2;
	private ViewPager mViewPager;

	private JobDetailFragment jobDetailFragment;
	private AllResumeFragment allResumeFragment;

	private List<Fragment> fragmentlist;

	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_published_job_detail);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.published_job_detail_header);
		jobDetail = (TextView) findViewById(R.id.published_job_detail);
		resumeList = (TextView) findViewById(R.id.resume_detail_list);
		jobDetail.setOnClickListener(this);
		resumeList.setOnClickListener(this);
		l1 = findViewById(R.id.l1);
		l2 = findViewById(R.id.l2);
		// Page 0 state: the shown page's label is disabled and l1 is enabled, while the other
		// label is enabled and l2 is disabled. onPageSelected and onClick repeat these four calls,
		// so all three places must change together.
		jobDetail.setEnabled(false);
		resumeList.setEnabled(true);
		l1.setEnabled(true);
		l2.setEnabled(false);

		// Requires intent extras with the key "jobId". The same ID goes to both fragments.
		id = getIntent().getExtras().getString("jobId");

		mViewPager = (ViewPager) findViewById(R.id.published_job_viewpager);
	}

	@Override
	public void initData() {
		mHeaderLayout.initLeftTextMiddleTextRightText(getResources().getString(R.string.back), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}, getResources().getString(R.string.published_job_detail), "", new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

		allResumeFragment = AllResumeFragment.newInstance(id);
		jobDetailFragment = JobDetailFragment.newInstance(id);

		// List order sets the page indices: 0 is the job detail and 1 is the resume list, matching
		// the cases in onPageSelected and onClick.
		fragmentlist = new ArrayList<Fragment>();
		fragmentlist.add(jobDetailFragment);
		fragmentlist.add(allResumeFragment);
		mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return fragmentlist.size();
			}

			@Override
			public Fragment getItem(int arg0) {
				return fragmentlist.get(arg0);
			}
		});

		// Keeps the tab state in step when the user swipes rather than taps. Indices other than 0
		// and 1 leave it unchanged.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 0:
					jobDetail.setEnabled(false);
					resumeList.setEnabled(true);
					l1.setEnabled(true);
					l2.setEnabled(false);
					break;
				case 1:
					jobDetail.setEnabled(true);
					resumeList.setEnabled(false);
					l1.setEnabled(false);
					l2.setEnabled(true);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Tapping a tab does nothing without a connection, though swiping between pages still
		// works.
		if (!NetStateUtils.hasNetWorkConnection(this)) {
			showCustomToast("网络连接失败");
			return;
		}
		switch (v.getId()) {
		case R.id.published_job_detail:
			jobDetail.setEnabled(false);
			resumeList.setEnabled(true);
			l1.setEnabled(true);
			l2.setEnabled(false);
			// When the page actually changes, setCurrentItem also fires onPageSelected, which
			// applies the same state again.
			mViewPager.setCurrentItem(0, true);
			break;
		case R.id.resume_detail_list:
			jobDetail.setEnabled(true);
			resumeList.setEnabled(false);
			l1.setEnabled(false);
			l2.setEnabled(true);
			mViewPager.setCurrentItem(1, true);
			break;
		default:
			break;
		}

	}

	/**
	 * Returns the job ID read from the "jobId" extra.
	 */
	public String getId() {
		return id;
	}

}
