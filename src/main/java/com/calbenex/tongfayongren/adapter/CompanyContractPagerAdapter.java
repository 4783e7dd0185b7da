/*
 * Fragment pager that serves the given WorkStatusFragment list and takes page titles from a
 * separate string array, which setTab can replace.
 */
package com.calbenex.tongfayongren.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calbenex.tongfayongren.activity.CompanyQuery.WorkStatusFragment;

import java.util.List;

/**
 * 员工合同页：在职/离职两页，页标题取自tab，可用setTab更新(如加上人数)
 */
public class CompanyContractPagerAdapter extends FragmentPagerAdapter {
	private List<WorkStatusFragment> mList;
	private String[] mTab;

	public CompanyContractPagerAdapter(FragmentManager fm, List<WorkStatusFragment> list, String[] tab) {
		super(fm);
		mList = list;
		mTab = tab;
	}

	/** 设置页标题，调用notifyDataSetChanged后生效 */
	public void setTab(String[] tab) {
		mTab = tab;
	}

	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// mTab needs at least as many entries as mList, or this lookup goes out of bounds.
		return mTab[position];
	}
}
