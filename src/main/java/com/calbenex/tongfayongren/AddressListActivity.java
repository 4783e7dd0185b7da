/*
 * Shows a grid of address-list entries fetched from the server when the activity opens. onCreate
 * binds the header and grid views, then initData builds the empty backing list, hands it to the
 * adapter and calls loadData. The network callback appends the parsed entities to that same list
 * and notifies the adapter, so the grid and the callback share mList.
 */
package com.calbenex.tongfayongren;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.tongfayongren.adapter.AddressListAdapter;
import com.calbenex.tongfayongren.entity.AddressLIstRet;
import com.calbenex.tongfayongren.entity.AddressList;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AddressListActivity extends BaseActivity {
    private HeaderLayout mHeaderLayout;
    private GridView mListView;
    private View view;
    private int cPage = 1;
    private TextView noResultText;
    private AddressListAdapter mAdapter;
    private List<AddressList> mList;
    private int LIST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);

        initView();

        initData();

    }

    @Override
    public void initView() {
        // Both views must be found here, before initData, because initData configures the header
        // and sets the grid's adapter.
        mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
        mListView = (GridView) findViewById(R.id.address_list);

    }

    @Override
    public void initData() {
        // The list is created before the adapter because the adapter receives this same instance
        // and later shows the items loadData adds to it.
        mList = new ArrayList<>();
        mHeaderLayout.initLeftTextMiddleTextRightText("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left header text closes the activity; there is no right-side action because
                // its listener is null.
                finish();
            }
        }, getResources().getString(R.string.address_list), "", null);
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);
        mAdapter = new AddressListAdapter(AddressListActivity.this, mList);
        mListView.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        showLoadingDialog("加载中");
        // Clears any empty view while the request is pending; no empty view is set afterwards, so
        // a response with no entries leaves a blank grid.
        mListView.setEmptyView(null);
        OkHttpUtils.get().tag(this).url("http://203.0.113.1:8254/gjyr/contact/overviewListByModel.do").build().execute(new Callback<AddressLIstRet>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showCustomToast(R.string.login_fail);
            }

            @Override
            public void onResponse(AddressLIstRet response, int id) {
                dismissLoadingDialog();
                // Items are appended rather than replacing the list, so another call to loadData
                // would add to the entries already shown.
                mList.addAll(response.getEntities());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public AddressLIstRet parseNetworkResponse(Response response, int id) throws Exception {
                // Parses the whole response body into one object with the shared gson field before
                // onResponse receives it.
                return gson.fromJson(response.body().string(),AddressLIstRet.class);
            }
        });
    }
}
