/*
 * Lets the user pick a start month and an end month for a fee query, then opens FeeDetaileActivity
 * with that range as four year and month strings. initData sets the default range from two months
 * ago through now and installs one month picker on each date view. Each picker checks its choice
 * against the other bound and the current time. Only then does it store the choice in the Calendar
 * field, the shown text and the string extras, which must stay in step. onClick only forwards the
 * stored strings.
 */
package com.calbenex.tongfayongren.activity.CompanyQuery;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.lib.util.StringUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.InquireFundAdapter;
import com.calbenex.tongfayongren.adapter.InquireSalaryListAdapter;
import com.calbenex.tongfayongren.entity.RelativeCompanyEntity;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.calbenex.tongfayongren.view.dialog.DatePickerDialog;

import java.util.Calendar;
import java.util.List;

public class FeeActivity extends BaseActivity {

    private Button inquireButton;
    private static final int ADD_ID_NUMBER = 2;
    private String type;
    private HeaderLayout mHeaderLayout;
    private Spinner mCompanySelector;
    private InquireSalaryListAdapter mAdapter;
    private TextView date;
    private TextView endDate;
    private Dialog dialog;
    private InquireFundAdapter fundAdapter;
    private List<RelativeCompanyEntity> mCompanyList;
    private static final int SELECT_RELATIVE_COMPANY = 1;
    private TextView ListNullText;
    private Calendar mStartTime;
    private Calendar mEndTime;
    private String title;
    private ListView mListView;

    /**
     * Extras sent to FeeDetaileActivity. Each is rewritten whenever the matching Calendar changes,
     * with the month shifted up from zero-based.
     */
    private String startYear,startMonth,endYear,endMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee);

        // initView must run first, because initData writes to date and endDate and sets their
        // listeners.
        initView();
        initData();

    }


    @Override
    public void initView() {
        inquireButton = (Button) findViewById(R.id.inquire_salary_button);
        inquireButton.setOnClickListener(this);
        date = (TextView)findViewById(R.id.inquire_salary_time);
        endDate = (TextView) findViewById(R.id.inquire_salary_end_time);
        mHeaderLayout = (HeaderLayout) findViewById(R.id.inquire_salary_head_layout);
        mListView = (ListView) findViewById(R.id.inquire_salary_listview);

        mHeaderLayout.initLeftTextMiddleText("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "费用查询");

        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left,0,0,0);
        mCompanySelector = (Spinner) findViewById(R.id.company_name_selector);

    }

    @Override
    public void initData() {

        mStartTime = Calendar.getInstance();
        mEndTime = Calendar.getInstance();

        // Two months back rolls across the year when needed: from month index 1 the result is
        // index 11 of the previous year.
        mStartTime.add(Calendar.MONTH, -2);
        // Shown as year-month, with the month one-based and unpadded, so month index 2 ends in
        // "-3".
        date.setText(mStartTime.get(Calendar.YEAR) + "-" + (mStartTime.get(Calendar.MONTH) + 1));
        endDate.setText(mEndTime.get(Calendar.YEAR) + "-" + (mEndTime.get(Calendar.MONTH) + 1));
        startYear = String.valueOf(mStartTime.get(Calendar.YEAR));
        startMonth = String.valueOf(mStartTime.get(Calendar.MONTH)+1);
        endYear = String.valueOf(mEndTime.get(Calendar.YEAR));
        endMonth = String.valueOf(mEndTime.get(Calendar.MONTH)+1);

        date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final DatePickerDialog mDialog = new DatePickerDialog(FeeActivity.this, mStartTime);
                mDialog.setDayGone();
                mDialog.setTitle(getResources().getString(R.string.pick_date));
                mDialog.setButton1(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                mDialog.dismiss();

                            }
                        });
                mDialog.setButton2(getResources().getString(R.string.affirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The choice goes into a fresh Calendar, so mStartTime changes
                                // only when the choice passes the checks.
                                Calendar picked = Calendar.getInstance();
                                picked.setTime(mDialog.getContent());
                                // A future month resets the start to now and updates the text and
                                // strings. It shows a hint but leaves the dialog open.
                                if (System.currentTimeMillis() < picked.getTimeInMillis()) {
                                    mStartTime = Calendar.getInstance();
                                    startYear = String.valueOf(mStartTime.get(Calendar.YEAR));
                                    startMonth = String.valueOf(mStartTime.get(Calendar.MONTH)+1);
                                    date.setText(mStartTime.get(Calendar.YEAR) + "-" + (mStartTime.get(Calendar.MONTH) + 1));
                                    showCustomToast(R.string.start_time_after_current_time_hint);
                                } else if (picked.after(mEndTime)) {
                                    showCustomToast(R.string.time_error);
                                } else {
                                    mStartTime = picked;
                                    startYear = String.valueOf(mStartTime.get(Calendar.YEAR));
                                    startMonth = String.valueOf(mStartTime.get(Calendar.MONTH)+1);
                                    date.setText(mStartTime.get(Calendar.YEAR) + "-" + (mStartTime.get(Calendar.MONTH) + 1));

                                    mDialog.dismiss();
                                }
                            }
                        });
                mDialog.show();
            }
        });

        endDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The end picker opens on the current end month.
                final DatePickerDialog mDialog = new DatePickerDialog(FeeActivity.this, mEndTime);
                mDialog.setDayGone();
                mDialog.setTitle(getResources().getString(R.string.pick_date));
                mDialog.setButton1(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                mDialog.dismiss();

                            }
                        });
                mDialog.setButton2(getResources().getString(R.string.affirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Calendar pickedEnd = Calendar.getInstance();
                                pickedEnd.setTime(mDialog.getContent());

                                // Checks run in order: empty start text, end before start, end
                                // after now. Only a month that passes all three is stored and
                                // closes the dialog.
                                String start = date.getText().toString().trim();
                                if (StringUtils.isEmpty(start)) {
                                    showCustomToast("请先选择开始时间");
                                } else if (pickedEnd.before(mStartTime)) {
                                    showCustomToast(R.string.time_error);
                                } else if (pickedEnd.after(Calendar.getInstance())) {
                                    showCustomToast(R.string.end_time_after_current_time_hint);
                                    mEndTime = Calendar.getInstance();
                                    endDate.setText(mEndTime.get(Calendar.YEAR) + "-" + (mEndTime.get(Calendar.MONTH) + 1));
                                    endYear = String.valueOf(mEndTime.get(Calendar.YEAR));
                                    endMonth = String.valueOf(mEndTime.get(Calendar.MONTH)+1);
                                } else {
                                    mEndTime = pickedEnd;
                                    endDate.setText(mEndTime.get(Calendar.YEAR) + "-" + (mEndTime.get(Calendar.MONTH) + 1));
                                    endYear = String.valueOf(mEndTime.get(Calendar.YEAR));
                                    endMonth = String.valueOf(mEndTime.get(Calendar.MONTH)+1);

                                    mDialog.dismiss();
                                }
                            }
                        });
                // initData assigns mStartTime before this listener exists, so the dialog opens
                // whenever the view is tapped.
                if (mStartTime != null) {
                    mDialog.show();
                } else {
                    showCustomToast(R.string.set_starttime_first);
                }
            }
        });


        // The no-result text is inflated without a parent. Its message depends on whether a
        // network connection exists when initData runs.
        ListNullText = (TextView) LayoutInflater.from(this).inflate(R.layout.no_result_view, null).findViewById(R.id.no_result_text);

        if (!NetStateUtils.hasNetWorkConnection(FeeActivity.this)) {
            ListNullText.setText(R.string.net_error);
        } else {

            ListNullText.setText("请选择时间段并搜索");
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.inquire_salary_button:
                // Sends whatever the four strings hold; all range checks happen only in the
                // pickers.
                Intent intent=new Intent(FeeActivity.this,FeeDetaileActivity.class);
                intent.putExtra("startYear",startYear);
                intent.putExtra("startMonth",startMonth);
                intent.putExtra("endYear",endYear);
                intent.putExtra("endMonth",endMonth);
                startActivity(intent);
                break;
        }

    }
}
