/*
 * Shows a single reply entirely from launching-intent extras, with no request made. initData
 * copies the extras into a new ContactEntity, and refreshPage renders it: the HTML body in a
 * WebView, the date, and, unless the reply is anonymous, the author's name and head picture.
 */
package com.calbenex.tongfayongren.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.util.TextUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.ContactEntity;
import com.calbenex.tongfayongren.util.UrlComplete;
import com.calbenex.tongfayongren.view.HeaderLayout;

/**
 * 二级回复
 * 
 */
public class AnswerOnlyActivity extends BaseActivity {

	private HeaderLayout mHeaderLayout;
	private ContactEntity entity;

	private ImageView pic;
	private TextView name;
	private TextView time;
	private WebView web;

	private DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_only);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.login_head_layout);
		mHeaderLayout.initLeftTextMiddleText("返回", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}, "回复");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		pic = (ImageView) findViewById(R.id.headpic);
		web = (WebView) findViewById(R.id.web);
	}

	@Override
	public void initData() {
		// Uses the image display options held by the application object, so pictures render like
		// those on other screens.
		options = ((MainApplication) getApplicationContext()).options;
		entity = new ContactEntity();
		Intent intent = getIntent();
		entity.headPic = intent.getStringExtra("pic");
		entity.userName = intent.getStringExtra("userName");
		// A missing extra gives time 0, which formats as the epoch date.
		entity.time = intent.getLongExtra("time", 0);
		entity.reply = intent.getStringExtra("reply");
		entity.isAnonymous = intent.getBooleanExtra("isAnonymous", false);
		refreshPage();
	}

	/**
	 * 刷新页面
	 * 
	 */
	private void refreshPage() {
		// The reply is rendered as an HTML string in UTF-8 with no base URL.
		web.loadDataWithBaseURL(null, entity.reply, "text/html", "UTF-8", null);
		// For anonymous replies the name and picture views keep whatever the layout sets.
		if(!entity.isAnonymous) {
			// The image is requested only for a non-empty path, which goes through
			// UrlComplete.ImageUrl before loading.
			if (!TextUtils.isEmpty(entity.headPic)) {
				ImageLoader.getInstance().displayImage(
						UrlComplete.ImageUrl(entity.headPic), pic, options);
			}
			name.setText(entity.userName);
		}
		// DateFormat.format reads the long as epoch milliseconds and keeps only year-month-day.
		time.setText((String)DateFormat.format("yyyy-MM-dd", entity.time));
	}
}
