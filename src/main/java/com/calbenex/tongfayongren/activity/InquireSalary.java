/*
 * Lets the user pick a start and end month and look up salary or social-insurance records tied to
 * their ID card number. A search runs in two stages. onClick resets the shared state and calls
 * inquireSalary, which sends one summary request through getSalaryInfo. Its reply reaches refresh,
 * which sends one detail request per summary record through querySalaryInfoList. Each detail reply
 * comes back to refresh, which counts it; once every reply has arrived, the insurance and
 * housing-fund amounts are summed and, outside salary mode, shown through the handler.
 */
package com.calbenex.tongfayongren.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.MD5Encryptor;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.PreferencesUtils;
import com.calbenex.lib.util.StringUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.socialfund.RelativeCompanyActivity;
import com.calbenex.tongfayongren.adapter.InquireFundAdapter;
import com.calbenex.tongfayongren.adapter.InquireSalaryListAdapter;
import com.calbenex.tongfayongren.entity.RelativeCompanyEntity;
import com.calbenex.tongfayongren.entity.SalaryEntity;
import com.calbenex.tongfayongren.entity.SalaryInfoKeyValueEntity;
import com.calbenex.tongfayongren.entity.SalaryQueryResultEntity;
import com.calbenex.tongfayongren.personalcenter.EditUserInfoActivity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.view.dialog.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class InquireSalary extends BaseActivity {

    private HeaderLayout mHeaderLayout;
    private ListView mListView;

    /**
     * Start-month label in "year-month" form; inquireSalary only queries when this text and the
     * end label are non-empty.
     */
    private TextView date;
    private TextView endDate;
    private TextView ListNullText;// 无记录时显示的空视图
    private TextView total_data;
    /**
     * Only YEAR and MONTH are read from either calendar; the day and time carried from the picker
     * are ignored when labels and requests are built.
     */
    private Calendar mStartTime;
    private Calendar mEndTime;

    private Button inquireButton;
    private InquireSalaryListAdapter mAdapter;
    private InquireFundAdapter fundAdapter;
    private Spinner mCompanySelector;
    private List<RelativeCompanyEntity> mCompanyList;

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    private final static int SELECT_RELATIVE_COMPANY = 1;
    private final static int ADD_ID_NUMBER = 2;

    private Dialog dialog;
    /**
     * Summary records from the first reply; its size is the number of detail replies the
     * completion check waits for.
     */
    private List<SalaryQueryResultEntity> salaryList;
    /**
     * Every non-empty detail reply of the current search, kept so the totals can be summed once
     * all replies are in; onClick clears it before each search.
     */
    private List<SalaryEntity> totalSum;
    /**
     * Running totals filled only in the completion pass of refresh; onClick sets all four back to
     * zero before each search.
     */
    public float personalInsurance = 0.0f;
    public float UnitInsurance = 0.0f;
    public float personalMonney = 0.0f;
    public float unitMoney = 0.0f;
    private LinearLayout total;
    /**
     * Intent extra; "0" selects salary mode (salary title, salary adapter, no totals panel), and
     * any other value selects social-insurance mode.
     */
    private String type;
    /**
     * Detail replies handled since the last search, empty ones included, compared with
     * salaryList.size() to detect completion.
     */
    private int count = 0;
    private String title;

    /**
     * Callback for both request stages, matched by msg.what. An errorCode other than 1000 ends
     * handling with a toast: the network-error text when the code is 300 and there is no
     * connection, otherwise the login-failure text. The loading dialog is dismissed on every
     * callback, so it closes when the summary reply arrives, before the detail replies.
     */
    @Override
    public void refresh(TaskMessage msg, Object... param) {
        super.refresh(msg, param);
        dismissLoadingDialog();
        if (msg.errorCode != 1000) {
            if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(InquireSalary.this)) {
                showCustomToast(R.string.net_error);
            } else {
                showCustomToast(R.string.login_fail);
            }
        } else {
            switch (msg.what) {
                // Both adapters are cleared so a new search replaces old rows. A summary list of N
                // records leads to N detail requests and later N QUERY_SALARY callbacks.
                case RequestTaskConstant.GET_SALARY_INFO:
                    mAdapter.clear();
                    fundAdapter.clear();
                    if (msg.obj != null) {
                        this.salaryList = (List<SalaryQueryResultEntity>) msg.obj;
                        if (this.salaryList != null && this.salaryList.size() > 0) {
                            for (int i = 0; i < this.salaryList.size(); i++) {
                                SalaryQueryResultEntity entity = this.salaryList.get(i);
                                querySalaryInfoList(entity.getCompanyId(), entity.getEmpId(), entity.getYear(), entity.getMonth(), entity.getWagesCode());
                            }
                        } else {
                            ListNullText.setText("未找到此员工的记录");
                            showCustomToast("未找到此员工的记录");
                        }
                    } else {
                        ListNullText.setText("未找到此员工的记录");
                        showCustomToast("未找到此员工的记录");
                    }
                    break;
                // Detail replies are handled in whatever order they arrive; each non-empty one is
                // wrapped in a SalaryEntity and added to both adapters.
                case RequestTaskConstant.QUERY_SALARY:
                    if (salaryList != null) {
                        List<SalaryInfoKeyValueEntity> entityList = (List<SalaryInfoKeyValueEntity>) msg.obj;
                        if (entityList != null && entityList.size() > 0) {
                            SalaryEntity entity = new SalaryEntity();
                            entity.setData(entityList);
                            totalSum.add(entity);
                            Log.e("各个数据total", totalSum.size() + "");
                            mAdapter.add(entity);
                            fundAdapter.add(entity);
                        }
                        // count goes up even for an empty reply, so an empty detail result cannot
                        // keep count from reaching salaryList.size().
                        count++;
                        // Completion pass: every key/value pair of every stored reply is
                        // classified by substrings of its key. For example, a key containing both
                        // "个人" and "保险" with value "120.5" adds 120.5 to personalInsurance. The
                        // four tests are separate ifs, so a key can feed more than one total, and
                        // a key matching none is skipped.
                        if (count == salaryList.size()) {
                            for (int i = 0; i < totalSum.size(); i++) {
                                Log.e("各个数据total的i", i + "");
                                for (int j = 0; j < totalSum.get(i).getData().size(); j++) {
                                    if (totalSum.get(i).getData().get(j).getKey().contains("个人") && totalSum.get(i).getData().get(j).getKey().contains("保险")) {
                                        personalInsurance += Float.valueOf(totalSum.get(i).getData().get(j).getValue());
                                    }
                                    if (totalSum.get(i).getData().get(j).getKey().contains("单位") && totalSum.get(i).getData().get(j).getKey().contains("保险")) {
                                        UnitInsurance += Float.valueOf(totalSum.get(i).getData().get(j).getValue());
                                    }
                                    if (totalSum.get(i).getData().get(j).getKey().contains("单位") && totalSum.get(i).getData().get(j).getKey().contains("公积金")) {
                                        unitMoney += Float.valueOf(totalSum.get(i).getData().get(j).getValue());
                                    }
                                    if (totalSum.get(i).getData().get(j).getKey().contains("个人") && totalSum.get(i).getData().get(j).getKey().contains("公积金")) {
                                        personalMonney += Float.valueOf(totalSum.get(i).getData().get(j).getValue());
                                    }
                                    Log.e("各个数据", "个人保险" + personalInsurance + "单位保险" + UnitInsurance + "个人公积金" + personalMonney +
                                            "单位公积金" + unitMoney);
                                }
                            }
                            // In salary mode the totals panel stays hidden; otherwise message 17
                            // is posted so the panel is filled from the handler.
                            if (!type.equals("0")) {
                                handler.sendEmptyMessage(17);
                            } else {
                                total.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        ListNullText.setText("未找到此员工的记录");
                        showCustomToast("未找到此员工的记录");
                    }
                    break;
            }
        }
    }

    /**
     * Handles message 17 by checking count against salaryList.size() again, then appending the
     * range and four totals to total_data. Because it appends, it depends on onClick having
     * emptied the text first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    if (count == salaryList.size()) {
                        total.setVisibility(View.VISIBLE);
                        // Calendar.MONTH is zero-based, so the +1 turns index 0 into month 1; the
                        // same conversion is used for every label and request.
                        total_data.append("查询时间跨度:" + mStartTime.get(Calendar.YEAR) + "-" + (mStartTime.get(Calendar.MONTH) + 1) + " 至 " + mEndTime.get(Calendar.YEAR) + "-" + (mEndTime.get(Calendar.MONTH) + 1) + "\n");
                        total_data.append("公积金（单位部分）总额:" + unitMoney + "\n");
                        total_data.append("公积金（个人部分）总额:" + personalMonney + "\n");
                        total_data.append("保险（单位部分）总额:" + UnitInsurance + "\n");
                        total_data.append("保险（个人部分）总额:" + personalInsurance + "\n");
                    }
                    break;
            }
        }
    };

    /**
     * Builds the detail request for one summary record. AuthCode is the MD5 of the five values
     * joined with no separators in this order, followed by a fixed suffix. The task is queued on
     * MainService with ID QUERY_SALARY, so its reply comes back through refresh.
     */
    public void querySalaryInfoList(String CompanyId, String EmpId, String Year, String Month, String WagesCode) {
        RequestParams params = new RequestParams();
        params.put("CompanyId", CompanyId);
        params.put("EmpId", EmpId);
        params.put("Year", Year);
        params.put("Month", Month);
        params.put("WagesCode", WagesCode);
        params.put("AuthCode", MD5Encryptor.GetMD5Code(CompanyId + EmpId + Year + Month + WagesCode + "YOUR_AUTH_SALT"));
        TaskEntity task = new TaskEntity(InquireSalary.this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.QUERY_SALARY);
        MainService.addNewTask(task);
        showLogDebug("QuerySalaryInfo");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before initData, because initData reads type and uses the views
        // found there.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inquire_salary_activity);
        initView();
        initData();
    }

    @Override
    public void initView() {
        // type decides the header title here and which adapter the list shows in initData.
        type = getIntent().getStringExtra("type");
        if (type.equals("0")) {
            title = "薪资查询";
        } else {
            title = "社保查询";
        }
        total_data = (TextView) findViewById(R.id.ll_salary_detail_info);
        total = (LinearLayout) findViewById(R.id.ll_total_sum);
        inquireButton = (Button) findViewById(R.id.inquire_salary_button);
        inquireButton.setOnClickListener(this);
        date = (TextView) findViewById(R.id.inquire_salary_time);
        endDate = (TextView) findViewById(R.id.inquire_salary_end_time);
        mHeaderLayout = (HeaderLayout) findViewById(R.id.inquire_salary_head_layout);
        mListView = (ListView) findViewById(R.id.inquire_salary_listview);
        // Created once here; later searches only clear it.
        totalSum = Lists.newArrayList();
        mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        }, title);
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
        mCompanySelector = (Spinner) findViewById(R.id.company_name_selector);
    }

    @Override
    public void initData() {
        // End defaults to the current month and start to two months earlier. Calendar.add rolls
        // over the year, so from index 0 (January) the start becomes index 10 of the previous
        // year.
        mStartTime = Calendar.getInstance();
        mEndTime = Calendar.getInstance();
        mStartTime.add(Calendar.MONTH, -2);
        date.setText(mStartTime.get(Calendar.YEAR) + "-" + (mStartTime.get(Calendar.MONTH) + 1));
        endDate.setText(mEndTime.get(Calendar.YEAR) + "-" + (mEndTime.get(Calendar.MONTH) + 1));
        // Start picker: the choice is kept only if it is neither after the current time nor after
        // mEndTime. Only then are the label updated and the dialog dismissed; a rejected choice
        // leaves the dialog open.
        date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final DatePickerDialog mDialog = new DatePickerDialog(InquireSalary.this, mStartTime);
                mDialog.setDayGone();
                mDialog.setTitle(getResources().getString(R.string.pick_date));
                mDialog.setButton1(getResources().getString(R.string.cancel), new Dialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                });
                mDialog.setButton2(getResources().getString(R.string.affirm), new Dialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.setTime(mDialog.getContent());
                        // Compares full timestamps, so a pick in the current month passes unless
                        // its time is later than now.
                        if (System.currentTimeMillis() < picked.getTimeInMillis()) {
                            showCustomToast(R.string.start_time_after_current_time_hint);
                        } else {
                            if (picked.after(mEndTime)) {
                                showCustomToast(R.string.time_error);
                            } else {
                                mStartTime = picked;
                                date.setText(mStartTime.get(Calendar.YEAR) + "-" + (mStartTime.get(Calendar.MONTH) + 1));
                                mDialog.dismiss();
                            }
                        }
                    }
                });
                mDialog.show();
            }
        });

        // End picker, opened at mEndTime. A month before mStartTime is rejected; a future month
        // sets the end to now instead, and the dialog stays open.
        endDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final DatePickerDialog mDialog = new DatePickerDialog(InquireSalary.this, mEndTime);
                mDialog.setDayGone();
                mDialog.setTitle(getResources().getString(R.string.pick_date));
                mDialog.setButton1(getResources().getString(R.string.cancel), new Dialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDialog.dismiss();
                    }
                });
                mDialog.setButton2(getResources().getString(R.string.affirm), new Dialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.setTime(mDialog.getContent());
                        // Reads the start label rather than mStartTime to decide whether a start
                        // has been chosen.
                        String start = date.getText().toString().trim();
                        if (StringUtils.isEmpty(start)) {
                            showCustomToast("请先选择开始时间");
                        } else {
                            if (picked.before(mStartTime)) {
                                showCustomToast(R.string.time_error);
                            } else {
                                if (picked.after(Calendar.getInstance())) {
                                    showCustomToast(R.string.end_time_after_current_time_hint);
                                    // Clamps the end to the current moment and updates the label
                                    // to match.
                                    mEndTime = Calendar.getInstance();
                                    endDate.setText(mEndTime.get(Calendar.YEAR) + "-" + (mEndTime.get(Calendar.MONTH) + 1));
                                } else {
                                    mEndTime = picked;
                                    endDate.setText(mEndTime.get(Calendar.YEAR) + "-" + (mEndTime.get(Calendar.MONTH) + 1));
                                    mDialog.dismiss();
                                }
                            }
                        }
                    }
                });
                if (mStartTime != null) {
                    mDialog.show();
                } else {
                    showCustomToast(R.string.set_starttime_first);
                }
            }
        });


        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });

        // Both adapters receive every detail row in refresh, but only the one matching type is
        // attached to the list.
        mAdapter = new InquireSalaryListAdapter(InquireSalary.this);
        fundAdapter = new InquireFundAdapter(InquireSalary.this);
        if (type.equals("0")) {
            mListView.setAdapter(mAdapter);
        } else {
            mListView.setAdapter(fundAdapter);
        }

        // The "no result" view is added to the list's parent and set as the list's empty view, so
        // it shows whenever the attached adapter has no rows. ListNullText carries the status
        // messages written elsewhere.
        View view = LayoutInflater.from(InquireSalary.this).inflate(R.layout.no_result_view, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ListNullText = (TextView) view.findViewById(R.id.no_result_text);
        view.setVisibility(View.GONE);
        ((ViewGroup) mListView.getParent()).addView(view);
        mListView.setEmptyView(view);

        // Initial empty-view text: the network error without a connection, otherwise a prompt to
        // choose a period and search.
        if (!NetStateUtils.hasNetWorkConnection(this)) {
            ListNullText.setText(R.string.net_error);
        } else {
            ListNullText.setText("请选择时间段并搜索");
        }

        // Companies come from the local DAO for the logged-in user; a null result is replaced with
        // an empty list so initSelector and the isEmpty test below work.
        mCompanyList = MainApplication.getInstance().getRelativeCompanyDao().getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
        if (mCompanyList == null) {
            mCompanyList = new ArrayList<RelativeCompanyEntity>();
        }
        initSelector(mCompanyList);
        // On ACTION_UP with no saved companies, opens RelativeCompanyActivity for a result.
        // Returning false lets the spinner still handle the touch itself.
        mCompanySelector.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (mCompanyList.isEmpty()) {
                            showCustomToast(getResources().getString(R.string.noCompany));
                            startActivityForResult(new Intent(InquireSalary.this, RelativeCompanyActivity.class), SELECT_RELATIVE_COMPANY);
                        }
                        break;

                    case MotionEvent.ACTION_DOWN:

                        break;
                }
                return false;
            }
        });
    }

    /**
     * Copies company names into an array for a plain dropdown adapter; an empty list gives a
     * spinner with no items.
     */
    private void initSelector(List<RelativeCompanyEntity> list) {
        String[] company = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            company[i] = list.get(i).getCompanyName();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, company);
        mCompanySelector.setAdapter(adapter);
    }

    /**
     * A new search resets the four totals, the reply counter, the stored replies and the totals
     * text. Without this, sums from the previous search would carry over and count could pass
     * salaryList.size() without ever equalling it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inquire_salary_button:
                personalInsurance = 0.0f;
                UnitInsurance = 0.0f;
                personalMonney = 0.0f;
                unitMoney = 0.0f;
                count = 0;
                totalSum.clear();
                total_data.setText("");
                total.setVisibility(View.GONE);
                inquireSalary();
                break;

            default:
                break;
        }
    }

    /**
     * The check reads the ID card number from the user profile, while the request sends the value
     * saved in preferences under "user_id_number". An empty profile number opens the add-ID prompt
     * instead of querying.
     */
    private void inquireSalary() {
        if (MainApplication.getInstance().userInfo.getIdCardNum().length() == 0) {
            addIdNumbser();
        } else {
            String st = date.getText().toString().trim();
            String et = endDate.getText().toString().trim();
            if (!StringUtils.isEmpty(st) && !StringUtils.isEmpty(et)) {
                showLoadingDialogNotCancel(getResources().getString(R.string.loading));
                // CompanyId is always 0 from here; the range months are converted from zero-based
                // indexes with +1.
                getSalaryInfo(0, PreferencesUtils.getString(this, "user_id_number", ""),
                        mStartTime.get(Calendar.YEAR), mStartTime.get(Calendar.MONTH) + 1,
                        mEndTime.get(Calendar.YEAR), mEndTime.get(Calendar.MONTH) + 1);
            } else {
                showCustomToast(R.string.no_time_error);
            }
        }
    }

    /**
     * Sends the ID card and month range with ID GET_SALARY_INFO. CompanyId is not sent as a
     * parameter; it only takes part in the AuthCode, which is the MD5 of CompanyId, IDCard and the
     * four range numbers joined in order, followed by a fixed suffix.
     */
    public void getSalaryInfo(int CompanyId, String IDCard, int startYear, int startMonth, int endYear, int endMonth) {
        RequestParams params = new RequestParams();
        params.put("IDCard", IDCard);
        params.put("StartYear", "" + startYear);
        params.put("StartMonth", "" + startMonth);
        params.put("EndYear", "" + endYear);
        params.put("EndMonth", "" + endMonth);
        params.put("AuthCode", MD5Encryptor.GetMD5Code(CompanyId + IDCard + startYear + startMonth + endYear + endMonth + "YOUR_AUTH_SALT"));
        TaskEntity task = new TaskEntity(InquireSalary.this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.GET_SALARY_INFO);
        MainService.addNewTask(task);
        showLogDebug("getSalaryInfo");
    }

    /**
     * Both cases ignore resultCode. Returning from the company screen always reloads the list and
     * rebuilds the spinner. Returning from the profile screen retries the search, which shows the
     * ID prompt again if the number is still empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SELECT_RELATIVE_COMPANY:
                mCompanyList = MainApplication.getInstance().getRelativeCompanyDao().getAllDataByUserId(MainApplication.getInstance().userInfo.getId());
                if (mCompanyList == null) {
                    mCompanyList = new ArrayList<RelativeCompanyEntity>();
                }
                initSelector(mCompanyList);
                break;

            case ADD_ID_NUMBER:
                inquireSalary();
                break;

            default:
                break;
        }

    }

    //未设置身份证提示
    private void addIdNumbser() {
        // Any earlier prompt is dismissed before the field is replaced, so only one stays on
        // screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(this, R.style.mydialog);
        View v = LayoutInflater.from(this).inflate(
                R.layout.dialog_add_id_number, null);
        dialog.setContentView(v);
        Button cancel = (Button) v.findViewById(R.id.cancel);
        Button right = (Button) v.findViewById(R.id.right);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The confirm button opens the profile editor with ADD_ID_NUMBER, so onActivityResult
        // retries the search on return.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InquireSalary.this, EditUserInfoActivity.class);
                startActivityForResult(intent,
                        ADD_ID_NUMBER);
                dialog.dismiss();
            }
        });
        // The dialog width is set to 85% of mScreenWidth; for example, 1080 gives 918 after the
        // cast truncates.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (mScreenWidth * 0.85);
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }
}
