/*
 * Composes and sends a post, reply or message selected by the "type" extra (0, 1 or 2); images can
 * be attached only when type is 0, up to three of them. The header's right button trims and checks
 * the text, may ask whether to post anonymously, and then calls send, which queues a multipart
 * GET_ADD_CONTACT task on MainService. refresh closes the screen with RESULT_OK when the server
 * status is "200". Images come back through onActivityResult, which compresses or scales them and
 * appends a path to imageList and a bitmap to bitList together, then redraws the thumbnail row
 * with addImageItem. The camera output path is kept in saved instance state so it survives
 * recreation while the camera is open.
 */
package com.calbenex.tongfayongren.activity.contact;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.FileUtils;
import com.calbenex.lib.util.ImageUtils;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.TextUtils;
import com.calbenex.lib.view.BaseDialog;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.SimpleStringAdapter;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.entity.StringEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.view.dialog.SimpleListDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class ReplyOrPushActivity extends BaseActivity {

	/**
	 * Request codes: the picker dialog starts FROMALBUM1 (4) and FROMCAMERA1 (3); onActivityResult
	 * also handles FROMALBUM and FROMCAMERA and skips EDITUSERINFO.
	 */
	protected static final int FROMALBUM = 0; // 从相册中找头像
	protected static final int FROMCAMERA = 1; // 从拍照获得的头像
	protected static final int FROMCAMERA1 = 3; // 从相机获得照片对话框
	private static final int FROMALBUM1 = 4; // 从相册获得照片对话框
	protected static final int EDITUSERINFO = 2; // 编辑用户信息返回
	protected String mTakePicturePath; // 相机拍摄的路径
	/**
	 * Folder for compressed copies; it ends with a separator so compressPic can append a bare file
	 * name.
	 */
	public static final String IMAGE_CAMERA_PATH = MainApplication.mImagePath
			+ File.separator + "camera" + File.separator;

	private HeaderLayout mHeaderLayout;

	private EditText edit; // 内容
	private String content; // 内容
	private LinearLayout addImageLl; // 图片列表
	/**
	 * imageList and bitList are parallel: index i holds an upload path and its thumbnail, and
	 * every add or remove touches both so addImageItem and send stay aligned.
	 */
	private List<String> imageList;
	private List<Bitmap> bitList;
	/**
	 * type picks the title, which extras are read, whether the image row is shown and whether
	 * target fields are sent.
	 */
	private int type;// 0：发布消息，1：回复，2：留言
	private int moudleId;// 模块id
	private int targetId; // 文章id或者留言id
	private int userId; // 回复用户id
	private String userName; // 回复用户名
	/**
	 * Set just before each send call and sent as "true" or "false".
	 */
	private Boolean isAnonymous = false;//是否匿名
	private Boolean canAnonymous = false;//是否支持匿名
	private Intent intent;
	private SimpleStringAdapter adapter; // 弹出框ListViewAdapter
	private SimpleListDialog mSimpleListDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_or_push);

		// Restores the camera path that FROMCAMERA1 needs if the activity was recreated during
		// capture.
		if (savedInstanceState != null) {
			mTakePicturePath = savedInstanceState.getString("mTakePicturePath");
		}

		intent = getIntent();

		adapter = new SimpleStringAdapter(this);

		type = intent.getIntExtra("type", 0);
		moudleId = intent.getIntExtra("moduleId", 0);
		canAnonymous = intent.getBooleanExtra("canAnonymous", false);

		initView();
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mTakePicturePath", mTakePicturePath);
	}

	@Override
	public void initView() {
		// 获取头部导航条
		mHeaderLayout = (HeaderLayout) findViewById(R.id.login_head_layout);
		edit = (EditText) findViewById(R.id.edit);
		addImageLl = (LinearLayout) findViewById(R.id.linearll);

		mHeaderLayout.initLeftTextMiddleTextRightText("返回",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, "", "发表", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Trimmed first, so whitespace-only text fails check.
						content = edit.getText().toString().trim();
						if (check()) {
							// With anonymity allowed the choice dialog calls send; otherwise the
							// post is always sent as not anonymous.
							if(canAnonymous) {
								showChooseDialog();
							} else {
								isAnonymous = false;
								send();
							}
						}

					}
				});

		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

		switch (type) {// 0:发布消息，1:回复，2:留言
		case 0:
			mHeaderLayout.setTitle("发布消息");
			break;
		case 1:
			mHeaderLayout.setTitle("回复");
			// Types 1 and 2 read the same extras; type 0 leaves targetId and userId at 0 and
			// userName null, which send never uses for that type.
			targetId = intent.getIntExtra("targetId", 0);
			userId = intent.getIntExtra("userId", 0);
			userName = intent.getStringExtra("userName");
			break;
		case 2:
			mHeaderLayout.setTitle("留言");
			targetId = intent.getIntExtra("targetId", 0);
			userId = intent.getIntExtra("userId", 0);
			userName = intent.getStringExtra("userName");
			break;
		default:
			break;
		}

	}

	protected void showChooseDialog() {
		final BaseDialog mDialog = new BaseDialog(this);
		mDialog.setTitle("选择发布类型");
		mDialog.setMessage("是否匿名发表？");
		mDialog.setButton1("匿名", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The flag is set before send because send reads it when building the request.
				isAnonymous = true;
				send();
				mDialog.dismiss();
			}
		});
		mDialog.setButton3("不匿名", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isAnonymous = false;
				send();
				mDialog.dismiss();
			}
		});
		mDialog.show();
	}

	private boolean check() {
		boolean flag = true;
		if (TextUtils.isEmpty(content)) {
			flag = false;
			showCustomToast("内容不能为空");
		}
		return flag;
	}

	@Override
	public void initData() {
		imageList = new ArrayList<String>();
		bitList = new ArrayList<Bitmap>();
		// Only type 0 shows the image row, so for other types imageList stays empty and nothing is
		// attached.
		if (type != 0) {
			addImageLl.setVisibility(View.GONE);
		} else
			addImageItem();
	}

	private void send() {
		showLoadingDialogNotCancel("发送中");

		RequestParams params = new RequestParams();

		params.put("moduleId", moudleId+"");
		// Target fields go only with replies and messages.
		if (type != 0) {
			params.put("targetId", targetId + "");
			params.put("targetUserId", userId + "");
			params.put("targetUserName", userName);
		}
		try {
			// Up to three files are attached as picUpLoad1 to picUpLoad3, e.g. two images give
			// picUpLoad1, picUpLoad2 and picSize "2"; if a file is not found the trace is printed
			// and the request still goes out with the files added before it.
			if (imageList.size() > 0) {
				params.put("picUpLoad1", new File(imageList.get(0)));
			}
			if (imageList.size() > 1) {
				params.put("picUpLoad2", new File(imageList.get(1)));
			}
			if (imageList.size() > 2) {
				params.put("picUpLoad3", new File(imageList.get(2)));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// picSize is left out entirely when there are no images.
		if (imageList.size() > 0) {
			params.put("picSize", imageList.size() + ""); // 图片数量
		}
		params.put("content", content);
		params.put("isAnonymous", isAnonymous + "");
		
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_ADD_CONTACT);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[GET_ADD_CONTACT] " + params.toString());

	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		dismissLoadingDialog();
		// Success needs both errorCode 1000 and a result status of "200".
		if (msg.errorCode == 1000) {
			switch (msg.what) {
			case RequestTaskConstant.GET_ADD_CONTACT: {// 发表内容
				SimpleResultEntity result = (SimpleResultEntity) msg.obj;
				if (result != null && result.getStatus().equals("200")) {
					// RESULT_OK tells the caller to reload its list.
					setResult(Activity.RESULT_OK);
					finish();
					showCustomToast("发送成功");
				} else
					showCustomToast("发送失败，请重试");
			}
				break;
			}
		} else {
			// Any failure while offline shows the network message, whatever the error code.
			if (!NetStateUtils.hasNetWorkConnection(this)) {
				showCustomToast(R.string.link_error);
			} else {
				showCustomToast(R.string.appcenter_error);
			}
		}
	}

	/**
	 * 添加图片选项
	 */
	private void addImageItem() {
		// The row is rebuilt from the lists each time rather than updated in place.
		if (addImageLl.getChildCount() > 0) {
			addImageLl.removeAllViews();
		}

		for (int i = 0; i < imageList.size(); i++) {
			// Each delete listener captures its index; deleting one image rebuilds the row, so the
			// remaining images get new listeners with renumbered indices, e.g. deleting index 0 of
			// two leaves one image bound to index 0.
			final int position = i;
			View view = LayoutInflater.from(this).inflate(
					R.layout.proof_item, null);
			((ImageView) view.findViewById(R.id.picture))
					.setImageBitmap(bitList.get(i));
			((ImageView) view.findViewById(R.id.delete))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							imageList.remove(position);
							bitList.remove(position);
							addImageItem();
						}
					});
			addImageLl.addView(view);
		}

		// The add tile appears only while there are fewer than three images, which is what caps
		// attachments at three; its delete icon is hidden.
		if (imageList.size() < 3) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.proof_item, null);
			((ImageView) view.findViewById(R.id.delete))
					.setVisibility(View.GONE);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPicDialog();
				}
			});

			addImageLl.addView(view);
		}
	}

	/**
	 * 弹出拍照或者选取框选项
	 */
	protected void showPicDialog() {
		// Dismisses any earlier dialog so only one picker is open.
		if (mSimpleListDialog != null) {
			mSimpleListDialog.dismiss();
		}
		mSimpleListDialog = new SimpleListDialog(ReplyOrPushActivity.this);
		// The shared adapter is emptied before the two options are added, so reopening does not
		// duplicate them.
		adapter.clear();
		adapter.add(0, new StringEntity("选取相册图片"));
		adapter.add(1, new StringEntity("现在拍摄"));
		mSimpleListDialog.setTitle("设置头像");
		mSimpleListDialog.setTitleLineVisibility(View.GONE);
		mSimpleListDialog.setAdapter(adapter);
		mSimpleListDialog
				.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
					@Override
					public void onItemClick(int position) {
						// Option 0 opens the gallery under FROMALBUM1; otherwise takePicture
						// starts the camera and its path is kept for FROMCAMERA1.
						if (position == 0) { // 选择本地照片
							Intent intent = new Intent(Intent.ACTION_PICK,
									android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, FROMALBUM1);
						} else {
							mTakePicturePath = takePicture(ReplyOrPushActivity.this);
						}
					}

				});
		mSimpleListDialog.show();

	}

	/**
	 * 选择照片、拍照
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results and EDITUSERINFO returns are ignored.
		if (requestCode != EDITUSERINFO && resultCode == RESULT_OK) {
			switch (requestCode) {
			// Scales the picked image to 100x100 and writes it as PNG, named from the user name,
			// the current time and "picture.png".
			case FROMALBUM: // 本地获取头像
				if (data != null) {
					FileOutputStream fos = null;
					try {
						Bitmap Bmp = ImageUtils
								.zoomBitmap(
										MediaStore.Images.Media.getBitmap(
												this.getContentResolver(),
												data.getData()), 100, 100);
						File path = new File(MainApplication.mImagePath);
						String filepath = MainApplication.mImagePath
								+ "/"
								+ MainApplication.getInstance().userInfo
										.getUserName()
								+ System.currentTimeMillis() + "picture.png";
						File file = new File(filepath);

						if (!path.exists()) {
							path.mkdirs();
						}
						if (!file.exists()) {
							file.createNewFile();
						}

						fos = new FileOutputStream(file);
						if (fos != null) {
							Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
							fos.flush();
							fos.close();

							bitList.add(Bmp);
						}
						imageList.add(filepath);
						addImageItem();
					} catch (Exception e) {
						e.printStackTrace();
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException ignored) {
							}
						}
					}
				}
				break;
			case FROMCAMERA: // 拍照获取头像
				if (data != null) {
					FileOutputStream fos = null;
					try {
						// Without mounted storage this returns from the whole method and nothing
						// is added.
						String sdStatus = Environment.getExternalStorageState();
						if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
							return;
						}
						Bitmap Bmp = ImageUtils
								.zoomBitmap(
										(Bitmap) data.getExtras().get("data"),
										100, 100);
						File path = new File(MainApplication.mImagePath);

						String filepath = MainApplication.mImagePath
								+ System.currentTimeMillis() + "picture.png";
						File file = new File(filepath);
						if (!path.exists()) {
							path.mkdirs();
						}
						if (!file.exists()) {
							file.createNewFile();
						}

						fos = new FileOutputStream(file);
						if (fos != null) {
							Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
							fos.flush();
							fos.close();

							bitList.add(Bmp);
						}
						imageList.add(filepath);
						addImageItem();
					} catch (Exception e) {
						e.printStackTrace();
						if (fos != null) {
							try {
								fos.close();
							} catch (IOException ignored) {
							}
						}
					}
				}
				break;
			case FROMCAMERA1:
				// Uses the path saved by takePicture, compresses it into IMAGE_CAMERA_PATH, and
				// builds a 100x100 thumbnail from the compressed copy.
				String localTempImgFileName = mTakePicturePath;
				final String picPath = compressPic(localTempImgFileName, IMAGE_CAMERA_PATH);
				Bitmap Bmp = convertToBitmap(picPath,100,100);
				bitList.add(Bmp);
				imageList.add(picPath);
				addImageItem();
				break;
			case FROMALBUM1:
				if (data != null) {
					ContentResolver resolver = getContentResolver();
					try {
						// The bitmap for the thumbnail comes from the content URI, while the file
						// path to compress comes from the DATA column.
						Uri originalUri = data.getData();
						Bitmap bm = MediaStore.Images.Media.getBitmap(resolver,
								originalUri); // 先得到bitmap图片
						String[] proj = { MediaStore.Images.Media.DATA };

						Cursor cursor = managedQuery(originalUri, proj, null,
								null, null);
						// A null cursor, an empty cursor or a null path each stop here and leave
						// both lists unchanged.
						if (cursor == null) {
							break;
						}
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						if (!cursor.moveToFirst()) {
							break;
						}
						String filePath = cursor.getString(column_index);
						if (filePath == null) {
							break;
						}
						final String savedPath = compressPic(filePath, IMAGE_CAMERA_PATH);
						bitList.add(bm);
						imageList.add(savedPath);
						addImageItem();
					} catch (IOException e) {
						Log.e("Calbenex_BaseActivity", e.toString());
					}
				}
				break;
			}
		}
	}

	/**
	 * 拍照，返回照片保存路径
	 */
	public String takePicture(Activity mContext) {
		// The file is named with a random UUID; EXTRA_OUTPUT is set only if the file was created,
		// but the path is returned either way.
		FileUtils.createDir(new File(MainApplication.mImagePath));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String path = MainApplication.mImagePath
				+ UUID.randomUUID().toString() + "jpg";
		File file = FileUtils.createNewFile(path);
		if (file != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		}
		mContext.startActivityForResult(intent, FROMCAMERA1);
		return path;
	}
	
	/**
	 * 压缩图片，失败时返回原路径
	 */
	private String compressPic(String picPath, String savePath) {
		// The image is reduced and saved as "<current millis>.jpg" under savePath; if saving fails
		// the original path is returned, so the caller still uploads the uncompressed file.
		final Bitmap image = ImageUtils.getSmallBitmap(picPath);
		final String newFileName = System.currentTimeMillis() + ".jpg";
		String zipPicPath = savePath + newFileName;
		boolean flag = ImageUtils.saveBitmapToFolder(image, savePath,
				newFileName);
		showLogDebug("compress pic " + flag + " path:" + zipPicPath);
		if (!flag) {
			zipPicPath = picPath;
		}

		return zipPicPath;
	}
	
	/**
	 * 根据图片的地址 以及 想要的大小 返回一个图片对象
	 */
	public Bitmap convertToBitmap(String path, int w, int h) {
		// The first decode reads only the dimensions, which are then used to pick a sample size
		// before the real decode.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// 设置为true,decodeFile先不创建内存,只获取一些解码边界信息即图片大小信息
		opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		BitmapFactory.decodeFile(path, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;
		// 设置缩放比
		float scaleWidth = 0f;
		float scaleHeight = 0f;
		// Ratios are computed only when the image is larger than the target, e.g. 400x300 against
		// 100x100 gives 4 and 3; a smaller image keeps 0.
		if (width > w || height > h) {
			// 注意这里，一定要设置为float或double类型的，要不结果为0
			scaleWidth = ((float) width) / w;
			scaleHeight = ((float) height) / h;
		}

		// 正式解码图片
		opts.inJustDecodeBounds = false;
		// 如果输出比例变为2，那么输出宽高都为原图的一半
		float scale = Math.max(scaleWidth, scaleHeight);
		// The larger ratio is truncated, e.g. 4 or 2.5 → 2; 0 decodes at full size, so 400x300 is
		// decoded at 100x75.
		opts.inSampleSize = (int) scale;
		//弱引用，当jvm内存不足时，对象会被回收。
		WeakReference<Bitmap> weak = new WeakReference<Bitmap>(BitmapFactory
				.decodeFile(path, opts));
		// The reference is read right after decoding; if it is already cleared, the file is
		// decoded again.
		Bitmap drawPic = weak.get(); // 获取变量
		if (drawPic == null) {
			drawPic = BitmapFactory.decodeFile(path, opts);
		}
		// Null means the file could not be decoded; otherwise the bitmap is stretched to exactly w
		// by h, e.g. 100x75 becomes 100x100 without keeping the aspect ratio.
		if (drawPic == null) {
			return null;
		}
		// 拉伸到指定大小
		return Bitmap.createScaledBitmap(drawPic, w, h, true);
	}


}
