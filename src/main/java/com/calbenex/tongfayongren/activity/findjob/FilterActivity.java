/*
 * Collects seven job-search filters and returns them to the calling screen. Each row opens
 * FilterDetailActivity with a title and a "choose" index from 0 to 6 and uses the same index as
 * its request code. onActivityResult uses that request code to pick which id field to store and
 * which label shows the returned "word". "Done" returns all seven ids with RESULT_OK; the back
 * button returns code 0, which equals RESULT_CANCELED, with no data.
 */
package com.calbenex.tongfayongren.activity.findjob;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.view.HeaderLayout;

/**
 * 职位搜索的筛选
 * 
 */
public class FilterActivity extends BaseActivity {
	private HeaderLayout mHeaderLayout;
	RelativeLayout experience, time, education, salary, scale, type, kind;
	/**
	 * -1 means no choice made; set values are the "id" returned by the detail screen.
	 */
	private int yearLimitId = -1, degreeId = -1, salaryId = -1, scaleId = -1,
			companyTypeId = -1, jobType = -1, createdTime = -1;
	TextView experienceText, timeText, educationText, salaryText, scaleText,
			typeText, kindText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mHeaderLayout.initLeftTextMiddleTextRightText("返回",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setResult(0);
						finish();
					}
				}, "筛选条件", "完成", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// The caller reads these keys; filters never chosen are sent as -1.
						intent.putExtra("yearLimitId", yearLimitId);
						intent.putExtra("degreeId", degreeId);
						intent.putExtra("salaryId", salaryId);
						intent.putExtra("scaleId", scaleId);
						intent.putExtra("companyTypeId", companyTypeId);
						intent.putExtra("createdTime", createdTime);
						intent.putExtra("jobType", jobType);
						setResult(RESULT_OK, intent);
						finish();
					}
				});
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		experience = (RelativeLayout) findViewById(R.id.experience);
		time = (RelativeLayout) findViewById(R.id.time);
		education = (RelativeLayout) findViewById(R.id.education);
		salary = (RelativeLayout) findViewById(R.id.salary);
		scale = (RelativeLayout) findViewById(R.id.scale);
		type = (RelativeLayout) findViewById(R.id.type);
		kind = (RelativeLayout) findViewById(R.id.kind);
		// Passing this makes the activity the listener, so every row click goes to onClick below.
		experience.setOnClickListener(this);
		time.setOnClickListener(this);
		education.setOnClickListener(this);
		salary.setOnClickListener(this);
		scale.setOnClickListener(this);
		type.setOnClickListener(this);
		kind.setOnClickListener(this);

		experienceText = (TextView) findViewById(R.id.experience_text);
		timeText = (TextView) findViewById(R.id.time_text);
		educationText = (TextView) findViewById(R.id.education_text);
		salaryText = (TextView) findViewById(R.id.salary_text);
		scaleText = (TextView) findViewById(R.id.scale_text);
		typeText = (TextView) findViewById(R.id.type_text);
		kindText = (TextView) findViewById(R.id.kind_text);

	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		Intent intent = new Intent(this, FilterDetailActivity.class);
		// Index mapping: experience 0, education 1, salary 2, scale 3, type 4, time 5, kind 6;
		// time is 5 although its row is bound second in initView.
		switch (v.getId()) {
		case R.id.experience:// 工作年限
			b.putString("title", "工作年限");
			b.putInt("choose", 0);
			intent.putExtras(b);
			startActivityForResult(intent, 0);
			break;
		case R.id.education:// 学历要求
			b.putString("title", "学历要求");
			b.putInt("choose", 1);
			intent.putExtras(b);
			startActivityForResult(intent, 1);
			break;
		case R.id.salary:// 月薪范围
			b.putString("title", "月薪范围");
			b.putInt("choose", 2);
			intent.putExtras(b);
			startActivityForResult(intent, 2);
			break;
		case R.id.scale:// 公司规模
			b.putString("title", "公司规模");
			b.putInt("choose", 3);
			intent.putExtras(b);
			startActivityForResult(intent, 3);
			break;
		case R.id.type:// 公司性质
			b.putString("title", "公司性质");
			b.putInt("choose", 4);
			intent.putExtras(b);
			startActivityForResult(intent, 4);
			break;
		case R.id.time:// 发布日期
			b.putString("title", "发布日期");
			b.putInt("choose", 5);
			intent.putExtras(b);
			startActivityForResult(intent, 5);
			break;
		case R.id.kind:// 工作类型
			b.putString("title", "工作类型");
			b.putInt("choose", 6);
			intent.putExtras(b);
			startActivityForResult(intent, 6);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as the user backing out, keeps the earlier choice and label.
		if (resultCode == RESULT_OK) {
			// Expects the result intent to carry extras; a missing "id" reads as 0.
			int getId = data.getExtras().getInt("id");
			String word = data.getExtras().getString("word");
			// Example: a choice on the salary screen comes back with request code 2, so only
			// salaryId and salaryText change.
			switch (requestCode) {
			case 0:
				yearLimitId = getId;
				experienceText.setText(word);
				break;
			case 1:
				degreeId = getId;
				educationText.setText(word);
				break;
			case 2:
				salaryId = getId;
				salaryText.setText(word);
				break;
			case 3:
				scaleId = getId;
				scaleText.setText(word);
				break;
			case 4:
				companyTypeId = getId;
				typeText.setText(word);
				break;
			case 5:
				createdTime = getId;
				timeText.setText(word);
				break;
			case 6:
				jobType = getId;
				kindText.setText(word);
				break;
			}
		}
	}

}
