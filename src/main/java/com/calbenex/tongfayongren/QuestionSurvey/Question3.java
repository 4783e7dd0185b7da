/*
 * Shows the third survey page. onCreate inflates the layout and runs initView, which gives the
 * header a title and a left action that finishes the activity. initData is empty.
 */
package com.calbenex.tongfayongren.QuestionSurvey;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.view.HeaderLayout;

public class Question3 extends BaseActivity {
	private Button nextButton, lastButton;
	private HeaderLayout mHeaderLayout;
	private CheckBox checkBox1,checkBox2,checkBox3,checkBox4,checkBox5,checkBox6;
	private boolean ischecked1,ischecked2,ischecked3,ischecked4,ischecked5,ischecked6;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question3);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.question3_head_layout);
		// The left slot has no text, and tapping it closes this page and returns to whichever
		// screen opened it.
		mHeaderLayout.initLeftTextMiddleText("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "问题3");
		mHeaderLayout.setLeftButtonImage(R.drawable.backarraw, 0, 0, 0);
	}

	@Override
	public void initData() {

	}

}
