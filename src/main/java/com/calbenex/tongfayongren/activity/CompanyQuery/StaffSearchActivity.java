/*
 * Searches staff contracts by a typed keyword and shows the results in a list that pages by
 * pulling up. The search button resets the page to 1, requests the first page and clears the
 * shared list. Each pull-up requests page pageNo. A non-empty reply is appended to the list the
 * adapter wraps, and pageNo then advances, so pageNo holds the next page to ask for. An empty
 * reply shows an empty view on page 1 and a "no more data" toast on later pages.
 */
package com.calbenex.tongfayongren.activity.CompanyQuery;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.StaffInfoAdapter;
import com.calbenex.tongfayongren.databinding.ActivityStaffSearchBinding;
import com.calbenex.tongfayongren.entity.CompanyStaffInfo;
import com.calbenex.tongfayongren.entity.CompanyStaffInfoRet;
import com.calbenex.tongfayongren.util.ViewUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class StaffSearchActivity extends BaseActivity {

    /**
     * Owned here and shared by reference with StaffInfoAdapter. Changes appear on screen only
     * after notifyDataSetChanged.
     */
    private List<CompanyStaffInfo> list;
/**
 * Next page to request. It starts at 1 and grows only after a non-empty page arrives.
 */
private int pageNo=1;
ActivityStaffSearchBinding binding;
    private StaffInfoAdapter adapter;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_staff_search);
        binding.head.initLeftTextMiddleTextRightText("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },"员工查询","",null);
        binding.head.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
        // Only pulling from the end is enabled, so onPullDownToRefresh is never triggered and
        // paging runs forward only.
        binding.searchList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list= Lists.newArrayList();
        adapter=new StaffInfoAdapter(this,list);
        binding.searchList.setAdapter(adapter);
        binding.searchList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull-up reads the keyword now in the field, not the one used for the first
                // page.
                loadData(String.valueOf(pageNo));
            }
        });

        binding.tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty field only a toast is shown and no request is sent.
                if (binding.etKey.getText().length() > 0) {
                    showLoadingDialog("加载中....");
                    pageNo=1;
                    loadData(String.valueOf(pageNo));
                    // The clear runs after the request is queued. The reply is handled later in
                    // the callback and appended to the emptied list.
                    list.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    showCustomToast("请输入搜索内容");
                }
            }
        });
    }

    /**
     * page is sent as "cPg". searchKey is read from the text field at the moment the call is made.
     */
    private void loadData(String page) {
        OkHttpUtils
                .post()
                .tag(this)
                .url("http://203.0.113.10:8254/gjyr/contractsearch/searchEpmloyeeContractsByName.do")
                .addParams("searchKey", binding.etKey.getText().toString())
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
                        // Ends the pull-up spinner in both callbacks, including when the search
                        // button rather than a pull started the request.
                        binding.searchList.onRefreshComplete();
                        showCustomToast("访问服务器错误");
                    }

                    @Override
                    public void onResponse(CompanyStaffInfoRet response, int id) {
                        dismissLoadingDialog();
                        binding.searchList.onRefreshComplete();
                        if (response.getStatus().equals("200")) {

                                // Example: pages 1 and 2 return rows, so pageNo goes 1 → 2 → 3.
                                // Page 3 comes back empty, so pageNo stays at 3 and the
                                // no-more-data toast appears.
                                if (response.getEntities().size()!=0){
                                    list.addAll(response.getEntities());
                                    Log.e("容器数据", "onResponse: "+list.size());
                                    adapter.notifyDataSetChanged();
                                    pageNo++;
                                }else {
                                    // pageNo still being 1 means no page has returned rows since
                                    // the last search, so the empty view replaces the list.
                                    if (pageNo==1){
                                        binding.searchList.setEmptyView(ViewUtils.getEmptyListView(StaffSearchActivity.this, "暂无相关数据"));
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
}
