/*
 * Fragment that lists staff of one work state and pages by pulling up, set up by one string
 * argument passed through newInstance. onCreate maps that argument to the label sent as workState.
 * onCreateView requests the first page and wires pull-up to request the next one. Each non-empty
 * reply stores its total in a static field of ContractInfoActivity, reports both stored totals to
 * the host through MyListener, appends the rows and advances this state's page counter. Two
 * fragments, one per state, therefore share those static totals.
 */
package com.calbenex.tongfayongren.activity.CompanyQuery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseFragment;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.StaffInfoAdapter;
import com.calbenex.tongfayongren.entity.CompanyStaffInfo;
import com.calbenex.tongfayongren.entity.CompanyStaffInfoRet;
import com.calbenex.tongfayongren.util.ViewUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lists staff by work state ("0" = resigned, otherwise employed).
 * The hosting activity must implement {@link WorkStatusFragment.MyListener}.
 * Use the {@link WorkStatusFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WorkStatusFragment extends BaseFragment {
    /**
     * Bundle key. The value stored under it is the raw work state, not the label kept in type.
     */
    private static final String ARG_WORK_STATE = "type";

    /**
     * Label sent to the server as workState: "离职" when the argument is "0", and "在职" for any other
     * value.
     */
    private String type;

    private PullToRefreshListView listView;

    private List<CompanyStaffInfo> list;

    private StaffInfoAdapter adapter;

    /**
     * The host activity, cast in onCreateView. A host that does not implement MyListener makes
     * that cast throw ClassCastException.
     */
    private MyListener listener;

    /**
     * Next page for each state, both starting at 1. Only the counter matching mWorkState is read
     * or advanced.
     */
    private int inJob=1;
    private int outJob=1;
private String mWorkState;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }


    public static WorkStatusFragment newInstance(String workState) {
        WorkStatusFragment fragment = new WorkStatusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_WORK_STATE, workState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The raw argument is kept because later steps compare it with "0" to pick the counter
            // and the static total field.
            mWorkState = getArguments().getString(ARG_WORK_STATE);
            if (mWorkState.equals("0")){
                type="离职";
            }else {
                type="在职";
            }
        }
    }

    public WorkStatusFragment() {
        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_work_status, container, false);
        // The listener is taken on each view creation, so it always points at the activity that
        // currently hosts the fragment.
        listener=(MyListener) getActivity();
        listView = (PullToRefreshListView) v.findViewById(R.id.myList);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Each view creation starts with a fresh empty list and a null adapter. The adapter is
        // built on the first non-empty reply.
        list = Lists.newArrayList();
        adapter = null;
        showLoadingDialogNotCancel("加载中....");
        if (mWorkState.equals("0")){
            loadData(type,""+outJob);
        }else {
            loadData(type,""+inJob);
        }

        // getLoadingLayoutProxy(false, true) changes only the end (pull-up) labels, which is the
        // only pull mode enabled.
        listView.getLoadingLayoutProxy(false, true)
                .setPullLabel("上拉加载");
        listView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "加载中");
        listView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                "上拉加载");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mWorkState.equals("0")){
                    loadData(type,""+outJob);
                }else {
                    loadData(type,""+inJob);
                }
            }
        });

        return v;

    }

    /**
     * type is the label chosen in onCreate. page is the counter value as a string and is parsed
     * back to an int to tell the first page from later ones.
     */
    private void loadData(final String type, final String page) {
        OkHttpUtils
                .post()
                .tag(getContext())
                .url("http://203.0.113.10:8254/gjyr/contractsearch/searchEpmloyeeContractsByWorkState.do")
                .addParams("workState",type)
                .addParams("cPg",page)
                .build()
                .execute(new Callback<CompanyStaffInfoRet>() {

                    @Override
                    public CompanyStaffInfoRet parseNetworkResponse(Response response, int id) throws Exception {
                        return new Gson().fromJson(response.body().string(), CompanyStaffInfoRet.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        listView.onRefreshComplete();
                        showCustomToast("访问服务器错误");
                    }

                    @Override
                    public void onResponse(CompanyStaffInfoRet response, int id) {
                        dismissLoadingDialog();
                        listView.onRefreshComplete();
                        if (response.getStatus().equals("200")) {
                            if (response.getEntities().size()!=0){
                                if (mWorkState.equals("0")){
                                    // Example: a resigned-state reply with counts 12 sets offCount
                                    // to 12. The next line passes both count and offCount, so the
                                    // host also sees the employed fragment's last total.
                                    ContractInfoActivity.offCount=response.getCounts();
                                }else {
                                    ContractInfoActivity.count=response.getCounts();
                                }
                                listener.WorkContent(ContractInfoActivity.count,ContractInfoActivity.offCount);
                                list.addAll(response.getEntities());
                                // Creating the adapter only here means setAdapter is called once
                                // per view. Later pages just notify the existing adapter about the
                                // appended rows.
                                if (adapter == null) {
                                    adapter=new StaffInfoAdapter(getContext(),list);
                                    listView.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }

                                    // The counter advances only after a non-empty page, so an
                                    // empty reply leaves the same page to be requested again on
                                    // the next pull.
                                    if (mWorkState.equals("0")){
                                        outJob++;
                                    }else {
                                        inJob++;
                                    }
                            }else {
                                // Checks the requested page rather than the counter. Page "1"
                                // coming back empty means this state has no rows at all, so the
                                // empty view is shown.
                                if (Integer.parseInt(page)==1){
                                    listView.setEmptyView(ViewUtils.getEmptyListView(getContext(), "暂无相关数据"));
                                }else {

                                    showCustomToast("已无更多数据");
                                }

                            }
                        } else {
                            showCustomToast("获取数据失败，请重试");
                        }
                    }
                });
    }


    /**
     * 接口传参：在职与离职人数
     */
    public interface MyListener{
        /**
         * Receives the employed total first and the resigned total second, both read from the
         * static fields of ContractInfoActivity.
         */
        void WorkContent(int count ,int offCount ) ;
    }



}
