/*
 * Displays one news or training item fetched by its id. The id and a "type" string come from
 * intent extras, and the type only chooses the header title ("news" or otherwise). initView queues
 * a detail request on MainService and shows a waiting dialog that cannot be cancelled. refresh
 * stores the returned entity, and refreshPage fills the title, author, date, HTML body, comment
 * count and two images. The share and comment-count clicks read the stored entity, so they are
 * ignored until a detail response has loaded it.
 */
package com.calbenex.tongfayongren.companynews;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.util.UrlComplete;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class NewsDetailActivity extends BaseActivity{	
	private TextView title,author,time,commentNum;
	private WebView content;
	private ImageView authorImage,pager;
	private HeaderLayout mHeaderLayout;
	/**
	 * The item id from the "id" extra, 0 when absent; it is sent as the request's "id" and used in
	 * the share link.
	 */
	private int id;
	/**
	 * Stays null until a successful detail response carries an entity.
	 */
	NewsTrainEntity entity;
	private String type;
	private Button share;
	private DisplayImageOptions options;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout)findViewById(R.id.common_head_layout);
		Bundle bundle = getIntent().getExtras();
		id = bundle.getInt("id",0);			
		type = bundle.getString("type", "");
		if(type.equals("news")){
			mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();
				}
			}, "新闻详情");
		}else{
			mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();
				}
			}, "培训信息");
		}
		
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
		
		title = (TextView)findViewById(R.id.title);
		title.setOnClickListener(this);
		author = (TextView)findViewById(R.id.author_name);
		content = (WebView)findViewById(R.id.content);
		time = (TextView)findViewById(R.id.author_time);
		commentNum = (TextView)findViewById(R.id.comment_num);
		commentNum.setOnClickListener(this);
		authorImage = (ImageView)findViewById(R.id.author_image);
		pager = (ImageView)findViewById(R.id.pager);
		// The image display options are shared from the application object.
		options = ((MainApplication)getApplicationContext()).options;
		
		share = (Button)findViewById(R.id.share);
		share.setOnClickListener(this);
		// The request is only queued here; refresh runs later and dismisses the dialog shown next.
		getNewsDetail();
		showLoadingDialogNotCancel(getResources().getString(
				R.string.waiting));
	}

	private void refreshPage(){
        title.setText(entity.title);
        title.setFocusable(true);
		title.setClickable(true);
		author.setText(entity.userName);
		// createdTime must be a decimal millisecond string; Long.parseLong throws
		// NumberFormatException on anything else. It is shown as yyyy-MM-dd after the "published
		// on" prefix.
		time.setText("发布于"+(String)DateFormat.format("yyyy-MM-dd",Long.parseLong(entity.createdTime)));
		// Loaded with a null base URL, so "#" and "%" in the text stay text and UTF-8 renders.
		content.loadDataWithBaseURL(null, entity.content, "text/html", "UTF-8", null);
		WebSettings webSettings = content.getSettings();
		// SINGLE_COLUMN lays the HTML body out to fit the screen width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		commentNum.setText(entity.commentNum);
		// Both image addresses go through UrlComplete.ImageUrl before loading with the shared
		// options.
		ImageLoader.getInstance().displayImage(UrlComplete.ImageUrl(entity.userHeadPic), authorImage,
				options);	
		ImageLoader.getInstance().displayImage(UrlComplete.ImageUrl(entity.picture), pager,
				options);			
	}
	
	private void getNewsDetail(){
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(id));
		TaskEntity task = new TaskEntity(NewsDetailActivity.this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_NEWS_AND_TRAIN_DETAIL);// 新闻详情
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[newsdetail] "+params.toString());
	}
	
	@Override
	public void initData() {

	}
	
	@Override
	public void onClick(View v) {
		// 详情尚未加载成功时不处理点击
		if (entity == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.share:
			 Intent sendIntent = new Intent();  
			  sendIntent.setAction(Intent.ACTION_SEND);  
			  // The shared plain text is the entity's short content, then "..." and a link built
			  // from this page's id.
			  String url = "http://203.0.113.10:8254/gjyr//news/shareDetail.html?id="+id;
			  sendIntent.putExtra(Intent.EXTRA_TEXT, "【示例招聘】"+entity.contentSimple+"..."+"\n"+url);
			  sendIntent.setType("text/plain");  
			  startActivity(Intent.createChooser(sendIntent, "分享至"));

			 break;	
		case R.id.comment_num:
			Bundle mBundle = new Bundle();
			// The comment screen reads this value with getInt("id") as its news id.
			mBundle.putInt("id", entity.id);
			startActivity(CommentActivity.class, mBundle);
			break;	
		default:
			break;
		}
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		dismissLoadingDialog();		
		// A failed request leaves entity unchanged, so after a failed first load all clicks stay
		// ignored.
		if (msg.errorCode != 1000) {
			if (msg.errorCode == 300 &&
					NetStateUtils.hasNetWorkConnection(NewsDetailActivity.this) == false) {
				showCustomToast(R.string.link_error);
			}else {
					showCustomToast(R.string.appcenter_error);
				}
			} else { 
		switch (msg.what) {
		case RequestTaskConstant.GET_NEWS_AND_TRAIN_DETAIL:
			entity = (NewsTrainEntity) msg.obj;
			// A null entity leaves the page unfilled.
			if (entity != null) {
				refreshPage();
			} 
			break;			
			 }
		}
	}

}
