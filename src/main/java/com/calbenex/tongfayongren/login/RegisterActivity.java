/*
 * Hosts the registration flow. It sets up a header whose back label finishes the activity, then
 * places StepOneFragment into R.id.root_view; later steps are swapped in by the fragments
 * themselves. The soft keyboard starts hidden and the window resizes when the keyboard opens.
 */
package com.calbenex.tongfayongren.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;

import com.calbenex.lib.activity.BaseFragmentActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.login.fragment.StepOneFragment;
import com.calbenex.tongfayongren.view.HeaderLayout;

/****************************************************************************
 *
 * 注册界面
 *
 * *************************************************************************
 */
public class RegisterActivity extends BaseFragmentActivity {

    private HeaderLayout mHeaderLayout;
    private FragmentManager mFragmentManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setContentView(R.layout.register);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.register_head_layout);
        mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        }, "注册");
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

    }

    @Override
    public void initData() {
        mFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // Uses replace on the same R.id.root_view container that StepOneFragment later targets
        // when it moves on to StepTwoFragment.
        ft.replace(R.id.root_view, new StepOneFragment()).commit();
    }

    /**
     * Left empty: the header's back action has its own listener, and each step's buttons are
     * handled inside its fragment.
     */
    @Override
    public void onClick(View v) {
    }

}
