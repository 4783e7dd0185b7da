/*
 * Lists the contacts of one department, whose id and display name arrive as the intent extras "id"
 * and "name". onCreate reads both extras before initView and initData, because initData puts the
 * name in the header and passes the id to loadData. loadData posts the request with the department
 * id in the query string and, on success, appends the returned entries to the list the adapter
 * holds. Pull-to-refresh is turned off, so the list loads only once per activity instance.
 */
package com.calbenex.tongfayongren;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.adapter.AddressListDetailAdapter;
import com.calbenex.tongfayongren.entity.AddressListDetail;
import com.calbenex.tongfayongren.entity.AddressListDetailRet;
import com.calbenex.tongfayongren.util.ViewUtils;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ContactListDetailActivity extends BaseActivity {
    private HeaderLayout mHeaderLayout;
    private PullToRefreshListView mListView;
    private View view;
    private int cPage = 1;
    private TextView noResultText;
    private AddressListDetailAdapter mAdapter;
    private List<AddressListDetail> mList;
    private String id;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list_detail);

        // A missing extra leaves null here; string concatenation in loadData then sends the text
        // null as the department id.
        id = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        initView();
        initData();
    }

    @Override
    public void initView() {
        mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
        // The list is a pull-to-refresh wrapper, but initData disables both pull gestures.
        mListView = (PullToRefreshListView) findViewById(R.id.contact_detali_list);
    }

    @Override
    public void initData() {
        mHeaderLayout.initLeftTextMiddleTextRightText("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, name, "", null);
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
        mList = new ArrayList<>();
        mAdapter = new AddressListDetailAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        // DISABLED removes both pull gestures, so no refresh path calls loadData again.
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        loadData(id);
    }

    private void loadData(String id) {
        showLoadingDialog("加载中");
        // Clears any earlier empty view so it does not show while the request is still pending.
        mListView.setEmptyView(null);
        OkHttpUtils.post().tag(this).url("http://203.0.113.1:8254/gjyr/contact/selectEntryListByDepartmentId.do?departmentId=" + id).build().execute(new Callback<AddressListDetailRet>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showCustomToast(R.string.login_fail);
            }

            @Override
            public void onResponse(AddressListDetailRet response, int id) {
                dismissLoadingDialog();
                mList.addAll(response.getEntities());
                // The size check comes after addAll, so the empty view appears only when the list
                // is still empty after the response, for example when the server returns zero
                // entries.
                if (mList.size() == 0) {
                    mListView.setEmptyView(ViewUtils.getEmptyListView(ContactListDetailActivity.this, "暂无相关联系人数据"));
                } else {
                    // Only the non-empty branch notifies the adapter; with no entries there are no
                    // rows to draw.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public AddressListDetailRet parseNetworkResponse(Response response, int id) throws Exception {
                // Parses the whole body in the callback's parse step, before onResponse receives
                // the result.
                return gson.fromJson(response.body().string(),AddressListDetailRet.class);
            }
        });
    }
}
