/*
 * Exercises the exchange centre end to end. Each test runs logged in and walks from the main
 * screen's tile through the module grid into a module's post list, where rows are found by their
 * content text. Screens are built from the intents their callers started, and results go back by
 * hand through receiveResult; popups, dialogs and toasts are reached through Robolectric's
 * shadows. Posts and replies carry System.nanoTime in their text, so a wait cannot match text left
 * on the server by another run. Picture picking is served by the nested Gallery provider, which
 * answers every query with one file.
 */
package com.calbenex.tongfayongren.activity.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbenex.tongfayongren.Host;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.MainActivity;
import com.calbenex.tongfayongren.entity.PhotosEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/** The exchange centre, from the main screen, logged in as 张三, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {

	/** The seeded question of 李四 in module 1 (求职交流). */
	private static final String QUESTION = "有人了解天府大道附近的软件公司吗？";

	/** The seeded answer of 张三 to it. */
	private static final String ANSWER = "那边软件公司挺多，可以看看本应用的职位列表。";

	@Before
	public void start() throws Exception {
		Host.start();
		// Logging in here means every test, and every screen it builds, runs as the same account.
		Host.login("13800000001", "abc123", 0);
	}

	@After
	public void stop() throws Exception {
		Host.stop();
	}

	/** The main screen's tile opens the modules; a module opens its posts. */
	@Test
	public void browsesModulesAndOpensOne() throws Exception {
		// Grid position 1 is the module without replies. Its intent carries id 2, canReply false
		// and canAnonymous true.
		Intent list = moduleIntent(1);
		assertEquals(ContactListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(2, list.getIntExtra("id", 0));
		assertEquals("政策咨询", list.getStringExtra("name"));
		// Each default is the opposite of the expected value, so a missing extra fails the check.
		assertTrue(!list.getBooleanExtra("canReply", true) && list.getBooleanExtra("canAnonymous", false));
	}

	/** All posts with their replies, the list of a module without replies, mine, and deleting mine. */
	@Test
	public void browsesPostsAndMineAndDeletesMine() throws Exception {
		ContactListActivity list = module(0);
		View question = row(list, QUESTION);
		// texts joins each reply row's name and content with no separator. The name text puts the
		// replier and the replied-to around "回复" followed by two spaces.
		assertTrue(texts((ViewGroup) question.findViewById(R.id.replyLl)).contains("张三 回复  李四"));
		ContactListActivity noReply = module(1);
		assertTrue(rows(noReply).getCount() > 0);
		// getView with no parent inflates a fresh row; in this module the reply button is hidden.
		assertEquals(View.GONE, rows(noReply).getView(0, null, null).findViewById(R.id.reply_to_host).getVisibility());

		String mine = "我的帖子 " + System.nanoTime();
		// The neutral button publishes under the user's name, as the name check in the picture
		// test shows.
		send(list, compose(list), mine, DialogInterface.BUTTON_NEUTRAL);
		Host.waitFor(() -> find(list, mine) >= 0);
		// The belongme entry keeps only the user's own posts, so the seeded question written by
		// another account must drop out.
		menu(list, R.id.belongme);
		Host.waitFor(() -> find(list, QUESTION) < 0 && find(list, mine) >= 0);
		row(list, mine).findViewById(R.id.delete).performClick();
		// The delete confirmation is the latest dialog; its right button confirms the deletion.
		ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
		// toast() returns null until a toast appears; calling equals on the literal keeps that
		// case false.
		Host.waitFor(() -> "删除成功".equals(toast()));
		// The count check also waits for the reloaded list to hold rows again.
		Host.waitFor(() -> find(list, mine) < 0 && rows(list).getCount() > 0);
	}

	/** Searching posts by a typed word, and by voice (the recognizer drops the closing stop). */
	@Test
	public void searchesPostsTypedOrByVoice() throws Exception {
		ContactListActivity list = module(0);
		menu(list, R.id.search);
		ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		((EditText) search.findViewById(R.id.search_content)).setText("软件公司");
		search.findViewById(R.id.search).performClick();
		Host.waitFor(() -> find(search, QUESTION) >= 0);

		((EditText) search.findViewById(R.id.search_content)).setText("");
		search.findViewById(R.id.search).performClick();
		AlertDialog voice = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(voice).getView()).setText("天府大道");
		voice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The text reaches the search box through the main looper, so the looper is idled before
		// the box is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("天府大道", ((EditText) search.findViewById(R.id.search_content)).getText().toString());
		search.findViewById(R.id.search).performClick();
		// The voice search must give exactly one row, and that row is the seeded question at index
		// 0.
		Host.waitFor(() -> rows(search).getCount() == 1 && find(search, QUESTION) == 0);
	}

	/** A post with three pictures (two from the gallery, one from the camera) shows in the module; a picture opens the browser. */
	@Test
	public void publishesPostWithThreePictures() throws Exception {
		ContactListActivity list = module(0);
		ReplyOrPushActivity push = compose(list);
		LinearLayout pictures = (LinearLayout) push.findViewById(R.id.linearll);
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
		writePicture(picture);
		// The static field must be set before the provider is queried, because every URI resolves
		// to this file.
		Gallery.picture = picture;
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		for (int n = 0; n < 3; n++) {
			// The last child is always the add tile; each tap opens the dialog that chooses
			// gallery or camera.
			pictures.getChildAt(pictures.getChildCount() - 1).performClick();
			ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
			// Item 0 picks from the gallery and item 1 uses the camera: for n = 0, 1, 2 this gives
			// gallery, gallery, camera.
			choices.performItemClick(null, n < 2 ? 0 : 1, 0);
			Intent pick = shadowOf(push).getNextStartedActivity();
			if (n < 2) {
				assertEquals(Intent.ACTION_PICK, pick.getAction());
				shadowOf(push).receiveResult(pick, Activity.RESULT_OK,
						new Intent().setData(Uri.parse("content://media/external/images/media/" + (n + 1))));
			} else {
				assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
				// The app names the camera's output file in EXTRA_OUTPUT; the test writes a
				// picture there and returns no data, as a camera app would.
				writePicture(new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
				shadowOf(push).receiveResult(pick, Activity.RESULT_OK, null);
			}
		}
		// three pictures: no tile to add a fourth
		assertEquals(3, pictures.getChildCount());
		assertEquals(View.VISIBLE, pictures.getChildAt(2).findViewById(R.id.delete).getVisibility());

		// Sending with no text shows a toast and leaves the compose screen open, so send() can
		// reuse it.
		push.findViewById(R.id.header_bar_rightbutton).performClick();
		assertEquals("内容不能为空", toast());
		String text = "带图片的帖子 " + System.nanoTime();
		send(list, push, text, DialogInterface.BUTTON_NEUTRAL);
		Host.waitFor(() -> find(list, text) >= 0);
		View post = row(list, text);
		assertEquals("张三", ((TextView) post.findViewById(R.id.name)).getText().toString());
		ViewGroup shown = (ViewGroup) post.findViewById(R.id.pictureLl);
		assertEquals(3, shown.getChildCount());
		shown.getChildAt(1).findViewById(R.id.picture).performClick();
		Intent browse = shadowOf(list).getNextStartedActivity();
		ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, browse).setup().get();
		// The index is 1-based over the count: the second of three pictures shows "2/3".
		assertEquals("2/3", ((TextView) browser.findViewById(R.id.image_index)).getText().toString());
		// the full-size picture the browser loads is the one uploaded
		HttpURLConnection c = (HttpURLConnection) new URL(((PhotosEntity) ((List<?>) browse.getSerializableExtra("images")).get(1))
				.getPath()).openConnection();
		// A 200 response with a positive length shows the uploaded file is served at the path in
		// the "images" extra.
		assertEquals(200, c.getResponseCode());
		assertTrue(c.getContentLength() > 0);
	}

	/** The inline box replies to a post anonymously and to a reply by name; an empty reply is refused. */
	@Test
	public void repliesToPostAndToReply() throws Exception {
		ContactListActivity list = module(0);
		row(list, QUESTION).findViewById(R.id.reply_to_host).performClick();
		// The reply box is a PopupWindow, found as the application's latest one.
		PopupWindow box = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		box.getContentView().findViewById(R.id.send_to).performClick();
		assertEquals("回复不能为空", toast());
		String anonymous = "匿名回复 " + System.nanoTime();
		((EditText) box.getContentView().findViewById(R.id.input)).setText(anonymous);
		box.getContentView().findViewById(R.id.send_to).performClick();
		// The positive button sends anonymously, so the reply row's name shows "匿名".
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.waitFor(() -> find(list, QUESTION) >= 0
				&& texts((ViewGroup) row(list, QUESTION).findViewById(R.id.replyLl)).contains("匿名 回复  李四" + anonymous));

		ViewGroup replies = (ViewGroup) row(list, QUESTION).findViewById(R.id.replyLl);
		// A reply row's own reply button reuses the same popup, so the box's input is set again
		// below.
		replies.getChildAt(0).findViewById(R.id.reply).performClick();
		String named = "回复匿名 " + System.nanoTime();
		((EditText) box.getContentView().findViewById(R.id.input)).setText(named);
		box.getContentView().findViewById(R.id.send_to).performClick();
		// The neutral button sends under the user's name.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		Host.waitFor(() -> find(list, QUESTION) >= 0
				&& texts((ViewGroup) row(list, QUESTION).findViewById(R.id.replyLl)).contains("张三 回复  匿名" + named));
	}

	/** A thread lists its replies and takes a message and a reply to a reply; a module without replies opens the read-only answer. */
	@Test
	public void opensThreadAndLeavesMessage() throws Exception {
		ContactListActivity list = module(0);
		row(list, QUESTION).findViewById(R.id.comment).performClick();
		AnswerListActivity thread = Robolectric.buildActivity(AnswerListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		Host.waitFor(() -> find(thread, ANSWER) >= 0);

		row(thread, ANSWER).findViewById(R.id.reply).performClick();
		Intent answer = shadowOf(thread).getNextStartedActivity();
		// Type 1 marks a reply to a reply and type 2, checked below, a new message.
		assertEquals(1, answer.getIntExtra("type", -1));
		String reply = "回复 " + System.nanoTime();
		// a reply from the thread's row is never anonymous: no choice is offered
		send(null, Robolectric.buildActivity(ReplyOrPushActivity.class, answer).setup().get(), reply, 0);

		thread.findViewById(R.id.header_bar_rightbutton).performClick();
		Intent leave = shadowOf(thread).getNextStartedActivity();
		assertEquals(2, leave.getIntExtra("type", -1));
		String message = "留言 " + System.nanoTime();
		// Here the positive button sends the message anonymously, which is why its row's name
		// starts with "匿名".
		send(thread, Robolectric.buildActivity(ReplyOrPushActivity.class, leave).setup().get(), message, DialogInterface.BUTTON_POSITIVE);
		Host.waitFor(() -> find(thread, message) >= 0 && find(thread, reply) >= 0);
		assertEquals("张三 回复  张三", name(thread, reply));
		assertEquals("匿名 回复  李四", name(thread, message));

		ContactListActivity noReply = module(1);
		row(noReply, "灵活就业人员可以自己缴纳社保吗？").findViewById(R.id.comment).performClick();
		AnswerOnlyActivity only = Robolectric.buildActivity(AnswerOnlyActivity.class,
				shadowOf(noReply).getNextStartedActivity()).setup().get();
		// This post opens AnswerOnlyActivity, which loads the answer into its WebView through
		// loadDataWithBaseURL.
		assertTrue(shadowOf((WebView) only.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("灵活就业人员可持身份证"));
	}

	// ---- steps ----

	/** The main screen's exchange tile, then the module at the position in the grid: the started intent. */
	private static Intent moduleIntent(int position) throws Exception {
		// Each call builds a new main screen, so every module list starts from a fresh centre.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.law_inquire_main_button).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ContactCenterActivity.class.getName(), next.getComponent().getClassName());
		ContactCenterActivity centre = Robolectric.buildActivity(ContactCenterActivity.class, next).setup().get();
		GridView grid = (GridView) centre.findViewById(R.id.gridview);
		// The grid must hold at least two modules, because the tests use positions 0 and 1.
		Host.waitFor(() -> grid.getAdapter().getCount() >= 2);
		// An item view is inflated with the grid as parent and passed along with the position and
		// id.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		return shadowOf(centre).getNextStartedActivity();
	}

	/** A module's post list, loaded. */
	private static ContactListActivity module(int position) throws Exception {
		ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, moduleIntent(position)).setup().get();
		Host.waitFor(() -> rows(list).getCount() > 0);
		return list;
	}

	/** Opens the header menu and taps an entry. */
	private static void menu(ContactListActivity list, int entry) {
		list.findViewById(R.id.header_bar_rightbutton).performClick();
		// The header menu is a PopupWindow; the entry is looked up in the application's latest
		// popup.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
	}

	/** The menu's "send": the compose screen for a new post. */
	private static ReplyOrPushActivity compose(ContactListActivity list) {
		menu(list, R.id.send);
		return Robolectric.buildActivity(ReplyOrPushActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	/** Writes the text, taps 发表 and the anonymity choice (0: none offered); once the screen closed, hands its result to the caller (if any). */
	private static void send(Activity caller, ReplyOrPushActivity push, String text, int choice) throws Exception {
		((EditText) push.findViewById(R.id.edit)).setText(text);
		push.findViewById(R.id.header_bar_rightbutton).performClick();
		// Choice 0 means no anonymity dialog is expected; any other value is the button to press
		// in it.
		if (choice != 0) {
			ShadowAlertDialog.getLatestAlertDialog().getButton(choice).performClick();
		}
		Host.waitFor(push::isFinishing);
		// The caller is only sent a result if the screen finished with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(push).getResultCode());
		if (caller != null) {
			// push.getIntent() is the intent the caller started, so the result matches its
			// request.
			shadowOf(caller).receiveResult(push.getIntent(), Activity.RESULT_OK, null);
		}
	}

	private static String name(Activity screen, String content) {
		return ((TextView) row(screen, content).findViewById(R.id.name)).getText().toString();
	}

	private static Adapter rows(Activity screen) {
		ListView lv = ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
		// Header views make the ListView wrap its adapter; unwrapping it makes position 0 the
		// first post instead of a header.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/** Index of the row whose text is the given one, or -1. */
	private static int find(Activity screen, String content) {
		Adapter a = rows(screen);
		for (int n = 0; n < a.getCount(); n++) {
			// Each row is inflated afresh. With duplicate contents, the lowest index wins.
			if (content.equals(((TextView) a.getView(n, null, null).findViewById(R.id.content)).getText().toString())) {
				return n;
			}
		}
		return -1;
	}

	private static View row(Activity screen, String content) {
		int n = find(screen, content);
		// The message names the content that no row holds.
		assertTrue("no row " + content, n >= 0);
		return rows(screen).getView(n, null, null);
	}

	/** The name and content texts of the reply rows, joined per row. */
	private static String texts(ViewGroup replies) {
		StringBuilder b = new StringBuilder();
		for (int n = 0; n < replies.getChildCount(); n++) {
			b.append(((TextView) replies.getChildAt(n).findViewById(R.id.name)).getText())
					.append(((TextView) replies.getChildAt(n).findViewById(R.id.content)).getText()).append('\n');
		}
		return b.toString();
	}

	private static String toast() {
		// Gives null while no toast has been shown since the last reset.
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.common_toast_text)).getText().toString();
	}

	private static void writePicture(File file) throws Exception {
		// mkdirs covers the camera's output path, whose directory may not exist yet.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 40×30 ARGB_8888 bitmap is written as PNG, a lossless format, so the quality
			// argument of 100 does not change the output.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The phone's gallery: every picture it hands out is the one file. */
	public static class Gallery extends ContentProvider {
		static File picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// One row with a DATA column holding the file path, whatever the URI, projection or
			// selection.
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			c.addRow(new Object[] {picture.getPath()});
			return c;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// Every URI opens the same file in read-only mode.
			return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		/**
		 * Writes change nothing: insert returns null, and delete and update report zero rows.
		 */
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
