/*
 * Drives the company news, training, search, article and comment screens end to end under
 * Robolectric, opening each one from a tap on a MainActivity tile and following the intents each
 * screen starts. The tests work against Host, started before and stopped after each test, and wait
 * on the screens through Host.waitFor and Host.waitForLoaded rather than asserting right after an
 * action. The private helpers share one path: open taps a tile, follow builds the started activity
 * from its intent, and loaded, pick and only wait for list contents. Titles, comments and toasts
 * are read back from adapter items and the toast's own text view.
 */
package com.calbenex.tongfayongren.companynews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.MainActivity;
import com.calbenex.tongfayongren.activity.train.TrainHomeActivity;
import com.calbenex.tongfayongren.entity.ChooseTagEntity;
import com.calbenex.tongfayongren.entity.CommentEntity;
import com.calbenex.tongfayongren.entity.NewsTrainEntity;
import com.calbenex.tongfayongren.login.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Company news, training, search, the article and its share, comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

	@Before
	public void start() {
		Host.start();
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	@Test
	public void companyNewsListsByTagPagesAndStaysInTheCache() throws Exception {
		NewsHomeActivity news = (NewsHomeActivity) open(R.id.companynews);
		ListView list = loaded(news);
		assertTrue(titles(list).contains("公司春季招聘会圆满举行"));
		assertFalse(titles(list).contains("消防安全培训"));

		// the banner's first page opens the newest article
		ViewPager banner = (ViewPager) news.findViewById(R.id.pager);
		// Banner pages are checked only once the pager has children; before that getChildAt(0)
		// would be null.
		Host.waitFor(() -> banner.getChildCount() > 0);
		banner.getChildAt(0).findViewById(R.id.viewpager_item_image).performClick();
		// Tapping the first banner page must start a screen carrying article id 1 as its "id"
		// extra.
		assertEquals(1, shadowOf(news).getNextStartedActivity().getIntExtra("id", 0));

		// the tag popup: 行业资讯 lists only its news
		news.findViewById(R.id.header_bar_title).performClick();
		// The popup is the application's latest one, so it must be read right after the title tap
		// and before any other popup opens.
		PopupWindow pop = latestPopup();
		ListView tags = (ListView) pop.getContentView().findViewById(R.id.list);
		pick(tags, "行业资讯");
		only(list, "社保缴费基数调整通知");
		assertEquals("行业资讯", ((TextView) news.findViewById(R.id.header_bar_title)).getText().toString());

		// a pull-up asks for the next page, which is empty; a pull-down loads page 1 again
		pull(news, true);
		Host.waitFor(() -> "加载完成".equals(toast()));
		// A one-element array lets the anonymous observer change the count, since a lambda can
		// only capture effectively final locals.
		int[] changes = {0};
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		pull(news, false);
		// The list is checked only after at least two change notifications, so the assertion does
		// not run on the first notification of the pull-down's reload.
		Host.waitFor(() -> changes[0] >= 2);
		assertEquals(Collections.singletonList("社保缴费基数调整通知"), titles(list));

		// a row opens the article
		list.performItemClick(null, 2, 2);
		Intent detail = shadowOf(news).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("id", 0));
		assertEquals("news", detail.getStringExtra("type"));

		// kept in the cache, which a reopened screen shows at once
		List<String> kept = new ArrayList<>();
		// The titles and tag names stored by the DAOs are gathered into one list, so a single
		// containsAll covers articles and tags.
		for (NewsTrainEntity row : MainApplication.getInstance().getNewsTrainInfoDao().getAllDataAboutNews(true)) {
			kept.add(row.title);
		}
		for (ChooseTagEntity tag : MainApplication.getInstance().getChooseTagDao().getAllDataAboutNews(true)) {
			kept.add(tag.name);
		}
		assertTrue(kept.containsAll(Arrays.asList("公司春季招聘会圆满举行", "公司动态", "行业资讯")));
		// Only create() runs and nothing is awaited, so the asserted title must come from what the
		// screen reads while it is created.
		NewsHomeActivity again = Robolectric.buildActivity(NewsHomeActivity.class).create().get();
		assertTrue(titles(((PullToRefreshListView) again.findViewById(R.id.list)).getRefreshableView()).contains("公司春季招聘会圆满举行"));
	}

	@Test
	public void trainingListsByTagAndOpensItsArticle() throws Exception {
		TrainHomeActivity train = (TrainHomeActivity) open(R.id.traininfo);
		ListView list = loaded(train);
		assertTrue(titles(list).contains("消防安全培训"));
		assertFalse(titles(list).contains("公司春季招聘会圆满举行"));

		train.findViewById(R.id.header_bar_title).performClick();
		ListView tags = (ListView) latestPopup().getContentView().findViewById(R.id.list);
		pick(tags, "安全培训");
		only(list, "消防安全培训");

		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(train).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(5, detail.getIntExtra("id", 0));
		assertEquals("train", detail.getStringExtra("type"));
		// Opening a training article leaves its row, id 5, stored in the DAO.
		assertTrue(MainApplication.getInstance().getNewsTrainInfoDao().isExist(5));
	}

	@Test
	public void searchFindsNewsOrTrainingByTitleTypedOrSpoken() throws Exception {
		NewsHomeActivity news = (NewsHomeActivity) open(R.id.companynews);
		news.findViewById(R.id.header_bar_rightbutton).performClick();
		OnlySearchActivity search = (OnlySearchActivity) follow(news);
		ListView list = ((PullToRefreshListView) search.findViewById(R.id.list)).getRefreshableView();

		// an empty box: the button takes the words by voice
		search.findViewById(R.id.search).performClick();
		AlertDialog voice = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(voice).getView()).setText("招聘");
		voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		EditText box = (EditText) search.findViewById(R.id.search_content);
		Host.waitFor(() -> "招聘".equals(box.getText().toString()));
		// The second tap finds the box filled and runs the search instead of opening the voice
		// dialog again.
		search.findViewById(R.id.search).performClick();
		only(list, "公司春季招聘会圆满举行");
		list.performItemClick(null, 1, 1);
		assertEquals(1, shadowOf(search).getNextStartedActivity().getIntExtra("id", 0));

		// searching from training finds training only
		TrainHomeActivity train = (TrainHomeActivity) open(R.id.traininfo);
		train.findViewById(R.id.header_bar_rightbutton).performClick();
		OnlySearchActivity trainSearch = (OnlySearchActivity) follow(train);
		ListView trainList = ((PullToRefreshListView) trainSearch.findViewById(R.id.list)).getRefreshableView();
		((EditText) trainSearch.findViewById(R.id.search_content)).setText("培训");
		trainSearch.findViewById(R.id.search).performClick();
		Host.waitFor(() -> titles(trainList).contains("消防安全培训"));
		// Every result must contain "培训", which shows that a search started from training does not
		// return news rows.
		for (String title : titles(trainList)) {
			assertTrue(title, title.contains("培训"));
		}
	}

	@Test
	public void articleShowsAndSharesItsLink() throws Exception {
		NewsDetailActivity detail = article();
		assertEquals("新闻详情", ((TextView) detail.findViewById(R.id.header_bar_title)).getText().toString());
		assertTrue(shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data.contains("本次春季招聘会共有30家企业参会"));

		detail.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text ends with the share page address carrying the article id, 1 here.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("news/shareDetail.html?id=1"));
	}

	@Test
	public void commentsListAndPostOnceLoggedIn() throws Exception {
		NewsDetailActivity detail = article();
		detail.findViewById(R.id.comment_num).performClick();
		CommentActivity comments = (CommentActivity) follow(detail);
		ListView list = ((PullToRefreshListView) comments.findViewById(R.id.list)).getRefreshableView();
		Host.waitFor(() -> comments(list).contains("希望下次还有机会参加！"));

		// logged out, posting asks for the login first, and the comment goes out after it
		comments.findViewById(R.id.right_image_button).performClick();
		PopupWindow pop = latestPopup();
		((EditText) pop.getContentView().findViewById(R.id.comment_content)).setText("讲得很好");
		pop.getContentView().findViewById(R.id.finish).performClick();
		Intent login = shadowOf(comments).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity screen = Host.login("13800000003", "abc123", 0);
		// The login screen's result intent is handed back as RESULT_OK, which sends the comment
		// typed before the login.
		shadowOf(comments).receiveResult(login, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		Host.waitFor(() -> "评论成功，等待审核".equals(toast()));
		// The new comment is expected at position 0 once the success toast is shown.
		assertEquals("讲得很好", comments(list).get(0));

		// an empty comment is not sent
		pop.getContentView().findViewById(R.id.finish).performClick();
		assertEquals("不能发送空消息", toast());
	}

	/** Opens the first company news article from the home screen. */
	private NewsDetailActivity article() throws Exception {
		NewsHomeActivity news = (NewsHomeActivity) open(R.id.companynews);
		ListView list = loaded(news);
		int row = 0;
		// Rows are scanned from 0, skipping items that are not NewsTrainEntity, until the item
		// with id 1 is found.
		while (!(list.getAdapter().getItem(row) instanceof NewsTrainEntity) || ((NewsTrainEntity) list.getAdapter().getItem(row)).id != 1) {
			row++;
		}
		list.performItemClick(null, row, row);
		NewsDetailActivity detail = (NewsDetailActivity) follow(news);
		Host.waitFor(() -> "公司春季招聘会圆满举行".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
		return detail;
	}

	/** The normal user's home, a tap on a tile, and the screen it starts. */
	private Activity open(int tile) throws Exception {
		// setup() runs the home screen through its create, start and resume steps before the tile
		// is clicked.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		home.findViewById(tile).performClick();
		return follow(home);
	}

	@SuppressWarnings("unchecked")
	private Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		// The next activity is built with the started intent itself, so its extras such as "id"
		// and "type" reach the new screen.
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
	}

	/** The list once the server's first reply closed the loading dialog. */
	private ListView loaded(Activity screen) throws Exception {
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
		// It first waits for a title to appear and then for the loading state to end, so callers
		// get a list that is filled and settled.
		Host.waitFor(() -> !titles(list).isEmpty());
		Host.waitForLoaded();
		return list;
	}

	private void pick(ListView tags, String name) throws Exception {
		// The condition is true only once the named tag is found and clicked; while the tags are
		// not yet loaded it stays false.
		Host.waitFor(() -> {
			for (int i = 0; i < tags.getAdapter().getCount(); i++) {
				if (name.equals(((ChooseTagEntity) tags.getAdapter().getItem(i)).name)) {
					return tags.performItemClick(null, i, i);
				}
			}
			return false;
		});
	}

	private void only(ListView list, String title) throws Exception {
		Host.waitFor(() -> titles(list).equals(Collections.singletonList(title)));
	}

	/** Pulls the list as a finger would: the listener that the release of a pull calls. */
	@SuppressWarnings("unchecked")
	private void pull(Activity screen, boolean up) throws Exception {
		PullToRefreshListView ptr = (PullToRefreshListView) screen.findViewById(R.id.list);
		// The listener is private in PullToRefreshBase, so reflection reads it; calling it runs
		// the refresh without a touch gesture, and a renamed field would throw
		// NoSuchFieldException.
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(ptr);
		if (up) {
			listener.onPullUpToRefresh(ptr);
		} else {
			listener.onPullDownToRefresh(ptr);
		}
	}

	private static List<String> titles(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items that are not NewsTrainEntity are skipped, so header rows never show up as
			// titles.
			if (list.getAdapter().getItem(i) instanceof NewsTrainEntity) {
				out.add(((NewsTrainEntity) list.getAdapter().getItem(i)).title);
			}
		}
		return out;
	}

	private static List<String> comments(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof CommentEntity) {
				out.add(((CommentEntity) list.getAdapter().getItem(i)).comment);
			}
		}
		return out;
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String toast() {
		// The text is read from the custom toast view's common_toast_text; null means no toast has
		// been shown yet.
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_text)).getText().toString();
	}
}
