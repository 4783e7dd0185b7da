/*
 * Shows a paged list of job postings for a search word passed in the launching intent, narrowed by
 * filter choices and optionally by the device's location. Two request paths feed the same list:
 * doSearsh queues a keyword request (GET_JOBLISTBYKEY) when the screen opens, and
 * doConditionSearch queues a filtered request (GET_JOBLISTBYMODEL) for load-more, new filter
 * results and the city or nearby toggle. Both go through MainService, and their answers come back
 * to refresh, which appends to the shared mList and advances pageNo. Before a fresh query, callers
 * reset pageNo to 1 and clear mList so the appended rows start over. The location fix is taken
 * once through the AMap proxy and then stopped.
 */
package com.calbenex.tongfayongren.activity.findjob;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.adapter.JobListAdapter;
import com.calbenex.tongfayongren.entity.JobListEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

/**
 *         列表
 */
public class JobSearchActivity extends BaseActivity implements AMapLocationListener {
    protected static final int REQUESTID = 0;
    /**
     * One-based page number sent as cPg; refresh raises it only when a response holds at least one
     * row, so an empty page leaves it as is and the next load-more asks for the same page again.
     */
    private int pageNo = 1;
    private HeaderLayout mHeaderLayout;
    private String searchWord;
    private PullToRefreshListView mListView;
    private JobListAdapter mAdapter;
    private List<JobListEntity> mList;

    /**
     * The disabled button marks the active mode: all disabled means a city-wide search, near
     * disabled means a location search.
     */
    private Button allCity, near;

    // 筛选条件
    private int yearLimitId = -1, degreeId = -1, salaryId = -1, scaleId = -1, companyTypeId = -1, jobType = -1,
        createdTime = -1;

    /**
     * Sent as byWhat; initView rewrites "byEmployee" and "byLaborer" to "byPosition" and keeps the
     * difference in jobType instead.
     */
    private String type;

    /**
     * Stay 0.0 until a fix arrives; doConditionSearch sends them only when both are positive.
     */
    private Double latitude = 0.0, lontitude = 0.0;
    /**
     * Becomes true after a successful fix, after which the near button reuses the stored
     * coordinates instead of locating again.
     */
    private Boolean isByLocation = false;
    /**
     * Non-null only between initLocation and stopLocation.
     */
    private LocationManagerProxy mLocationManagerProxy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_search);
        initView();
        initData();
    }

    @Override
    public void initView() {
        // The launching intent must carry extras; missing keys fall back to empty strings.
        Bundle bundle = getIntent().getExtras();
        searchWord = bundle.getString("searchWord", "");
        type = bundle.getString("type", "");
        // For example, type "byEmployee" gives jobType 3 and byWhat "byPosition", so the keyword
        // request carries jobType=3.
        if(type.equals("byEmployee")) { // 直招
        	jobType = 3;
        	type = "byPosition";
        }
        if(type.equals("byLaborer")) { // 劳务
        	jobType = 4;
        	type = "byPosition";
        }

        mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
        mHeaderLayout.initLeftTextMiddleTextRightText("返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, searchWord, "筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobSearchActivity.this, FilterActivity.class);
                // Request code 0 is matched by case 0 in onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
        mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

        mListView = (PullToRefreshListView) findViewById(R.id.list);
        // 默认右按钮不显示记录为空
        mHeaderLayout.setRightVisible(false);

        // The (false, true) arguments pick the labels of the end, pull-up indicator only.
        ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("加载更多");// 刚下拉时，显示的提示
        endLabels.setRefreshingLabel("正在加载...");// 刷新时
        endLabels.setReleaseLabel("加载更多");// 下来达到一定距离时，显示的提示
        // Only pulling from the end is enabled, so in practice load-more goes through
        // onPullUpToRefresh.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 1;
                doSearsh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more always uses the filtered request at the current pageNo, even when the
                // first page came from the keyword request; refresh appends both kinds of response
                // the same way.
                showLoadingDialogNotCancel(getResources().getString(R.string.waiting));
                doConditionSearch();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one ahead of the mList index because the list view counts
                // a header row before the data. Rows with type2 equal to 1 open their
                // dscriptionSimple value as a URL in a web view; others open the job detail
                // screen.
                if (mList.get(position - 1).type2 == 1) {
                    // webview
                    Intent intent = new Intent(JobSearchActivity.this, WebViewActivity.class);
                    intent.putExtra("url", mList.get(position - 1).dscriptionSimple);
                    startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    // The job id is passed as a string and the company id as an int.
                    bundle.putString("id", mList.get(position - 1).id + "");
                    bundle.putInt("companyId", mList.get(position - 1).companyId);
                    startActivity(JobDetailActivity.class, bundle);
                }
            }
        });

        /**
         * 设置EmptyView
         */
        View view = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(view);

        allCity = (Button) findViewById(R.id.all);
        near = (Button) findViewById(R.id.near);
        allCity.setOnClickListener(this);
        near.setOnClickListener(this);
        // The screen starts in city-wide mode.
        allCity.setEnabled(false);
        near.setEnabled(true);

        doSearsh();
    }

    private void doSearsh() {
        showLoadingDialogNotCancel(getResources().getString(R.string.waiting));
        RequestParams params = new RequestParams();
        params.put("searchKey", searchWord);
        params.put("cPg", String.valueOf(pageNo));
        // The region comes from the application-wide MainApplication.regionId.
        params.put("regionId4", MainApplication.regionId + "");
        params.put("byWhat", type);
        // Only jobType 3 or 4 goes into the keyword request; other filter values are sent only by
        // doConditionSearch.
        if((jobType == 3) || (jobType == 4))
        	params.put("jobType", jobType + "");
        else
        	params.remove("jobType");
        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.GET_JOBLISTBYKEY);
        // The answer arrives in refresh under this task ID.
        MainService.addNewTask(task);
        LogUtils.d("tfyr", "[joblist] " + params.toString());
    }

    @Override
    public void initData() {
        mList = new ArrayList<JobListEntity>();
        mAdapter = new JobListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.all:
            // Switching back to the whole city resets paging, drops the location flag and sends
            // the current filters without coordinates.
            pageNo = 1;
            showLoadingDialogNotCancel(getResources().getString(R.string.waiting));
            mList.clear();
            isByLocation = false;
            doConditionSearch(); // 重置为条件搜索
            allCity.setEnabled(false);
            near.setEnabled(true);
            break;
        case R.id.near:
            // The button states flip at once, whether or not a fix is obtained.
            getByLocation();
            allCity.setEnabled(true);
            near.setEnabled(false);
            break;
        default:
            break;
        }
    }

    // Request code ，用以标识该请求是否是获得位置信息
    private static final int LOCATION = 0;

    /**
     * With a fix already held, this sends the filtered request at the current pageNo without
     * clearing mList; otherwise it starts locating, and onLocationChanged resets paging once a fix
     * arrives.
     */
    private void getByLocation() {
        if (isByLocation) { 
            showLoadingDialogNotCancel(getResources().getString(R.string.waiting));
            doConditionSearch();
        } else {
            initLocation();
        }
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 0 表示已授权
		if (requestCode == LOCATION && grantResults.length > 0 && grantResults[0] == 0) {
			getByLocation();
		} else {
			Toast.makeText(JobSearchActivity.this, "由于您没有允许定位，将会为你展示默认区域的信息", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
    public void refresh(TaskMessage msg, Object... param) {
        dismissLoadingDialog();
        // An errorCode of 1000 marks success; both task IDs are handled identically.
        if (msg.errorCode == 1000) {
            switch (msg.what) {
            case RequestTaskConstant.GET_JOBLISTBYKEY: {
                @SuppressWarnings("unchecked")
                List<JobListEntity> list = (List<JobListEntity>) msg.obj;
                if (list != null && list.size() > 0) {
                    mList.addAll(list);
                    pageNo++;
                }
                // The filter button in the header is shown only while the list holds at least one
                // job.
                if (mList.size() == 0) {
                    mHeaderLayout.setRightVisible(false);
                } else {
                    mHeaderLayout.setRightVisible(true);
                }
                mAdapter.notifyDataSetChanged();
                // This ends the pull indicator; the error branch does the same so the footer does
                // not stay spinning.
                mListView.onRefreshComplete();
            }
                break;
            case RequestTaskConstant.GET_JOBLISTBYMODEL: {
                @SuppressWarnings("unchecked")
                List<JobListEntity> list = (List<JobListEntity>) msg.obj;
                if (list != null && list.size() > 0) {
                    mList.addAll(list);
                    pageNo++;
                }
                if (mList.size() == 0) {
                    mHeaderLayout.setRightVisible(false);
                } else {
                    mHeaderLayout.setRightVisible(true);
                }
                mAdapter.notifyDataSetChanged();
                mListView.onRefreshComplete();
            }
                break;
            default:
                break;
            }
        } else {
            // Error 300 with no network connection gets the connection message; any other failure
            // gets the generic one.
            if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(JobSearchActivity.this)) {
                showCustomToast(R.string.link_error);
            } else {
                showCustomToast(R.string.appcenter_error);
            }
            mListView.onRefreshComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 0:
                // A missing key gives -1, which doConditionSearch treats as unset. jobType is
                // overwritten here, replacing the 3 or 4 chosen in initView.
                yearLimitId = data.getExtras().getInt("yearLimitId", -1);
                degreeId = data.getExtras().getInt("degreeId", -1);
                salaryId = data.getExtras().getInt("salaryId", -1);
                scaleId = data.getExtras().getInt("scaleId", -1);
                companyTypeId = data.getExtras().getInt("companyTypeId", -1);
                jobType = data.getExtras().getInt("jobType", -1);
                createdTime = data.getExtras().getInt("createdTime", -1);
                pageNo = 1;
                mList.clear();
                doConditionSearch();
                // The header title then shows condition search in place of the search word.
                mHeaderLayout.setTitle("条件查询");
                break;
            default:
                break;
            }
        }
    }

    private void doConditionSearch() {
        RequestParams params = new RequestParams();
        // Each filter is sent only when it is 0 or more. For example, with salaryId 2 and every
        // other filter at -1, only salaryId=2 is added before the fixed keys.
        if (yearLimitId >= 0)
            params.put("yearLimitId", String.valueOf(yearLimitId));
        if (degreeId >= 0)
            params.put("degreeId", String.valueOf(degreeId));
        if (salaryId >= 0)
            params.put("salaryId", String.valueOf(salaryId));
        if (scaleId >= 0)
            params.put("scaleId", String.valueOf(scaleId));
        if (companyTypeId >= 0)
            params.put("companyTypeId", String.valueOf(companyTypeId));
        if (jobType >= 0) // 更新 jobType
            params.put("jobType", String.valueOf(jobType));
        if (createdTime >= 0)
            params.put("recentDate", String.valueOf(createdTime)); // 发布时间
        if (isByLocation) {
            if (latitude > 0 && lontitude > 0) {
                params.put("latitude", String.valueOf(latitude));
                params.put("longitude", String.valueOf(lontitude));
            }
        }
        // These keys are always sent, matching the keyword request's keys.
        params.put("searchKey", searchWord);
        params.put("cPg", String.valueOf(pageNo));
        params.put("regionId4", MainApplication.regionId + "");
        params.put("byWhat", type);

        TaskEntity task = new TaskEntity(this);
        task.setTaskObj(params);
        task.setTaskID(RequestTaskConstant.GET_JOBLISTBYMODEL);
        MainService.addNewTask(task);
        LogUtils.d("tfyr", "[joblist] " + params.toString());
    }

    private void initLocation() {
        showLoadingDialogNotCancel("正在定位");

        mLocationManagerProxy = LocationManagerProxy.getInstance(JobSearchActivity.this);
        // 参数：provider，最小时间间隔，最小距离，监听
        mLocationManagerProxy.requestLocationData("lbs", -1L, 15.0F, this);
        mLocationManagerProxy.setGpsEnable(true);
    }

    /**
     * The platform Location callbacks below do nothing; fixes arrive only through the AMapLocation
     * overload.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        dismissLoadingDialog();
        /**
         * 获取位置信息成功返回
         */
        if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
            latitude = amapLocation.getLatitude();
            lontitude = amapLocation.getLongitude();
            isByLocation = true;
            pageNo = 1;
            mList.clear();
            doConditionSearch();
            // The dialog opened here is dismissed by refresh when the answer arrives.
            showLoadingDialogNotCancel(getResources().getString(R.string.waiting));
        } else {
            /**
             * 获取位置信息失败
             */
            showCustomToast("定位失败");
        }
        // Updates stop after the first callback, success or failure, so each press of near
        // triggers at most one fix.
        stopLocation();
    }

    /**
     * 停止定位
     *
     */
    private void stopLocation() {
        // Updates are removed before the proxy is destroyed; nulling the field afterwards makes
        // repeated calls do nothing.
        if (mLocationManagerProxy != null) {
            mLocationManagerProxy.removeUpdates(JobSearchActivity.this);
            mLocationManagerProxy.destroy();
        }
        mLocationManagerProxy = null;
    }

    @Override
    protected void onDestroy() {
        // This stops any location request still running when the screen closes.
        stopLocation();
        super.onDestroy();
    }
}
