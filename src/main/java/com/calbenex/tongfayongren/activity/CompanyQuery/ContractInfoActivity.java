/*
 * Shows a company's staff on two pages, in-job and off-job. Each page is a WorkStatusFragment
 * created with a status code and hosted in a ViewPager that has a linked tab strip. onCreate
 * builds the header, the fragments and the adapter. Later, the fragments' MyListener callback
 * WorkContent relabels the tabs with head counts taken from the static count and offCount fields.
 * The header's right button opens StaffSearchActivity.
 */
package com.calbenex.tongfayongren.activity.CompanyQuery;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TableLayout;

import com.google.common.collect.Lists;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.CompanyContractPagerAdapter;
import com.calbenex.tongfayongren.databinding.ActivityContractInfoBinding;

import java.util.List;

public class ContractInfoActivity extends AppCompatActivity implements WorkStatusFragment.MyListener {

    ActivityContractInfoBinding binding;
    private CompanyContractPagerAdapter adapter;
    private List<WorkStatusFragment> frag;
    private ViewPager pager;
    private TableLayout table;
    private static final String IN_JOB = "1";// 在职状态
    private static final String OFF_JOB = "0";// 离职状态

    /**
     * Head counts shown in the tab labels. They are public and static, so code outside this class
     * sets them, and they are read only when WorkContent runs.
     */
    public static int count, offCount;

    private String atWork = "在职";
    private String offWork = "离职";

    private String[] tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_contract_info);

        binding.commonHeadLayout.initLeftTextMiddleTextRightText("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "全部","搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ContractInfoActivity.this, StaffSearchActivity.class);
                startActivity(intent);
            }
        });

        binding.commonHeadLayout.setLeftButtonImage(R.drawable.arrow_left,0,0,0);
        binding.commonHeadLayout.setRightButtonImage(0,0,R.drawable.search_button,0);

        binding.switchTab.addTab(binding.switchTab.newTab().setText("在职"));
        binding.switchTab.addTab(binding.switchTab.newTab().setText("离职"));

        // Fragment order must match the tab array: index 0 is the in-job page created with "1",
        // and index 1 is the off-job page created with "0".
        frag = Lists.newArrayList();
        frag.add(WorkStatusFragment.newInstance(IN_JOB));
        frag.add(WorkStatusFragment.newInstance(OFF_JOB));

        tab = new String[]{atWork,offWork};

        adapter = new CompanyContractPagerAdapter(getSupportFragmentManager(),frag,tab);

        binding.switchViewPager.setAdapter(adapter);

        // Links the tab strip to the pager, so selecting a tab and swiping pages stay in step.
        binding.switchTab.setupWithViewPager(binding.switchViewPager);

    }

    @Override
    public void WorkContent(int atwork, int offwork) {
        // Labels are built from the static count and offCount fields. With count 12 and offCount 3
        // they read "在职(12人)" and "离职(3人)".
        tab = new String[]{atWork + "(" + count + "人)", offWork + "(" + offCount + "人)"};
        adapter.setTab(tab);
        // Makes the pager reload from the adapter so the new labels appear.
        adapter.notifyDataSetChanged();
    }
}
