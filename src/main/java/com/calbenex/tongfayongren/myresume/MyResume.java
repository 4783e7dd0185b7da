/*
 * Shows the signed-in user's resumes as pages of a ViewPager and acts on the resume on the current
 * page: create, refresh, copy, edit, delete, delegate sending or set openness. Each action builds
 * a RequestParams, wraps it in a TaskEntity tagged with a RequestTaskConstant id and queues it on
 * MainService. The reply comes back through refresh, which switches on msg.what, writes the result
 * to the DAOs reached through MainApplication and then updates the pager adapter. The click
 * handlers store currItemIndex, tempIsDelegate and tempStatus before a request is sent, and the
 * reply handlers read them back. Resumes with an id below zero are treated as local-only and are
 * uploaded when the screen opens or on refresh.
 */
package com.calbenex.tongfayongren.myresume;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.view.BaseDialog;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.CheckUtils;
import com.calbenex.tongfayongren.adapter.ResumePagerAdapter;
import com.calbenex.tongfayongren.adapter.SimpleStringAdapter;
import com.calbenex.tongfayongren.entity.EducationExprienceEntity;
import com.calbenex.tongfayongren.entity.FullResumesEntity;
import com.calbenex.tongfayongren.entity.LanguageSkillEntity;
import com.calbenex.tongfayongren.entity.PostBackEntity;
import com.calbenex.tongfayongren.entity.ResumeEntity;
import com.calbenex.tongfayongren.entity.ResumeSimpleEntity;
import com.calbenex.tongfayongren.entity.SimpleResultEntity;
import com.calbenex.tongfayongren.entity.StringEntity;
import com.calbenex.tongfayongren.entity.WorkExprienceEntity;
import com.calbenex.tongfayongren.entity.WorkIntentEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.view.dialog.SimpleListDialog;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class MyResume extends BaseActivity {
    private CirclePageIndicator mIndicator;
    private Button RefreshResume;
    private Button CommiteSend;
    private Button SetOpenness;
    private Button DeleteResume;
    private Button EditResume;
    private Button CopyResume;
    private ViewPager mViewPager;
    /**
     * Resumes loaded from the database in initData and handed to ResumePagerAdapter; currItemIndex
     * and the pager position are used as indexes into this list.
     */
    private List<ResumeEntity> mResumeList;
    private HeaderLayout mHeaderLayout;
    private ResumePagerAdapter mResumePagerAdapter;
    private SimpleStringAdapter adapter;
    private SimpleListDialog mSimpleListDialog;
    private BaseDialog mDialog;
    /**
     * Request code for startActivityForResult in createNewResume, matched again in
     * onActivityResult.
     */
    public static final int CREATE_RESUME = 0;
    /**
     * Built in createNewResume and put into the application store for PersonalInfoActivity;
     * onActivityResult adds it to the list if it passes the legality check, then clears it.
     */
    private ResumeEntity createResume;
    /**
     * Pager position captured when a dialog opens; the delete, delegate and openness replies read
     * it again to find the resume the user acted on.
     */
    private int currItemIndex;
    /**
     * Counts detail requests started from the GET_RESUMES reply; it is never reset, and the only
     * check on it is whether it is zero.
     */
    private int downloadCount = 0;
    /**
     * Delegate choice kept between setCommidSend and the SET_COMMID_SEND reply, which applies it
     * to the entity.
     */
    private boolean tempIsDelegate ;
    /**
     * Openness value kept between setOpenness and the SET_OPENNESS reply, which stores it with
     * setStatus.
     */
    private int tempStatus;
    /**
     * Assigned at the end of onCreate and returned by getInstance.
     */
    private static MyResume instance;
    /**
     * Static flag raised by setTrue; initData clears it and fetches the details of one resume when
     * it is set.
     */
    public static boolean change = false;
    public static void setTrue(){
        change = true;
    }

    public static MyResume getInstance() {
        return instance;
    }

    @Override
    public void refresh(TaskMessage msg, Object... param) {
        super.refresh(msg, param);
        dismissLoadingDialog();
        if (msg.errorCode == 1000) {
            switch (msg.what) {
                case RequestTaskConstant.UPLOAD_RESUME: {
                    PostBackEntity resumeBack = (PostBackEntity) msg.obj;
                    if (resumeBack != null) {
                        // Finds the list entry whose id equals msg.arg1, gives it the server's id
                        // and refresh time plus the current user id, and inserts it again under
                        // the new id.
                        for (int i = 0;i<mResumeList.size();i++){
                            if(mResumeList.get(i).getId() == msg.arg1){
                                ResumeEntity resumeEntity = mResumeList.get(i);
                                resumeEntity.setId(resumeBack.getId());
                                resumeEntity.setFreshTime(resumeBack.getRefresh_time());
                                resumeEntity.setUserId(MainApplication.getInstance().userInfo.getId());
                                MainApplication.getInstance().getResumeInfoDao().insert(resumeEntity);
                                break;
                            }
                        }
                        // a locally created resume (id <= 0) moves its sub-records to the id returned by the server
                        if(msg.arg1<=0){
                            // Each kind of sub-record is looked up by the old id, re-pointed to
                            // resumeBack's id and inserted again. The old resume row is deleted
                            // only after its children have moved, and only after the renamed row
                            // was already inserted above.
                            List<EducationExprienceEntity> EduExpList = MainApplication.getInstance().getEducationExprienceDao().getAllDataByResumeId(msg.arg1);
                            if(EduExpList!=null){
                                for(EducationExprienceEntity item:EduExpList){
                                    item.setResumeId(resumeBack.getId());
                                    MainApplication.getInstance().getEducationExprienceDao().insert(item);
                                }
                            }
                            List<WorkExprienceEntity> WorkExpList = MainApplication.getInstance().getWorkExprienceDao().getAllDataByResumeId(msg.arg1);
                            if(WorkExpList!=null){
                                for(WorkExprienceEntity item:WorkExpList){
                                    item.setResumeId(resumeBack.getId());
                                    MainApplication.getInstance().getWorkExprienceDao().insert(item);
                                }
                            }
                            List<LanguageSkillEntity> LangSkillList = MainApplication.getInstance().getLanguageSkillDao().getAllDataByResumeId(msg.arg1);
                            if(LangSkillList!=null){
                                for(LanguageSkillEntity item:LangSkillList){
                                    item.setResumeId(resumeBack.getId());
                                    MainApplication.getInstance().getLanguageSkillDao().insert(item);
                                }
                            }
                            List<WorkIntentEntity> WorkIntentList = MainApplication.getInstance().getWorkIntentDao().getAllDataByResumeId(msg.arg1);
                            if(WorkIntentList!=null){
                                for(WorkIntentEntity item: WorkIntentList){
                                    item.setResumeId(resumeBack.getId());
                                    MainApplication.getInstance().getWorkIntentDao().insert(item);
                                }
                            }
                            MainApplication.getInstance().getResumeInfoDao().deleteById(msg.arg1);
                        }
                    }

                    break;
                }
                case RequestTaskConstant.DELETE_RESUME: {
                    SimpleResultEntity status = (SimpleResultEntity) msg.obj;
                    // Local rows are deleted only when the server's status string equals "200".
                    // Every DAO call reads the current entry before removeView, so all of them act
                    // on the resume being deleted.
                    if (status != null && status.getStatus().equals("200")) {
                        MainApplication.getInstance().getResumeInfoDao().delete(mResumeList.get(currItemIndex));
                        MainApplication.getInstance().getEducationExprienceDao().deleteAllDataByResumeId(mResumeList.get(currItemIndex).getId());
                        MainApplication.getInstance().getWorkExprienceDao().deleteAllDataByResumeId(mResumeList.get(currItemIndex).getId());
                        MainApplication.getInstance().getLanguageSkillDao().deleteAllDataByResumeId(mResumeList.get(currItemIndex).getId());
                        MainApplication.getInstance().getWorkIntentDao().deleteAllDataByResumeId(mResumeList.get(currItemIndex).getId());
                        mResumePagerAdapter.removeView(currItemIndex);
                        mResumePagerAdapter.refreshData();
                        mViewPager.invalidate();
                        showCustomToast(getResources().getString(R.string.delete_success));
                    } else {
                        showCustomToast(getResources().getString(R.string.delete_fail));
                    }
                    // Runs on success and on failure, so the screen closes whenever no resume is
                    // left.
                    if(mResumeList.size()==0){
                        finish();
                    }
                    break;

                }


                case RequestTaskConstant.GET_RESUMES: {
                    List<ResumeSimpleEntity> resumesList = (List<ResumeSimpleEntity>) msg.obj;
                    dismissLoadingDialog();
                    // The server list is merged against the resumes stored for this user; a null
                    // result from the DAO is treated as an empty list.
                    if (resumesList != null && resumesList.size() != 0) {
                        List<ResumeEntity> localResumeList = MainApplication.getInstance().getResumeInfoDao().getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
                        if (localResumeList == null) {
                            localResumeList = new ArrayList<ResumeEntity>();
                        }
                        boolean isExist = false;
                        // For each server resume, a local one counts as existing only if the ids
                        // match and the server refresh time is not older. Example: local 100 and
                        // server 120 match, the summary fields are copied and details are fetched.
                        // Local 150 and server 120 do not match, and details are still fetched by
                        // the !isExist branch.
                        for (ResumeSimpleEntity resumeItem : resumesList) {
                            isExist = false;
                            for (int i = 0; i < localResumeList.size(); i++) {
                                if (resumeItem.getId() == localResumeList.get(i).getId()
                                        && resumeItem.getFreshTime() >= localResumeList.get(i).getFreshTime()) {
                                    isExist = true;
                                    localResumeList.get(i).setCreatedTime(resumeItem.getCreatedTime());
                                    localResumeList.get(i).setFreshTime(resumeItem.getFreshTime());
                                    localResumeList.get(i).setHeadPic(resumeItem.getHeadPic());
                                    localResumeList.get(i).setIsPublic(resumeItem.isPublic());
                                    localResumeList.get(i).setSendNum(resumeItem.getSendNum());
                                    localResumeList.get(i).setBrowseNum(resumeItem.getBrowseNum());
                                    getResumeAllDetails(resumeItem.getId());
                                    downloadCount++;
                                    // Shown again for every match, on top of the dialog that
                                    // getResumeAllDetails has already shown.
                                    showLoadingDialogNotCancel(getResources().getString(R.string.load_data));
                                }
                            }
                            if (!isExist) {
                                getResumeAllDetails(resumeItem.getId());
                                downloadCount++;
                            }
                        }
                        // Because downloadCount is a field that keeps its value, this is true only
                        // if no detail request has been started since the activity was created.
                        if (downloadCount == 0) {
                            dismissLoadingDialog();
                        }
                    } else if (mResumeList.size() == 0) {
                        createNewResume();
                    }
                    break;
                }
                case RequestTaskConstant.GET_RESUME_DETAIL: {
                    FullResumesEntity fullResume = (FullResumesEntity) msg.obj;
                    if (fullResume != null) {
                        // The loops assume all three lists in the reply are non-null; each item is
                        // stamped with the current user id before it is inserted.
                        for (EducationExprienceEntity item : fullResume.mEduExpList) {
                            item.setUserId(MainApplication.getInstance().userInfo.getId());
                            MainApplication.getInstance().getEducationExprienceDao().insert(item);
                        }
                        for (LanguageSkillEntity item : fullResume.mLanguageList) {
                            item.setUserId(MainApplication.getInstance().userInfo.getId());
                            MainApplication.getInstance().getLanguageSkillDao().insert(item);
                        }
                        for (WorkExprienceEntity item : fullResume.mWorkExpList) {
                            item.setUserId(MainApplication.getInstance().userInfo.getId());
                            MainApplication.getInstance().getWorkExprienceDao().insert(item);
                        }
                        fullResume.mResumeEntity.setUserId(MainApplication.getInstance().userInfo.getId());
                        fullResume.mWorkIntentEntity.setUserId(MainApplication.getInstance().userInfo.getId());
                        MainApplication.getInstance().getResumeInfoDao().insert(fullResume.mResumeEntity);
                        MainApplication.getInstance().getWorkIntentDao().insert(fullResume.mWorkIntentEntity);
                        // After the database write, the matching pager entry takes over the
                        // downloaded content (a resume that only the server held joins the pager),
                        // so the page shows it without a reload.
                        mResumePagerAdapter.addListItem(Arrays.asList(fullResume.mResumeEntity));
                        mResumePagerAdapter.refreshData();
                        showCustomToast("加载成功");
                    }
                    break;
                }


                case RequestTaskConstant.SET_COMMID_SEND: {
                    PostBackEntity entity = (PostBackEntity) msg.obj;
                    if(entity!=null){
                        // Uses the page captured when the dialog opened; the server's refresh time
                        // and the flag saved by setCommidSend are stored before the row is
                        // written.
                        mResumeList.get(currItemIndex).setFreshTime(entity.getRefresh_time());
                        mResumeList.get(currItemIndex).setDelegate(tempIsDelegate);
                        MainApplication.getInstance().getResumeInfoDao().insert(mResumeList.get(currItemIndex));
                        // The toast follows the value just stored, not the server reply.
                        if(mResumeList.get(currItemIndex).isDelegate()){
                            showCustomToast(getResources().getString(R.string.set_send_success));
                        }else{
                            showCustomToast(getResources().getString(R.string.cancel_send_success));
                        }
                    }else{
                        showCustomToast(getResources().getString(R.string.set_fail));
                    }


                    break;
                }
                case RequestTaskConstant.SET_OPENNESS: {
                    PostBackEntity entity = (PostBackEntity) msg.obj;
                    if(entity!=null){
                        mResumeList.get(currItemIndex).setFreshTime(entity.getRefresh_time());
                        // Applies the value that setOpenness kept in tempStatus.
                        mResumeList.get(currItemIndex).setStatus(tempStatus);
                        MainApplication.getInstance().getResumeInfoDao().insert(mResumeList.get(currItemIndex));
                        showCustomToast(getResources().getString(R.string.set_success));
                    }else{
                        showCustomToast(getResources().getString(R.string.set_fail));
                    }
                    break;
                }
                case RequestTaskConstant.COPY_RESUME: {
                    ResumeEntity resumeEntity = (ResumeEntity) msg.obj;
                    if(resumeEntity!=null){
                        MainApplication.getInstance().getResumeInfoDao().insert(resumeEntity);
                        // The copy goes to the front of the list, the same place onActivityResult
                        // puts a new resume.
                        mResumeList.add(0,resumeEntity);
                        mResumePagerAdapter.notifyDataSetChanged();
                        mResumePagerAdapter.refreshData();
                        showCustomToast(getResources().getString(R.string.copy_success));
                    }else{
                        showCustomToast(getResources().getString(R.string.copy_fail));
                    }
                    break;
                }
            }
        }
        else {
            dismissLoadingDialog();
            // Code 300 without a connection shows net_error and stops; every other error,
            // including 300 with a connection, shows login_fail.
            if (msg.errorCode == 300) {
                if (!NetStateUtils.hasNetWorkConnection(MyResume.this)) {
                    showCustomToast(R.string.net_error);
                    return;
                }
            }
            showCustomToast(R.string.login_fail);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the layout is set; it is used only by the openness dialog.
        adapter = new SimpleStringAdapter(MyResume.this);
        setContentView(R.layout.resumecenter);
        initView();
        initData();
        // Set only after initView and initData have finished.
        instance = this;
    }

    @Override
    public void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        RefreshResume = (Button) findViewById(R.id.refresh_resume);
        // All six buttons route to this activity's onClick, which switches on the view id.
        RefreshResume.setOnClickListener(this);
        CommiteSend = (Button) findViewById(R.id.commite_send);
        CommiteSend.setOnClickListener(this);
        CopyResume = (Button) findViewById(R.id.copy_resume);
        CopyResume.setOnClickListener(this);
        EditResume = (Button) findViewById(R.id.edit_resume);
        EditResume.setOnClickListener(this);
        SetOpenness = (Button) findViewById(R.id.set_openness);
        SetOpenness.setOnClickListener(this);
        DeleteResume = (Button) findViewById(R.id.delete_resume);
        DeleteResume.setOnClickListener(this);
    }

    @Override
    public void initData() {

        mHeaderLayout.initLeftTextMiddleTextRightText(getResources().getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, getResources().getString(R.string.resumecenter), getResources().getString(R.string.create),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createNewResume();
                    }
                });
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left,0,0,0);
        // A null result from the DAO is replaced by an empty list, so the adapter and later size
        // checks always get a list.
        mResumeList = MainApplication.getInstance().getResumeInfoDao().getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
        if(mResumeList == null){
            mResumeList = new ArrayList<ResumeEntity>();
        }
        // resumes with a negative id exist only locally and still have to be uploaded
        for(int i=0;i<mResumeList.size();i++){
            if(mResumeList.get(i).getId()<0){
                upLoadResume(mResumeList.get(i));
            }else if(change){
                change=false;
                getResumeAllDetails(mResumeList.get(mViewPager.getCurrentItem()).getId());
            }
        }

        mResumePagerAdapter = new ResumePagerAdapter(this, mResumeList);
        mViewPager.setAdapter(mResumePagerAdapter);
        mIndicator.setViewPager(mViewPager);
        mIndicator.setFillColor(getResources().getColor(R.color.bg_headlayout));
        // The server's resumes are fetched on every open; with none there nor here, case 14
        // sends the user straight to creating one.
        getAllResumes(MainApplication.getInstance().userInfo.getId());

    }

    private void createNewResume() {
        // A size of 0, 1 or 2 allows another resume, so the cap is three. With 3 resumes the
        // upper-limit toast shows instead.
        if (mResumeList.size() <= 2) {
            createResume = new ResumeEntity();
            createResume.setUserId(MainApplication.getInstance().userInfo.getId());
            createResume.setCreatedTime(Calendar.getInstance().getTimeInMillis());
            // The name is the my_resume string plus the stored count plus one, so a user with 2
            // stored resumes gets the suffix 3.
            createResume.setResumeName(getResources().getString(R.string.my_resume)
                    + (MainApplication.getInstance().getResumeInfoDao().getResumeNumberByUserId(MainApplication.getInstance().userInfo.getId()) + 1));

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("key", "resume_entity");
            // The entity goes through the MainApplication store under "resume_entity", and the
            // bundle only carries that key name.
            MainApplication.getInstance() .store.put("resume_entity", createResume);
            intent.putExtras(bundle);
            intent.setClass(this, PersonalInfoActivity.class);
            startActivityForResult(intent, CREATE_RESUME);
        } else {
            showCustomToast(getResources().getString(R.string.resume_number_upperlimit));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.refresh_resume:
                // On a local-only resume (negative id) this uploads it again; otherwise it
                // downloads its details from the server.
                if(mResumeList.get(mViewPager.getCurrentItem()).getId()<0){
                    upLoadResume(mResumeList.get(mViewPager.getCurrentItem()));
                }else{
                    getResumeAllDetails(mResumeList.get(mViewPager.getCurrentItem()).getId());
                }
                break;

            case R.id.commite_send:
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mDialog = new BaseDialog(this);
                // The page is captured when the dialog is built. Button1 sends false and button2
                // sends true.
                currItemIndex = mViewPager.getCurrentItem();
                mDialog.setTitle(getResources().getString(R.string.commite_send));
                mDialog.setMessage(getResources().getString(R.string.commite_send_hint));
                mDialog.setButton1(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingDialogNotCancel(getResources().getString(R.string.setting));
                        setCommidSend(mResumeList.get(currItemIndex), false);
                        mDialog.dismiss();
                    }
                });
                mDialog.setButton2(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingDialogNotCancel(getResources().getString(R.string.setting));
                        setCommidSend(mResumeList.get(currItemIndex), true);
                        mDialog.dismiss();
                    }
                });
                mDialog.show();

                break;

            case R.id.copy_resume:
                // More than two resumes blocks copying, which matches the three-resume cap in
                // createNewResume.
                if(mResumeList.size()>2){
                    showCustomToast(getResources().getString(R.string.resume_number_upperlimit));
                    break;
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mDialog = new BaseDialog(this);
                currItemIndex = mViewPager.getCurrentItem();
                mDialog.setTitle(getResources().getString(R.string.copy_resume));
                mDialog.setMessage(getResources().getString(R.string.copy_resume_hint));
                mDialog.setButton1(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                });
                mDialog.setButton2(getResources().getString(R.string.affirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingDialogNotCancel(getResources().getString(R.string.setting));
                        copyResume(mResumeList.get(currItemIndex));
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
                break;

            case R.id.edit_resume:
                ResumeEntity entity = mResumeList.get(mViewPager.getCurrentItem());
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("key", "resume_entity");
                // Passes the current entity to CreateResumeActivity through the same store key. No
                // result is requested, and onResume reloads from the database when the user comes
                // back.
                MainApplication.getInstance() .store.put("resume_entity", entity);
                intent.putExtras(bundle);
                intent.setClass(this, CreateResumeActivity.class);
                startActivity(intent);
                break;

            case R.id.set_openness:
                currItemIndex = mViewPager.getCurrentItem();
                if (mSimpleListDialog != null) {
                    mSimpleListDialog.dismiss();
                }
                mSimpleListDialog = new SimpleListDialog(this);
                adapter.clear();

                // Only two items are added, so position 0 sends 3 and position 1 sends 2; the
                // branch that sends 1 runs only if the list has more entries.
                adapter.add(0, new StringEntity("对所有公开"));
                adapter.add(1, new StringEntity("对明远公开"));
                mSimpleListDialog.setTitle("设置公开性");
                mSimpleListDialog.setTitleLineVisibility(View.GONE);
                mSimpleListDialog.setAdapter(adapter);
                mSimpleListDialog.setOnSimpleListItemClickListener(new SimpleListDialog.onSimpleListItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        showLoadingDialogNotCancel(getResources().getString(R.string.setting));
                        if(position==0){
                            setOpenness(3);
                        }else if(position==1){
                            setOpenness(2);
                        }else{
                            setOpenness(1);
                        }
                    }
                });
                mSimpleListDialog.show();
                break;

            case R.id.delete_resume:

                if (mDialog != null) {
                    mDialog.dismiss();
                }
                mDialog = new BaseDialog(this);
                currItemIndex = mViewPager.getCurrentItem();
                mDialog.setTitle(getResources().getString(R.string.delete_set));
                mDialog.setMessage(getResources().getString(R.string.affirm_delete));
                mDialog.setButton1(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                });
                mDialog.setButton2(getResources().getString(R.string.affirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoadingDialogNotCancel(getResources().getString(R.string.deleting));
                        // Checks the captured index against the current size before reading it.
                        if(currItemIndex<mResumeList.size()){
                            deleteResume(mResumeList.get(currItemIndex));
                        }
                        mDialog.dismiss();
                    }
                });
                mDialog.show();


                break;
            default:
                break;
        }
    }

    /**
     * Must run after currItemIndex is set. The id comes from the captured page, and the status is
     * "1" or "0" depending on isDelegate.
     */
    protected void setCommidSend(ResumeEntity resumeEntity, boolean isDelegate) {
        tempIsDelegate = isDelegate;
        RequestParams params = new RequestParams();
        params.put("id",""+mResumeList.get(currItemIndex).getId());
        if(tempIsDelegate){
            params.put("status", "1");
        }else{
            params.put("status", "0");
        }
        TaskEntity task = new TaskEntity(MyResume.this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.SET_COMMID_SEND);
        MainService.addNewTask(task);
        showLogDebug("MyResume:" + params.toString());
    }

    /**
     * Must run after currItemIndex is set. The openness value is sent as a string, for example 3
     * becomes "3".
     */
    protected void setOpenness(int open) {
        tempStatus =open;
        RequestParams params = new RequestParams();
        params.put("id",""+mResumeList.get(currItemIndex).getId());
        params.put("status", ""+tempStatus);
        TaskEntity task = new TaskEntity(MyResume.this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.SET_OPENNESS);
        MainService.addNewTask(task);
        showLogDebug("MyResume:" + params.toString());
    }

    /**
     * Every detail fetch shows a loading dialog that cannot be cancelled. The reply arrives as
     * GET_RESUME_DETAIL, which writes all the parts of the resume to the database.
     */
    private void getResumeAllDetails(int resumeId) {
        showLoadingDialogNotCancel("正在加载");
        RequestParams params = new RequestParams();
        params.put("id", "" + resumeId);
        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.GET_RESUME_DETAIL);
        MainService.addNewTask(task);
        showLogDebug("MyResume:" + params.toString());
    }



    /**
     * Only sends the request; local rows are removed in the DELETE_RESUME reply, and only on
     * success.
     */
    private void deleteResume(ResumeEntity resumeEntity) {
        RequestParams params = new RequestParams();
        params.put("id", "" + resumeEntity.getId());

        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.DELETE_RESUME);
        MainService.addNewTask(task);
        showLogDebug("PersonalInfoActivity:" + params.toString());
    }
    private void copyResume(ResumeEntity entity) {
        RequestParams params = new RequestParams();
        // This request sends the id under "resumeId", while the other single-resume requests use
        // "id".
        params.put("resumeId", "" + entity.getId());
        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.COPY_RESUME);
        MainService.addNewTask(task);
        showLogDebug("MyResume: " + params.toString());
    }
    /**
     * Sends every profile field as a string, and numeric fields get a "" prefix to turn them into
     * strings.
     */
    private void upLoadResume(ResumeEntity entity) {
        RequestParams params = new RequestParams();
        params.put("birth", entity.getBirth());

        params.put("phoneRegion", "" + entity.getPhoneRegion());
        params.put("phone", entity.getPhone());
        params.put("jobStatusId", "" + entity.getJobStatusId());
        params.put("workingYearsId", "" + entity.getWorkingYearsId());

        params.put("currentSalaryId", "" + entity.getCurrentSalaryId());
        params.put("idTypeId", "" + entity.getIdTypeId());
        params.put("idNumber", entity.getIdNumber());
        params.put("hukouId", "" + entity.getHukouId());


        params.put("regionId", "" + entity.getRegionId());
        params.put("jobStatus", entity.getJobStatus());
        params.put("workingYears", entity.getWorkingYears());
        params.put("currentSalary", entity.getCurrentSalary());

        params.put("idType", entity.getIdType());
        params.put("hukou", entity.getHukou());
        params.put("region", entity.getRegion());

        // The id is sent only when it is positive, so a local-only resume is posted without one.
        if(entity.getId()>0){
            params.put("id", "" + entity.getId());
        }

        params.put("resumeName", entity.getResumeName());
        params.put("name", entity.getName());

        params.put("gender", "" + entity.getGender());
        params.put("userId",""+entity.getUserId());
        params.put("degreeId",""+entity.getDegreeId());
        params.put("degree", entity.getDegree());
        Map<String,Integer> map = new HashMap<String, Integer>();
        // The original id, negative for a local-only resume, goes in the task param map under
        // "resumeId", separate from the request body.
        map.put("resumeId",entity.getId());
        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskParam(map);
        task.setTaskID(RequestTaskConstant.UPLOAD_RESUME);
        MainService.addNewTask(task);
        showLogDebug("PersonalInfoActivity: " + params.toString());
    }

    /**
     * Runs on every return to the screen, for example after editing, and reloads the user's
     * resumes from the database. With none stored and none loading from the server, the screen
     * closes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // This also runs right after onCreate on the first open, after getAllResumes has asked for
        // the loading dialog, so an empty database does not close the screen before the server
        // answers.
        List<ResumeEntity> list =  MainApplication.getInstance().getResumeInfoDao().getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
        if(list!=null&&list.size()!=0){
            mResumePagerAdapter.addListItem(list);
        }else if (!mLoadingDialog.isShowing()) {
            finish();
        }
        mResumePagerAdapter.refreshData();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CREATE_RESUME: {
                // The resultCode is not checked. The resume is kept only if
                // CheckUtils.isResumeLegal accepts it, and it goes in at index 0.
                if (CheckUtils.isResumeLegal(createResume)) {
                    mResumeList.add(0, createResume);
                    mResumePagerAdapter.notifyDataSetChanged();
                    mResumePagerAdapter.refreshData();
                    createResume = null;

                }
                // Cancelling the first creation leaves the list empty, and the screen closes.
                if(mResumeList.size()==0){
                    finish();
                }
                break;
            }
        }
    }

    private void getAllResumes(int userId) {
        // The dialog cannot be cancelled; the reply arrives as GET_RESUMES and is merged with the
        // resumes stored for this user.
        showLoadingDialogNotCancel(getResources().getString(R.string.load_data));

        RequestParams params = new RequestParams();
        params.put("userId", "" + userId);

        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.GET_RESUMES);
        MainService.addNewTask(task);
        showLogDebug("LoginActivity:" + params.toString());
    }
}
