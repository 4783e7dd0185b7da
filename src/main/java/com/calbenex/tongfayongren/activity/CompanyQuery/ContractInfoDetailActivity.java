/*
 * Shows the read-only details of one staff member's contract, taken from a CompanyStaffInfo parcel
 * in the launching intent, and closes when the back view is tapped.
 */
package com.calbenex.tongfayongren.activity.CompanyQuery;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.databinding.ActivityContractInfoDetailBinding;
import com.calbenex.tongfayongren.entity.CompanyStaffInfo;

public class ContractInfoDetailActivity extends BaseActivity {


    private CompanyStaffInfo staffInfo;

    ActivityContractInfoDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this,R.layout.activity_contract_info_detail);

        // The starter must put a CompanyStaffInfo under the key "staff", because every text set
        // below is read from this object.
        staffInfo = getIntent().getParcelableExtra("staff");

        binding.tvRemark.setText(staffInfo.getMemo());
        // Contract length gets a months suffix, so a length of 12 is shown as "12个月".
        binding.tvContractTime.setText(staffInfo.getContractLength()+"个月");
        binding.tvEndTime.setText(staffInfo.getEndDate());
        binding.tvStartTime.setText(staffInfo.getBeginDate());
        binding.tvIdNum.setText(staffInfo.getiDCard());
        binding.tvInJobTime.setText(staffInfo.getEnterDutyDate());
        binding.tvStaffContractNum.setText(staffInfo.getContractNo());
        binding.tvStaffDepartment.setText(staffInfo.getDepartmentName());
        binding.tvStaffName.setText(staffInfo.getName());
        binding.tvStaffStatus.setText(staffInfo.getWorkState());
        // The name fills both the detail row and the header.
        binding.tvStaffHeadName.setText(staffInfo.getName());
        binding.tvType.setText(staffInfo.getUseWay());

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The BaseActivity hooks are empty; all setup happens in onCreate.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

}
