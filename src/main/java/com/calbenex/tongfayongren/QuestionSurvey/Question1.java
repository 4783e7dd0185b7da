/*
 * Shows the first page of a question survey. onCreate inflates the layout and runs initView, which
 * sets up the header so its left slot finishes this screen, and makes the next button open
 * Question2. Unlike the other two survey pages, onCreate never calls initData, so all setup must
 * stay in initView.
 */
package com.calbenex.tongfayongren.QuestionSurvey;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.view.HeaderLayout;

public class Question1 extends BaseActivity {
	private Button nextButton,lastButton;
	private HeaderLayout mHeaderLayout;
	
	private EditText leaveMessage;
	
	private String message;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question1);
		initView();
	}

	@Override
	public void initView() {
		leaveMessage = (EditText) findViewById(R.id.leave_message_edittext);
		// The text is read once, right after the layout is inflated, so message holds the field's
		// contents at that moment and does not follow later typing.
		message = leaveMessage.getText().toString();
		mHeaderLayout = (HeaderLayout) findViewById(R.id.question1_hewad_layout);
		lastButton = (Button) findViewById(R.id.lastquestionbutton1);
		nextButton = (Button) findViewById(R.id.nextquestionbutton1);

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(Question2.class);
			}
		});
		// The left header slot gets empty text with a click action that closes this page, and the
		// last argument is the middle title.
		mHeaderLayout.initLeftTextMiddleText("", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		}, "问题1");
		mHeaderLayout.setLeftButtonImage(R.drawable.backarraw, 0, 0, 0);
	}
		
	

	@Override
	public void initData() {
		
	}

}
