/*
 * Shows one resume's name and head picture, and opens the screens that edit each of its sections.
 * The resume object arrives through the application-wide store, under a key passed in the intent
 * extras, and is put back under that key when state is saved. Renames and picture uploads are
 * queued as tasks on MainService. Their outcome comes back through refresh, which updates the
 * shared mResumeEntity, saves it through the resume DAO and updates the views. A picture is chosen
 * through startActivityForResult; onActivityResult writes it to a PNG file and upLoadHeadPic sends
 * that file.
 */
package com.calbenex.tongfayongren.myresume;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.ImageUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.view.BaseDialog;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.SimpleStringAdapter;
import com.calbenex.tongfayongren.entity.HeadPicEntity;
import com.calbenex.tongfayongren.entity.PostBackEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.entity.StringEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.util.UrlComplete;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.view.dialog.SimpleListDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class CreateResumeActivity extends BaseActivity {

    private HeaderLayout mHeaderLayout;
    private ImageView mHeadPicture;
    private TextView mResumeName;
    private TextView mEditResumeName;
    private RelativeLayout mPersonalInfo;
    private RelativeLayout mEducationInfo;
    private RelativeLayout mWorkInfo;
    private RelativeLayout mLanguageAbility;
    private RelativeLayout mWorkWishes;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult, so the
     * two values must stay distinct.
     */
    private static final int FROMALBUM = 0;// 从相册选取
    private static final int FROMCAMERA = 1;// 拍照

    /**
     * Holds the rename dialog. initData creates a first one so that the dismiss call at the end of
     * onActivityResult always has a non-null dialog.
     */
    private BaseDialog mDialog;
    private SimpleListDialog mSimpleListDialog;
    /**
     * Built once in onCreate, then cleared and refilled each time the picture is tapped.
     */
    private SimpleStringAdapter adapter;
    
    /**
     * Shared state for the whole screen: it is loaded in initData, changed by server replies in
     * refresh, persisted through the DAO, and handed on to PersonalInfoActivity through the store.
     */
    private ResumeEntity mResumeEntity;
    /**
     * Set by the rename dialog's confirm button just before the request is queued. It is copied
     * into the entity only after the server reports success.
     */
    private String newResumeName;

    /**
     * Callback for finished MainService tasks. Any errorCode other than 1000 counts as a failure;
     * on success msg.what selects which task's result msg.obj holds.
     */
    @Override
    public void refresh(TaskMessage msg, Object... param) {
        super.refresh(msg, param);
        dismissLoadingDialog();
        if (msg.errorCode != 1000) {
            dismissLoadingDialog();
            // A 300 code shows the network message only when the device really has no connection;
            // every other failure shows the generic login_fail message.
            if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
                showCustomToast(R.string.net_error);
            } else {
                showCustomToast(R.string.login_fail);
            }
        } else {
            switch (msg.what) {
            case RequestTaskConstant.SET_RESUME_NAME:
                PostBackEntity entity = (PostBackEntity) msg.obj;
                if (entity != null) {
                    // The reply carries only a refresh time, so the name comes from newResumeName,
                    // the value the user confirmed.
                    mResumeEntity.setFreshTime(entity.getRefresh_time());
                    mResumeEntity.setResumeName(newResumeName);
                    mResumeName.setText(mResumeEntity.getResumeName());
                    // Writes the whole updated entity to local storage, so the new refresh time
                    // and name outlive this screen.
                    MainApplication.getInstance().getResumeInfoDao().insert(mResumeEntity);
                    showCustomToast(getResources().getString(R.string.set_success));
                }
                break;
            case RequestTaskConstant.UPLOAD_HEAD_PIC:
                HeadPicEntity headPicEntity = (HeadPicEntity) msg.obj;
                if (headPicEntity != null) {
                    mResumeEntity.setFreshTime(headPicEntity.getFreshTime());
                    mResumeEntity.setHeadPic(headPicEntity.getHeadPic());
                    // Replaces the local bitmap set in onActivityResult with the server copy,
                    // loaded from the path returned by the upload.
                    ImageLoader.getInstance().displayImage(UrlComplete.ImageUrl(headPicEntity.getHeadPic()), mHeadPicture,
                            ((MainApplication)getApplicationContext()).options);
                    MainApplication.getInstance().getResumeInfoDao().insert(mResumeEntity);
                    showCustomToast(getResources().getString(R.string.set_success));
                } else {
                    showCustomToast(getResources().getString(R.string.set_fail));
                }
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_resume);
        adapter = new SimpleStringAdapter(this);
        initView();
        initData();
    }

    /**
     * Puts the entity back into the store under the same key that initData removed, so a recreated
     * activity can find it again in initData.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            MainApplication.getInstance().store.put(bundle.getString("key"), mResumeEntity);
        }
    }

    @Override
    public void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
        mHeaderLayout.initLeftTextMiddleText(getResources().getString(R.string.back), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, getResources().getString(R.string.resumecenter));
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

        mHeadPicture = (ImageView) findViewById(R.id.head_picture);
        mHeadPicture.setOnClickListener(this);
        mResumeName = (TextView) findViewById(R.id.resume_name);
        mEditResumeName = (TextView) findViewById(R.id.edit_resume_name);
        mEditResumeName.setOnClickListener(this);
        mPersonalInfo = (RelativeLayout) findViewById(R.id.personal_info);
        mPersonalInfo.setOnClickListener(this);
        mEducationInfo = (RelativeLayout) findViewById(R.id.education_info);
        mEducationInfo.setOnClickListener(this);
        mWorkInfo = (RelativeLayout) findViewById(R.id.work_info);
        mWorkInfo.setOnClickListener(this);
        mLanguageAbility = (RelativeLayout) findViewById(R.id.language_ability);
        mLanguageAbility.setOnClickListener(this);
        mWorkWishes = (RelativeLayout) findViewById(R.id.work_wishes);
        mWorkWishes.setOnClickListener(this);
    }

    /**
     * Takes the entity out of the store using the "key" extra and removes that entry, so the store
     * does not keep it. Without extras, a new entity is created for the current user, and its id
     * stays whatever ResumeEntity defaults to.
     */
    @Override
    public void initData() {
        mDialog = new BaseDialog(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mResumeEntity = (ResumeEntity) MainApplication.getInstance().store.get(bundle.getString("key"));
            MainApplication.getInstance().store.remove(bundle.getString("key"));
        } else {
            mResumeEntity = new ResumeEntity();
            mResumeEntity.setUserId(MainApplication.getInstance().userInfo.getId());
        }
        mResumeName.setText(mResumeEntity.getResumeName());
        ImageLoader.getInstance().displayImage(UrlComplete.ImageUrl(mResumeEntity.getHeadPic()), mHeadPicture,
                ((MainApplication)getApplicationContext()).options);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        switch (v.getId()) {
        case R.id.head_picture:
            // Closes any earlier picture dialog before a new one replaces it.
            if (mSimpleListDialog != null) {
                mSimpleListDialog.dismiss();
            }
            mSimpleListDialog = new SimpleListDialog(this);
            // Clearing first keeps repeated taps from stacking duplicate entries. Position 0 picks
            // from the gallery, position 1 opens the camera.
            adapter.clear();
            adapter.add(0, new StringEntity("选取相册图片"));
            adapter.add(1, new StringEntity("现在拍摄"));
            mSimpleListDialog.setTitle("设置头像");
            mSimpleListDialog.setTitleLineVisibility(View.GONE);
            mSimpleListDialog.setAdapter(adapter);
            mSimpleListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Any position other than 0 starts the camera.
                    if (position == 0) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, FROMALBUM);
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, FROMCAMERA);
                    }
                }
            });
            mSimpleListDialog.show();
            break;
        case R.id.edit_resume_name:
            if (mDialog != null) {
                mDialog.dismiss();
            }
            mDialog = new BaseDialog(this);
            mDialog.setTitle(getResources().getString(R.string.set_resume_name));
            mDialog.setDialogContentView(R.layout.include_edittext_dialog);
            // The field is pre-filled with the current name. The confirm handler looks the field
            // up again through mDialog rather than using this local.
            final EditText resumeNameEdit = (EditText) mDialog.findViewById(R.id.edit_resume_name);
            resumeNameEdit.setText(mResumeEntity.getResumeName());
            mDialog.setButton1(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mDialog.dismiss();
                }
            });
            mDialog.setButton2(getResources().getString(R.string.affirm), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Shows a loading dialog that cannot be cancelled. refresh closes it when the
                    // rename task reports back.
                    showLoadingDialogNotCancel(getResources().getString(R.string.setting));
                    newResumeName = ((EditText) mDialog.findViewById(R.id.edit_resume_name)).getText().toString()
                            .trim();
                    editResumeName(newResumeName);
                    mDialog.dismiss();
                }
            });
            mDialog.show();
            break;
        case R.id.personal_info:
            // Personal info receives the whole entity through the store under the fixed key
            // "resume_entity", the same handoff initData reads. The other sections receive only
            // the resume id.
            bundle.putString("key", "resume_entity");
            MainApplication.getInstance().store.put("resume_entity", mResumeEntity);
            intent.putExtras(bundle);
            intent.setClass(this, PersonalInfoActivity.class);
            startActivity(intent);
            break;
        case R.id.education_info:
            bundle.putInt("resumeId", mResumeEntity.getId());
            intent.putExtras(bundle);
            intent.setClass(this, EducationExprienceActivity.class);
            startActivity(intent);
            break;
        case R.id.work_info:
            bundle.putInt("resumeId", mResumeEntity.getId());
            intent.putExtras(bundle);
            intent.setClass(this, WorkExprienceActivity.class);
            startActivity(intent);
            break;
        case R.id.language_ability:
            bundle.putInt("resumeId", mResumeEntity.getId());
            intent.putExtras(bundle);
            intent.setClass(this, LangAbilityActivity.class);
            startActivity(intent);
            break;
        case R.id.work_wishes:
            bundle.putInt("resumeId", mResumeEntity.getId());
            intent.putExtras(bundle);
            intent.setClass(this, WorkWishesActivity.class);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    /**
     * Builds the rename request from the entity's id, sent as a string, and the name held in
     * newResumeName, then queues it as a SET_RESUME_NAME task. The reply arrives in refresh.
     */
    protected void editResumeName(String resumeName) {
        RequestParams params = new RequestParams();
        params.put("id", "" + mResumeEntity.getId());
        params.put("resumeName", newResumeName);
        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.SET_RESUME_NAME);
        MainService.addNewTask(task);
        showLogDebug("CreateResumeActivity:" + params.toString());
    }

    /**
     * Sends the image file at filepath together with the resume id as an UPLOAD_HEAD_PIC task. If
     * the file cannot be attached, the exception is only printed and no task is queued, so refresh
     * never runs for it.
     */
    private void upLoadHeadPic(String filepath) {
        RequestParams params = new RequestParams();
        params.put("id", "" + mResumeEntity.getId());
        try {
            params.put("picUpLoad", new File(filepath));
            TaskEntity task = new TaskEntity(this);
            task.setTaskObj(params);
            task.setTaskID(RequestTaskConstant.UPLOAD_HEAD_PIC);
            MainService.addNewTask(task);
            showLogDebug("CreateResumeActivity:" + params.toString());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the gallery or camera result. It scales the image with zoomBitmap using 100 by 100,
     * saves it as a PNG under MainApplication.mImagePath, shows it at once and starts the upload.
     * Failures show set_fail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, as when the picker is left without a choice, skips all handling,
        // including the final dismiss.
        if (data != null) {
            switch (requestCode) {
            case FROMALBUM:
                FileOutputStream fos = null;
                try {
                    Bitmap image = ImageUtils
                            .zoomBitmap(
                                    android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(),
                                            data.getData()), 100, 100);
                    File path = new File(MainApplication.mImagePath);
                    // The file name comes from the resume name. For a resume named "Dev", the
                    // result is mImagePath + "/Dev_resume_head_picture.png", so each name gets its
                    // own file and an existing file is overwritten.
                    String filepath = MainApplication.mImagePath + "/" + mResumeEntity.getResumeName()
                            + "_resume_head_picture.png";
                    File file = new File(filepath);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    if (fos != null) {
                        // For PNG the quality argument has no effect, since the format is
                        // lossless.
                        image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                        fos.close();
                        mHeadPicture.setImageBitmap(image);
                    }
                    // The upload starts only after the file is fully written and closed; its
                    // result is handled in refresh.
                    upLoadHeadPic(filepath);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    showCustomToast(R.string.set_fail);
                }
                break;
            case FROMCAMERA:
                FileOutputStream fos2 = null;
                try {
                    // The camera path writes a file only when external storage is mounted.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // The camera returns only a small bitmap in the "data" extra, and that
                        // bitmap is what gets scaled and saved.
                        Bitmap image = ImageUtils.zoomBitmap((Bitmap) data.getExtras().get("data"), 100, 100);
                        File path = new File(MainApplication.mImagePath);
                        // The camera always writes to the same fixed file name, so each new photo
                        // replaces the previous file.
                        String filepath = MainApplication.mImagePath + "/head_picture.png";
                        File file = new File(filepath);
                        if (!path.exists()) {
                            path.mkdirs();
                        }
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        fos2 = new FileOutputStream(file);
                        if (fos2 != null) {
                            image.compress(Bitmap.CompressFormat.PNG, 100, fos2);
                            fos2.flush();
                            fos2.close();
                            mHeadPicture.setImageBitmap(image);
                        }
                        upLoadHeadPic(filepath);
                    } else {
                        // no external storage: leave without closing the dialog
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (fos2 != null) {
                        try {
                            fos2.close();
                        } catch (IOException ignored) {
                        }
                    }
                    showCustomToast(R.string.set_fail);
                }
                break;
            default:
                break;
            }
            // Runs for every non-null result, including the default branch and failures.
            mDialog.dismiss();
        }
    }
}
