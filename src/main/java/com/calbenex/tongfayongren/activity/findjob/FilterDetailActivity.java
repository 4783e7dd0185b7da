/*
 * Shows a single-choice list of job filter options and returns the chosen one to the caller. The
 * caller's extras give the header text ("title") and the category ("choose"). Categories 0 to 4
 * are read from ConditionDao under the keys "0" to "4", with a MainService network task queued
 * only when that table is empty; categories 5 and 6 are fixed lists built in code. Two parallel
 * lists are kept, list with the entities and strList with the labels the adapter shows, and each
 * fill keeps them the same length and order. refresh takes the downloaded rows, replaces the
 * stored ones for that category and rebuilds both lists; tapping a row finishes with RESULT_OK and
 * that row's id and label.
 */
package com.calbenex.tongfayongren.activity.findjob;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.FilterAdapter;
import com.calbenex.tongfayongren.db.daoI.ConditionDao;
import com.calbenex.tongfayongren.entity.ConditionEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class FilterDetailActivity extends BaseActivity{

    private HeaderLayout mHeaderLayout;
    /**
     * Read once in initView; getCondition reads "choose" from it several times.
     */
    Bundle extras;//get extras

    private ListView mListView;
    /**
     * Entities behind each row; index i here must describe the same option as strList index i,
     * because the click handler reads both lists by position.
     */
    private List<ConditionEntity> list;
    /**
     * The exact list object handed to FilterAdapter, so it is only cleared and refilled, never
     * reassigned.
     */
    private List<String> strList;

    private FilterAdapter mAdapter;

    private ConditionDao mConditionDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_detail);
        // initView must run first, because initData sets the adapter on the ListView that initView
        // looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        extras = getIntent().getExtras();

        mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
        mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }, extras.getString("title"));
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

        mListView = (ListView)findViewById(R.id.list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                // The id comes from the entity and the label from strList at the same index; for
                // the first row this is id -1.
                result.putExtra("id", list.get(position).id);
                result.putExtra("word", strList.get(position));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        strList = new ArrayList<>();
        mAdapter = new FilterAdapter(this, strList);
        mListView.setAdapter(mAdapter);
        getCondition();
    }

    private void getCondition(){
        // Kept in a field because refresh later writes the downloaded rows through it.
        mConditionDao = ((MainApplication)getApplicationContext()).getConditionDao();
        //先读DB,没数据从网络获取
        RequestParams params = new RequestParams();
        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);

        // Cases 0 to 4 each read their category, queue the matching GET_CONDITION task only when
        // nothing is stored, and take labels from that category's field (yearLimit, degree,
        // salary, scale or companyType).
        switch (extras.getInt("choose")){
            //任务ID, 数据通过接口, DB 传进来.
            case 0://工作年限
                // list is replaced by the DAO's result here, so the ArrayList made in initData is
                // dropped; refresh later clears and refills this returned list instead.
                list = mConditionDao.getAllDataByWhat("0");
                // With no stored rows the loop below adds nothing, and the screen stays empty
                // until refresh delivers the network rows.
                if(list.size() == 0) {
                    task.setTaskID(RequestTaskConstant.GET_CONDITION_0);
                    MainService.addNewTask(task);
                }
                for(ConditionEntity entity : list)
                    strList.add(entity.yearLimit);
                mAdapter.notifyDataSetChanged();
                break;
            case 1://工作学历
                list = mConditionDao.getAllDataByWhat("1");
                if(list.size() == 0) {
                    task.setTaskID(RequestTaskConstant.GET_CONDITION_1);
                    MainService.addNewTask(task);
                }
                for(ConditionEntity entity : list)
                    strList.add(entity.degree);
                mAdapter.notifyDataSetChanged();
                break;
            case 2://工作薪水
                list = mConditionDao.getAllDataByWhat("2");
                if(list.size() == 0) {
                    task.setTaskID(RequestTaskConstant.GET_CONDITION_2);
                    MainService.addNewTask(task);
                }
                for(ConditionEntity entity : list)
                    strList.add(entity.salary);
                mAdapter.notifyDataSetChanged();
                break;
            case 3://工作规模
                list = mConditionDao.getAllDataByWhat("3");
                if(list.size() == 0) {
                    task.setTaskID(RequestTaskConstant.GET_CONDITION_3);
                    MainService.addNewTask(task);
                }
                for(ConditionEntity entity : list)
                    strList.add(entity.scale);
                mAdapter.notifyDataSetChanged();
                break;
            case 4://公司类型
                list = mConditionDao.getAllDataByWhat("4");
                if(list.size() == 0) {
                    task.setTaskID(RequestTaskConstant.GET_CONDITION_4);
                    MainService.addNewTask(task);
                }
                for(ConditionEntity entity : list)
                    strList.add(entity.companyType);
                mAdapter.notifyDataSetChanged();
                break;
            // Cases 5 and 6 append to the still-empty list from initData and already include their
            // own id -1 first row, which is why the prepend below is limited to choose below 5.
            case 5://发布时间
                creatTimeType();
                break;
            case 6://工作类型
                creatJobType();
                break;
        }

        // Example: three stored salary rows give both lists a size of 4 after this, with "不限" at
        // position 0 and id -1. When the table was empty nothing is prepended here; refresh adds
        // the row after the download.
        if(extras.getInt("choose") < 5 && list.size() > 0) {
            ConditionEntity entity = new ConditionEntity();
            entity.setId(-1);
            list.add(0, entity);
            strList.add(0, "不限");
            mAdapter.notifyDataSetChanged();
        }

        LogUtils.d("tfyr", "[condition] " + extras.getInt("choose"));
    }

    /**
     * Fixed job-type options; the first one, id -1, is the unrestricted choice. The label of each
     * row is read back from comType.
     */
    private void creatJobType(){
        list.add(new ConditionEntity(-1,"不限"));
        list.add(new ConditionEntity(0, "全职"));
        list.add(new ConditionEntity(1, "兼职"));
        list.add(new ConditionEntity(2, "实习"));
        list.add(new ConditionEntity(3, "钟点工"));
        list.add(new ConditionEntity(4, "临时工"));
        for(ConditionEntity entity : list)
            strList.add(entity.comType);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Fixed date options; the caller receives ids from 1 to 60, or -1 for the first, unrestricted
     * entry. Labels are again read from comType.
     */
    private void creatTimeType(){
        list.add(new ConditionEntity(-1,"所有日期"));
        list.add(new ConditionEntity(1, "近一天"));
        list.add(new ConditionEntity(2, "近两天"));
        list.add(new ConditionEntity(3, "近三天"));
        list.add(new ConditionEntity(7, "近一周"));
        list.add(new ConditionEntity(14, "近两周"));
        list.add(new ConditionEntity(30, "近一月"));
        list.add(new ConditionEntity(42, "近六周"));
        list.add(new ConditionEntity(60, "近两月"));
        for(ConditionEntity entity : list)
            strList.add(entity.comType);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh(TaskMessage msg, Object... param) {
        dismissLoadingDialog();
        // 1000 is the only code treated as success here; any other code falls through to the
        // toasts below.
        if(msg.errorCode == 1000) {
            // Clearing instead of reassigning keeps the list that the click handler reads. A null
            // obj leaves it empty, so only the "不限" row added below remains.
            list.clear();
            if(msg.obj != null)
                list.addAll((List<ConditionEntity>) msg.obj);
            strList.clear();
            switch (msg.what) {
                case RequestTaskConstant.GET_CONDITION_0://工作年限
                    // Each case deletes the category's stored rows before inserting the new ones,
                    // so the table holds only the latest download and the next visit reads it
                    // without querying again.
                    mConditionDao.deleteAllByWhat("0");
                    mConditionDao.insertByWhat(list, "0");
                    for(ConditionEntity entity : list)
                        strList.add(entity.yearLimit);
                    break;
                case RequestTaskConstant.GET_CONDITION_1://工作学历
                    mConditionDao.deleteAllByWhat("1");
                    mConditionDao.insertByWhat(list, "1");
                    for(ConditionEntity entity : list)
                        strList.add(entity.degree);
                    break;
                case RequestTaskConstant.GET_CONDITION_2://工作薪水
                    mConditionDao.deleteAllByWhat("2");
                    mConditionDao.insertByWhat(list, "2");
                    for(ConditionEntity entity : list)
                        strList.add(entity.salary);
                    break;
                case RequestTaskConstant.GET_CONDITION_3://工作规模
                    mConditionDao.deleteAllByWhat("3");
                    mConditionDao.insertByWhat(list, "3");
                    for(ConditionEntity entity : list)
                        strList.add(entity.scale);
                    break;
                case RequestTaskConstant.GET_CONDITION_4://公司类型
                    mConditionDao.deleteAllByWhat("4");
                    mConditionDao.insertByWhat(list, "4");
                    for(ConditionEntity entity : list)
                        strList.add(entity.companyType);
                    break;
            }

            // Prepended for any msg.what, so after a successful load the first row is always the
            // unrestricted choice with id -1.
            ConditionEntity entity = new ConditionEntity();
            entity.setId(-1);
            list.add(0, entity);
            strList.add(0, "不限");
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Code 300 with no connection shows the link error; every other failure shows the general
        // message.
        if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(this)) {
            showCustomToast(R.string.link_error);
        } else {
            showCustomToast(R.string.appcenter_error);
        }
    }
}
