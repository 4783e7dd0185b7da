/*
 * Runs the first-run welcome screen: three pages in a ViewPager linked to a circle indicator, with
 * a start button shown only on the last page. Tapping the button opens a dialog to choose a normal
 * or company user. firstLogin saves the choice as "usertype" (0 or 2), sets "first" to false,
 * starts the main activity that matches the choice, and finishes this screen.
 */
package com.calbenex.tongfayongren.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.lib.view.BaseDialog;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.WelcomeAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 开始页
 */
public class LoadingActivity extends BaseActivity {
	private ViewPager mViewPager;
	private CirclePageIndicator mCirclePageIndicator;
	private WelcomeAdapter mAdapter;
	private Button GoStartButton;
	private Handler mHandler;
	private Runnable mGoToMain;
	private BaseDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mViewPager = (ViewPager) findViewById(R.id.pager);
		List<View> list = new ArrayList<View>();
		View mView;
		// Each page is a fresh inflation of the same layout, so reusing mView still gives three
		// separate views that differ only in their image.
		mView = LayoutInflater.from(this).inflate(R.layout.include_welcome_page, null);
		((ImageView) mView.findViewById(R.id.imagepage)).setImageResource(R.drawable.welcome1);
		list.add(mView);
		mView = LayoutInflater.from(this)
				.inflate(R.layout.include_welcome_page, null);
		((ImageView) mView.findViewById(R.id.imagepage)).setImageResource(R.drawable.welcome2);
		list.add(mView);
		mView = LayoutInflater.from(this)
				.inflate(R.layout.include_welcome_page, null);
		((ImageView) mView.findViewById(R.id.imagepage)).setImageResource(R.drawable.welcome3);
		// Only the third page's button is made visible and wired up; the first two pages are left
		// as the layout makes them.
		GoStartButton = (Button) mView.findViewById(R.id.go_start);
		GoStartButton.setVisibility(View.VISIBLE);
		// The activity itself is the listener, so the tap reaches onClick below and is matched on
		// R.id.go_start.
		GoStartButton.setOnClickListener(this);
		list.add(mView);
		mAdapter = new WelcomeAdapter(this, list);
		mViewPager.setAdapter(mAdapter);
		mCirclePageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mCirclePageIndicator.setViewPager(mViewPager);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.go_start:
            // Any dialog from an earlier tap is dismissed before a new one is built, so repeated
            // taps do not stack dialogs.
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = new BaseDialog(this);
            mDialog.setTitle(getResources().getString(R.string.user_type_choice));
            mDialog.setMessage(getResources().getString(R.string.user_type_choice_hint));
            mDialog.setButton1(getResources().getString(R.string.normal_user), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				              // 0 stands for a normal user here; the company button passes 2, and
				              // firstLogin switches on those same two values.
				              firstLogin(0);
				              mDialog.dismiss();
					
				}
				});
            mDialog.setButton3(getResources().getString(R.string.company_user), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				              firstLogin(2);
				              mDialog.dismiss();
					
					
				}
				});
            mDialog.show();
            
			break;
		}

	}
	
	
	public void firstLogin(int userType){
      
		// Both preferences are written before navigating. A type other than 0 or 2 would be saved,
		// and the screen would finish without starting anything; only 0 and 2 are passed here.
		PreferencesUtils.putInt(this, "usertype", userType);
		PreferencesUtils.putBoolean(this, "first", false);
		switch (userType) {
		  case 0:
			  startActivity(MainActivity.class);
			break;
          case 2:
        	  startActivity(CompanyMainActivity.class);
        	break;
		}
		
		// Finishing removes the welcome screen from the back stack.
		finish();
	}

}
