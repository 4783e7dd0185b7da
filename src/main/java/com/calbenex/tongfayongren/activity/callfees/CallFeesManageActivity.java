/*
 * Shows the call-fee balance plus two record lists, recharges and reservations, which share one
 * ListView and one CallFeesAdapter; the page field picks which list is on screen. onCreate queues
 * three tasks on MainService with this activity as owner, and each reply arrives in refresh, keyed
 * by msg.what. refresh copies a record list into its own backing list and passes it to the adapter
 * only when that list's page is showing. Tapping a label flips page and the enabled states and
 * shows the cached list without a new request. The two action buttons open the recharge and
 * reservation screens for a result, and RESULT_OK triggers a reload.
 */
package com.calbenex.tongfayongren.activity.callfees;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.CallFeesAdapter;
import com.calbenex.tongfayongren.entity.RechargeRecordEntity;
import com.calbenex.tongfayongren.entity.RemainderEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.util.ViewUtils;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class CallFeesManageActivity extends BaseActivity {
    private HeaderLayout mHeaderLayout;
    private ListView mListView;
    private TextView remainderText;
    private View rechargeLine;
    private View reserveLine;
    /**
     * Backing lists for the two tabs. refresh clears and refills the same list objects, so the
     * adapter can be handed either one again when the user switches tabs.
     */
    private List<RechargeRecordEntity> mRechargeList;
    private List<RechargeRecordEntity> mReserveList;
    /**
     * page must agree with the enabled states of rechargeLine, reserveLine and the two labels set in initView and
     * onClick.
     */
    private int page = 1;
    private TextView rechargeText;
    private TextView reseverText;

    @Override
    public void refresh(TaskMessage msg, Object... param) {
        super.refresh(msg, param);

        dismissLoadingDialog();

        // Any errorCode other than 1000 counts as failure. The network toast appears only when
        // there is no connection, and only the balance request gets its own failure toast, so a
        // failed list request leaves the old rows in place.
        if (msg.errorCode != 1000) {
            if (!NetStateUtils.hasNetWorkConnection(this)) {
                showCustomToast(R.string.net_error);
            }
            switch (msg.what) {
                case RequestTaskConstant.GET_SURPLUSCHARGE:
                    showCustomToast("获取数据失败");
                    break;
                default:
                    break;
            }
        } else {
            switch (msg.what) {
                case RequestTaskConstant.GET_RECHARGE_RECORD:
                    // A null result leaves the cached list and the display untouched. The adapter
                    // is refreshed only while page is 1; a reply that arrives while the
                    // reservation tab is showing is stored and appears on the next tap of the
                    // recharge label.
                    List<RechargeRecordEntity> rechargeRecords = (List<RechargeRecordEntity>) msg.obj;
                    if (rechargeRecords != null) {
                        mRechargeList.clear();
                        mRechargeList.addAll(rechargeRecords);

                        if (page == 1) {
                            mAdapter.refreshData(mRechargeList);
                        }
                    }
                    break;

                case RequestTaskConstant.GET_RESEVER_RECORD:
                    List<RechargeRecordEntity> reserveRecords = (List<RechargeRecordEntity>) msg.obj;
                    if (reserveRecords != null) {
                        mReserveList.clear();
                        mReserveList.addAll(reserveRecords);
                        // Same rule as the recharge case, with page 2 as the visible tab.
                        if (page == 2) {
                            mAdapter.refreshData(mReserveList);
                        }
                    }
                    break;
                case RequestTaskConstant.GET_SURPLUSCHARGE:
                    RemainderEntity entity = (RemainderEntity) msg.obj;
                    // A null entity still updates the label, showing a zero balance instead of
                    // keeping the previous text.
                    if (entity == null)
                        remainderText.setText("￥0");
                    else
                        remainderText.setText("￥" + entity.getSurplusCharge());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_fees_manage);

        // Only getRemainder opens the loading dialog, but refresh dismisses it on every reply, so
        // whichever of the three responses arrives first closes it.
        getRecharfeRecord();
        getReseverRecord();
        getRemainder();

        initView();
        initData();
    }

    @Override
    public void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
        mListView = (ListView) findViewById(R.id.call_fees_listview);
        // The empty view appears whenever the adapter currently holds no rows, for either tab.
        mListView.setEmptyView(ViewUtils.getEmptyListView(this, "无记录"));
        findViewById(R.id.call_fees_recharge_button).setOnClickListener(this);
        findViewById(R.id.call_fees_resever_button).setOnClickListener(this);

        remainderText = (TextView) findViewById(R.id.remainder_text);

        rechargeLine = findViewById(R.id.call_l1);
        reserveLine = findViewById(R.id.call_l2);
        // The screen starts on page 1, so rechargeLine is enabled and the recharge label disabled. The
        // selected tab's label is disabled and the other one stays clickable.
        rechargeLine.setEnabled(true);
        reserveLine.setEnabled(false);

        rechargeText = (TextView) findViewById(R.id.recharge_record);
        rechargeText.setOnClickListener(this);
        reseverText = (TextView) findViewById(R.id.resever_record);
        reseverText.setOnClickListener(this);
        rechargeText.setEnabled(false);
        reseverText.setEnabled(true);
    }

    @Override
    public void initData() {
        mHeaderLayout.initLeftTextMiddleText("返回",
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "话费管理"
        );
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
        // One adapter serves both tabs; refreshData swaps which list it displays.
        mAdapter = new CallFeesAdapter(this);
        mListView.setAdapter(mAdapter);
        mRechargeList = new ArrayList<>();
        mReserveList = new ArrayList<>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child screen reloads nothing. On success the balance is always reloaded, and
        // the request code picks the list: 0, set for the recharge screen in onClick, reloads
        // recharges, and any other code reloads reservations.
        if (resultCode == Activity.RESULT_OK) {
            getRemainder();
            if (requestCode == 0) {
                getRecharfeRecord();
            } else {
                getReseverRecord();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.call_fees_recharge_button:
                Intent intent = new Intent(this, CallFeesRechargeActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.call_fees_resever_button:
                Intent intent1 = new Intent(this, CallFeesReseverActivity.class);
                startActivityForResult(intent1, 1);
                break;
            case R.id.recharge_record:
                rechargeLine.setEnabled(true);
                reserveLine.setEnabled(false);
                page = 1;
                rechargeText.setEnabled(false);
                reseverText.setEnabled(true);

                // Shows the cached list at once with no new request, so it is only as fresh as the
                // last successful reply.
                mAdapter.refreshData(mRechargeList);
                break;
            case R.id.resever_record:
                rechargeLine.setEnabled(false);
                reserveLine.setEnabled(true);
                page = 2;
                rechargeText.setEnabled(true);
                reseverText.setEnabled(false);
                mAdapter.refreshData(mReserveList);
                break;
            default:
                break;
        }
    }

    private CallFeesAdapter mAdapter;

    /**
     * Queues the recharge-history request with empty params; the answer is handled in refresh
     * under GET_RECHARGE_RECORD.
     */
    private void getRecharfeRecord() {
        RequestParams params = new RequestParams();
        TaskEntity task = new TaskEntity(this);
        task.setTaskID(RequestTaskConstant.GET_RECHARGE_RECORD);
        task.setTaskObj(params);
        MainService.addNewTask(task);
    }

    private void getReseverRecord() {
        RequestParams params = new RequestParams();
        TaskEntity task = new TaskEntity(this);
        task.setTaskID(RequestTaskConstant.GET_RESEVER_RECORD);
        task.setTaskObj(params);
        MainService.addNewTask(task);
    }

    /**
     * Besides queueing the balance request, this opens the loading dialog, so each reload after a
     * child screen returns shows the dialog again.
     */
    private void getRemainder() {
        RequestParams params = new RequestParams();
        TaskEntity task = new TaskEntity(this);
        task.setTaskID(RequestTaskConstant.GET_SURPLUSCHARGE);
        task.setTaskObj(params);
        MainService.addNewTask(task);

        showLoadingDialog(getResources().getString(R.string.loading));
    }
}
