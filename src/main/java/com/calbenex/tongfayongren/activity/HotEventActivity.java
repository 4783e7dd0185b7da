/*
 * Shows a paged list of ad entries fetched over HTTP and appends the next page each time the user
 * pulls up at the bottom. onCreate sets up the header, the pull-to-refresh view and an adapter
 * over the shared list, then requests page 1. loadAdList sends a GET with the page number, parses
 * the JSON into AdMainListRet, and its callback appends entries and advances mypage. The list and
 * mypage are shared between the refresh listener and the HTTP callback.
 */
package com.calbenex.tongfayongren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.HotEventAdapter;
import com.calbenex.tongfayongren.entity.AdMainList;
import com.calbenex.tongfayongren.entity.AdMainListRet;
import com.calbenex.tongfayongren.view.HeaderLayoutHome;
import com.calbenex.tongfayongren.view.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HotEventActivity extends BaseActivity {
    private PullToRefreshScrollView scrollView;
    private MyListView listView;
    private HotEventAdapter adapter;
    private List<AdMainList> list;
    /**
     * Next page to request, starting at 1. It is raised only after a successful non-empty page, so
     * a pull after an empty or failed load asks for the same page again; after pages 1 and 2 load,
     * it is 3.
     */
    private int mypage = 1;
    private HeaderLayoutHome headerLayout;
    private TextView noData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_event);
        // The dialog cannot be cancelled by the user; both onError and onResponse dismiss it.
        showLoadingDialogNotCancel(getResources().getString(R.string.waiting));
        scrollView = (PullToRefreshScrollView) findViewById(R.id.hotFresh);
        listView  = (MyListView) findViewById(R.id.hotList);
        headerLayout = (HeaderLayoutHome) findViewById(R.id.hot_event_common_head_layout);
        noData = (TextView) findViewById(R.id.noData);
        headerLayout.initLeftTextMiddleTextRightText("返回", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HotEventActivity.this.finish();
            }
        }, "热门商家", "", null);
        headerLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
        // Only pull-from-end is enabled, which is why onPullDownToRefresh is left empty and there
        // is no reload from the top.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        scrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        scrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("加载中");
        scrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("上拉加载");
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pulling up loads the next page
                loadAdList(mypage);
            }
        });
        // The adapter holds this list instance and onResponse appends to it in place, so it must
        // exist before the adapter is built and must not be reassigned.
        list = Lists.newArrayList();
        adapter = new HotEventAdapter(HotEventActivity.this, list);
        listView.setAdapter(adapter);
        loadAdList(mypage);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    private void loadAdList(int page) {
        // Every load first undoes an earlier empty state by showing the list and hiding the
        // no-data text.
        listView.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        // Tagging with the activity groups this request so OkHttpUtils can cancel it by that tag.
        OkHttpUtils.get().tag(this)
                .url("http://203.0.113.10:8254/gjyr/advertisement/overviewListByModel.do")
                .addParams("type", "1")
                .addParams("cPg", String.valueOf(page))
                .build()
                .execute(new Callback<AdMainListRet>() {
                    @Override
                    public AdMainListRet parseNetworkResponse(Response response, int id) throws Exception {
                        // Reads the whole body as a string and maps it with the inherited gson
                        // instance.
                        return gson.fromJson(response.body().string(), AdMainListRet.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        // The refresh indicator must be reset even on failure, or the view stays
                        // in its loading state.
                        scrollView.onRefreshComplete();
                        showCustomToast(R.string.login_fail);
                    }

                    @Override
                    public void onResponse(AdMainListRet response, int id) {
                        scrollView.onRefreshComplete();
                        dismissLoadingDialog();
                        if (response.getStatus().equals("200")) {
                            if (response.getEntities().size() == 0) {
                                // Show the empty view only when the first page has no entries
                                if (mypage == 1) {
                                    listView.setVisibility(View.GONE);
                                    noData.setVisibility(View.VISIBLE);
                                }
                                showCustomToast("暂无最新数据");
                            } else {
                                // Appending rather than replacing keeps earlier pages visible; the
                                // adapter must be notified after the change to redraw.
                                list.addAll(response.getEntities());
                                adapter.notifyDataSetChanged();
                                mypage++;
                            }
                        } else {
                            // A non-200 status leaves the list and mypage unchanged, so the next
                            // pull retries the same page.
                            showCustomToast("获取信息失败，请重试");
                        }
                    }
                });
    }
}
