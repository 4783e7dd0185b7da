/*
 * Lists agreements that are fetched once when the screen opens. onCreate sets up the header and a
 * list with pull-to-refresh turned off, shows a loading dialog and calls loadData. On a "200"
 * reply the entities are appended to the list the adapter wraps. An empty result sets an empty
 * view. A failed request shows a toast from a string resource.
 */
package com.calbenex.tongfayongren.activity.CompanyQuery;

import android.os.Bundle;
import android.view.View;

import com.google.common.collect.Lists;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.adapter.AgreementAdapter;
import com.calbenex.tongfayongren.entity.Agreement;
import com.calbenex.tongfayongren.entity.AgreementRet;
import com.calbenex.tongfayongren.util.ViewUtils;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UnitAgreementActivity extends BaseActivity {

    /**
     * Backing list owned here and handed to AgreementAdapter. It is only appended to, in
     * onResponse.
     */
    private List<Agreement> mList;
    private HeaderLayout mHeaderLayout;
    private PullToRefreshListView list;
    private AgreementAdapter adapter;
    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_agreement);
        mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
        mHeaderLayout.initLeftTextMiddleTextRightText("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },"单位协议", "", null);
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0,
                0);
        mList= Lists.newArrayList();
        list= (PullToRefreshListView) findViewById(R.id.lvList);
        adapter=new AgreementAdapter(this,mList);
        list.setAdapter(adapter);
        // DISABLED turns off both pull directions, so there is no paging and the list holds a
        // single reply.
        list.setMode(PullToRefreshBase.Mode.DISABLED);
        showLoadingDialogNotCancel("加载中....");
        // Reads the id from the application-wide userInfo. This runs on every onCreate, so a
        // recreated activity fetches again into a new empty list.
        loadData(String.valueOf(MainApplication.getInstance().userInfo.getId()));
    }

    /**
     * Posts to the agreement endpoint with no form parameters. The parse step decodes the body
     * with the gson member inherited from BaseActivity.
     */
    public void loadData(String id){
        OkHttpUtils
                .post()
                .tag(this)
                .url("http://203.0.113.10:8254/gjyr/agreement/listByModel.html")
                .build()
                .execute(new Callback<AgreementRet>() {

                    @Override
                    public AgreementRet parseNetworkResponse(Response response, int id) throws Exception {
                        // Parsing runs in the callback's parse step, before onResponse, so
                        // onResponse receives a ready AgreementRet.
                        return gson.fromJson(response.body().string(), AgreementRet.class);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showCustomToast(R.string.login_fail);
                    }

                    @Override
                    public void onResponse(AgreementRet response, int id) {
                        dismissLoadingDialog();
                        // For a status other than "200", the dialog is closed and nothing else
                        // happens, with no toast or empty view.
                        if (response.getStatus().equals("200")) {

                            if (response.getEntities().size()!=0){
                                mList.addAll(response.getEntities());
                                adapter.notifyDataSetChanged();
                            }else {
                                // Runs only when the status is "200" but the entity list has no
                                // items.
                                list.setEmptyView(ViewUtils.getEmptyListView(UnitAgreementActivity.this, "暂无相关数据"));
                            }
                        }
                    }
                });
    }
}
