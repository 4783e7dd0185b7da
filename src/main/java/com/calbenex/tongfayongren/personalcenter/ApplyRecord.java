/*
 * Shows application records on two swipeable pages: CallPhoneFragment at index 0 and
 * ResumeFragment at index 1, each with a tab label. Tab state is kept with setEnabled: the current
 * page's label is disabled and its underline view (l1 or l2) enabled, and the other pair is
 * reversed. Tapping a label (onClick) and swiping (onPageSelected) apply identical states, so both
 * paths must change together.
 */
package com.calbenex.tongfayongren.personalcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseFragmentActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class ApplyRecord extends BaseFragmentActivity  {

    private HeaderLayout mHeaderLayout;
    private Button back;
    private TextView telephone;
    private TextView resume;
    private View l1;
    private View l2;

    private ViewPager viewPager;
    private List<View> views;
    /**
     * The order of this list defines the page indices that onClick and onPageSelected rely on: 0
     * for phone, 1 for resume.
     */
    List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.applyrecord);

        initView();
        initData();
    }

    @Override
    public void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.applyrrecord_head_layout);
        mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ApplyRecord.this.finish();
            }
        }, "申请记录");
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

        viewPager = (ViewPager) findViewById(R.id.vPager);
        telephone = (TextView) findViewById(R.id.applyrecordtext1);
        resume = (TextView) findViewById(R.id.applyrecordtext2);
        telephone.setOnClickListener(this);
        resume.setOnClickListener(this);
        // These initial states match page 0, which ViewPager shows first.
        telephone.setEnabled(false);
        resume.setEnabled(true);

        l1 = (View) findViewById(R.id.l1);
        l2 = (View) findViewById(R.id.l2);
        l1.setEnabled(true);
        l2.setEnabled(false);

        // The list must be filled before setAdapter, because getCount and getItem read it.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new CallPhoneFragment());
        fragmentList.add(new ResumeFragment());

        // getItem returns the prebuilt fragments by position, so the list index and the page index
        // must match.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int arg0) {
                return fragmentList.get(arg0);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Cases 0 and 1 repeat the states set in onClick; with only two fragments the
                // default branch is never reached.
                switch (arg0) {
                    case 0:
                        telephone.setEnabled(false);
                        resume.setEnabled(true);
                        l1.setEnabled(true);
                        l2.setEnabled(false);
                        break;
                    case 1:
                        telephone.setEnabled(true);
                        resume.setEnabled(false);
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
    public void initData() {
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            // Because the current tab's label is disabled, it does not fire onClick, so only the
            // other tab reacts to a tap.
            case R.id.applyrecordtext1:
                telephone.setEnabled(false);
                resume.setEnabled(true);
                l1.setEnabled(true);
                l2.setEnabled(false);
                // setCurrentItem scrolls smoothly to the page. When the page changes,
                // onPageSelected fires as well and applies the same states again.
                viewPager.setCurrentItem(0, true);
                break;

            case R.id.applyrecordtext2:
                telephone.setEnabled(true);
                resume.setEnabled(false);
                l1.setEnabled(false);
                l2.setEnabled(true);
                // A smooth scroll to page 1; ids other than the two labels fall through the switch
                // unchanged.
                viewPager.setCurrentItem(1, true);
                break;

        }

    }

}
