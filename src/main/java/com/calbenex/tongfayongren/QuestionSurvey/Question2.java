/*
 * Shows the second survey page. onCreate runs initView, which finds both buttons and sets up the
 * header's title and back action, then runs initData, which attaches the button handlers. The
 * order matters: initData uses fields that initView assigns, so swapping the calls would
 * dereference null buttons.
 */
package com.calbenex.tongfayongren.QuestionSurvey;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.view.HeaderLayout;

public class Question2 extends BaseActivity {
	private Button nextButton, lastButton;
	private HeaderLayout mHeaderLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question2);
		initView();
		initData();
	};
	@Override
	public void initView() {
		lastButton = (Button) findViewById(R.id.lastquestionbutton2);
		nextButton = (Button) findViewById(R.id.nextquestionbutton2);

		mHeaderLayout = (HeaderLayout) findViewById(R.id.question2_head_layout);
		mHeaderLayout.initLeftTextMiddleText("", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "问题2");
	}

	@Override
	public void initData() {
		// The previous button opens Question1 and the next button opens Question3, both through
		// BaseActivity's startActivity(Class) helper.
		lastButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(Question1.class);
			}
		});
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(Question3.class);
			}
		});
		mHeaderLayout.setLeftButtonImage(R.drawable.backarraw, 0, 0, 0);
	}

}
