/*
 * Shows a single-choice list for a résumé field and hands the tapped row index back to the caller
 * as the "result" extra. The "type" extra picks the rows. Fixed options come from string arrays,
 * and the rest come from the list the caller last pushed onto the shared stack
 * ItemListContants.mItemList. Regions drill down from province to city to area: each level pushes
 * the child list, starts another instance of this screen for result, and passes the child's result
 * upward. Child lists come from the local region DAO or, when it has none, from a queued task
 * whose reply reaches refresh. Backing out pops the top list, so the stack depth keeps pace with
 * the open screens.
 */
package com.calbenex.tongfayongren.myresume;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.calbenex.lib.activity.BaseActivity;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.MainApplication;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.AreaComparator;
import com.calbenex.tongfayongren.adapter.ItemListAdapter;
import com.calbenex.tongfayongren.entity.AnnualSalaryEntity;
import com.calbenex.tongfayongren.entity.AreaEntity;
import com.calbenex.tongfayongren.entity.CertificateTypeEntity;
import com.calbenex.tongfayongren.entity.CityEntity;
import com.calbenex.tongfayongren.entity.CompanyScaleEntity;
import com.calbenex.tongfayongren.entity.CompanyTypeEntity;
import com.calbenex.tongfayongren.entity.DegreeEntity;
import com.calbenex.tongfayongren.entity.JobStatusEntity;
import com.calbenex.tongfayongren.entity.LanguageEntity;
import com.calbenex.tongfayongren.entity.MenuItemEntity;
import com.calbenex.tongfayongren.entity.ProvinceEntity;
import com.calbenex.tongfayongren.entity.RegionEntity;
import com.calbenex.tongfayongren.entity.YearLimitEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.view.HeaderLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class ItemListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AMapLocationListener {

	private HeaderLayout mHeaderLayout;
	private ListView mListView;
	private ItemListAdapter mAdapter;
	private LocationManagerProxy mLocationManagerProxy;
	private String loc;
	/**
	 * District name, or else city name, from the latest AMap fix. It is looked up by name in the
	 * region DAO when a location row is tapped, and it stays null until the first fix arrives.
	 */
	private String mLocationResult;
	public static Object mItemList;
	/**
	 * Row index of the parent whose children are being fetched by a queued task. refresh passes it
	 * on as the ParentPosition extra so the child screen can show that parent in row 0.
	 */
	private int mParentPosition;

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		super.refresh(msg, param);
		dismissLoadingDialog();
		if (msg.errorCode != 1000) {
			dismissLoadingDialog();
			if (msg.errorCode == 300 && !NetStateUtils.hasNetWorkConnection(ItemListActivity.this)) {
				showCustomToast(R.string.net_error);
			} else {
				showCustomToast(R.string.login_fail);
			}
		} else {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();

			// task ids: 9 = cities, 47 = sub-industries, 52 = areas
			switch (msg.what) {
			case RequestTaskConstant.GET_CITY:
				List<CityEntity> listCity = (List<CityEntity>) msg.obj;
				// A null list opens nothing and leaves the stack as it was, so the user stays on
				// this screen.
				if (listCity != null) {
					// The push must come before startActivityForResult, because the child's
					// initData reads its rows from the top of the stack.
					ItemListContants.mItemList.add(listCity);
					bundle.putInt("type", ItemListContants.GET_CITY);
					// The child uses this index to take its row-0 parent from the list just below
					// the top.
					bundle.putInt(ItemListContants.ParentPosition, mParentPosition);
					intent.putExtras(bundle);
					intent.setClass(ItemListActivity.this, ItemListActivity.class);
					startActivityForResult(intent, ItemListContants.GET_CITY);
				}
				break;
			case RequestTaskConstant.GET_SUBINDUSTRY:
				List<MenuItemEntity> listSubIndustry = (List<MenuItemEntity>)msg.obj;
				if(listSubIndustry != null)
				{
					ItemListContants.mItemList.add(listSubIndustry);
					// No ParentPosition is put here because the sub-industry branch of initData
					// shows no parent row.
					bundle.putInt("type", ItemListContants.GET_SUBINDUSTRY);
					intent.putExtras(bundle);
					intent.setClass(ItemListActivity.this, ItemListActivity.class);
				    startActivityForResult(intent, ItemListContants.GET_SUBINDUSTRY);
				}
				break;
			case RequestTaskConstant.GET_AREA:
				List<AreaEntity> listArea = (List<AreaEntity>) msg.obj;
				if (listArea != null) {
					ItemListContants.mItemList.add(listArea);
					bundle.putInt("type", ItemListContants.GET_AREA);
					bundle.putInt(ItemListContants.ParentPosition, mParentPosition);
					intent.putExtras(bundle);
					intent.setClass(ItemListActivity.this, ItemListActivity.class);
					startActivityForResult(intent, ItemListContants.GET_AREA);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_list);
		initView();
		initData();
	}

	@Override
	public void initView() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.common_head_layout);
		mListView = (ListView) findViewById(R.id.list);
	}

	@Override
	public void initData() {
		// The header back button pops the top list just like the hardware back key does, so that
		// this screen's list leaves the stack when it closes.
		mHeaderLayout.initLeftTextMiddleText(getResources().getString(R.string.back), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ItemListContants.mItemList.size() > 0)
				{
					ItemListContants.mItemList.remove(ItemListContants.mItemList.size() - 1);
				}
				ItemListActivity.this.finish();
			}
		}, "");
		mHeaderLayout.setLeftButtonImage(R.drawable.arrow_left, 0, 0, 0);

		// The adapter starts with no data, and the rows are filled by addListItem once the switch
		// below has built itemString.
		mAdapter = new ItemListAdapter(ItemListActivity.this, null);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		String[] itemString = null;
		Bundle bundler = getIntent().getExtras();
		// The caller must supply extras with a "type" code. Without extras, getExtras returns null
		// and this line throws.
		int type = bundler.getInt("type");
		switch (type) {
		case ItemListContants.GET_JOB_TYPE:
			itemString = getResources().getStringArray(R.array.work_type);
			break;				
		case ItemListContants.GENDER:
			itemString = getResources().getStringArray(R.array.gender);			
			break;
		case ItemListContants.PHONENUMBER:
			itemString = getResources().getStringArray(R.array.phone_location);			
			break;
		case ItemListContants.GET_PROFESSIONSTATE:
			// Every stack-backed type reads the top entry and casts it. The caller must have
			// pushed a list of the matching entity type, and an empty list gives an empty screen.
			List<JobStatusEntity> listJobStatus = (List<JobStatusEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size()- 1);
			itemString = new String[listJobStatus.size()];
			for(int i = 0; i < listJobStatus.size(); i++)
			{
				itemString[i] = listJobStatus.get(i).getStatus();
			}	
			break;
		case ItemListContants.GET_YEAR_LIMIT:
			List<YearLimitEntity> listYearLimit = (List<YearLimitEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size()- 1);
			itemString = new String[listYearLimit.size()];
			for(int i = 0; i < listYearLimit.size(); i++)
			{
				itemString[i] = listYearLimit.get(i).getYearLimit();
			}
			break;
		case ItemListContants.GET_CERTIFICATE_TYPE:
			List<CertificateTypeEntity> listCertificateType = (List<CertificateTypeEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			itemString = new String[listCertificateType.size()];
			for(int i = 0; i < listCertificateType.size(); i++)
			{
				itemString[i] = listCertificateType.get(i).getIdType();
			}
			break;
		case ItemListContants.GET_PROVINCE:
			List<ProvinceEntity> listProvince = (List<ProvinceEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size()- 1);
			itemString = new String[listProvince.size()];
			for(int i = 0; i < listProvince.size(); i++)
			{
				itemString[i] = listProvince.get(i).getRegion();
			}	
			// The province picker also shows a location header and starts a location request,
			// which is why onItemClick shifts province rows by three.
			mAdapter.setLocating(true);
			init();
			break;
		case ItemListContants.GET_ANNUAL_SALARY:
			List<AnnualSalaryEntity> listAnnualSalary = (List<AnnualSalaryEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size()- 1);
			itemString = new String[listAnnualSalary.size()];
			for(int i = 0; i < listAnnualSalary.size(); i++)
			{
				itemString[i] = listAnnualSalary.get(i).getSalary();
			}
			break;
		case ItemListContants.GET_CITY:			
			// The parent comes from the list one below the top, at index ParentPosition. For
			// example, with stack [provinces, cities] and ParentPosition 4, row 0 shows
			// provinces.get(4).
			ProvinceEntity cityParentEntity = ((List<ProvinceEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 2)).get(getIntent().getExtras().getInt(ItemListContants.ParentPosition));
			List<CityEntity> listCity = (List<CityEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			// One extra slot holds the parent in row 0, so city i appears at row i + 1.
			itemString = new String[listCity.size() + 1];
			itemString[0] = cityParentEntity.getRegion();
			for (int i = 0; i < listCity.size(); i++) {
				itemString[i + 1] = listCity.get(i).getRegion();
			}
			break;
		case ItemListContants.GET_AREA:			
			CityEntity areaParentEntity = ((List<CityEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 2)).get(getIntent().getExtras().getInt(ItemListContants.ParentPosition));
			List<AreaEntity> listArea = (List<AreaEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			// The sort happens in place on the shared list, so the index returned as position - 1
			// matches the order that getRegionEntity later reads.
			Collections.sort(listArea, new AreaComparator());
			itemString = new String[listArea.size() + 1];
			itemString[0] = areaParentEntity.getRegion();
			for (int i = 0; i < listArea.size(); i++) {
				itemString[i + 1] = listArea.get(i).getRegion();
			}
			break;
		case ItemListContants.GET_COMPANY_SCALE:
			List<CompanyScaleEntity> listCompanyScale = (List<CompanyScaleEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			itemString = new String[listCompanyScale.size()];
			for(int i = 0; i < listCompanyScale.size(); i++)
			{
				itemString[i] = listCompanyScale.get(i).getScale();
			}
			break;
		case ItemListContants.GET_COMPANY_TYPE:
			List<CompanyTypeEntity> listCompanyType = (List<CompanyTypeEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			itemString = new String[listCompanyType.size()];
			for(int i = 0; i < listCompanyType.size(); i++)
			{
				itemString[i] = listCompanyType.get(i).getCompanyType();
			}
			break;
		case ItemListContants.GET_DEGREES:
			List<DegreeEntity> listDegree = (List<DegreeEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			itemString = new String[listDegree.size()];
			for(int i = 0; i < listDegree.size(); i++)
			{
				itemString[i] = listDegree.get(i).getDegree();
			}
			break;
		case ItemListContants.GET_STUDY_ABROAD:
			itemString = getResources().getStringArray(R.array.yes_or_no);
			break;
		case ItemListContants.GET_LANGUAGE:
			List<LanguageEntity> listLanguage = (List<LanguageEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			itemString = new String[listLanguage.size()];
			for(int i = 0; i < listLanguage.size(); i++)
			{
				itemString[i] = listLanguage.get(i).getLanguage();
			}
			break;
		case ItemListContants.GET_MAJOR:
		    List<MenuItemEntity> lisMajorItem = (List<MenuItemEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
		    itemString = new String[lisMajorItem.size()];
		    for(int i = 0; i < lisMajorItem.size(); i++)
		    {
		    	itemString[i] = lisMajorItem.get(i).getName();
		    }
		    break;
		case ItemListContants.GET_INDUSTRY:
			List<MenuItemEntity> listIndustry = (List<MenuItemEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			itemString = new String[listIndustry.size()];
			for(int i = 0; i < listIndustry.size(); i++)
			{
				itemString[i] = listIndustry.get(i).getName();
			}
			break;
		case ItemListContants.GET_SUBINDUSTRY:
			List<MenuItemEntity> listSubIndustry = (List<MenuItemEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			itemString = new String[listSubIndustry.size()];
			for(int i = 0; i < listSubIndustry.size(); i++)
			{
				itemString[i] = listSubIndustry.get(i).getName();
			}
			break;
		case ItemListContants.GET_POSITION:
			List<MenuItemEntity> listPositionItem = (List<MenuItemEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			itemString = new String[listPositionItem.size()];
			for(int i = 0; i < listPositionItem.size(); i++)
			{
				itemString[i] = listPositionItem.get(i).getName();
			}
			break;
		default:
			// Any unlisted type code falls back to the gender options.
			itemString = getResources().getStringArray(R.array.gender);
			break;
		}
		mAdapter.addListItem(itemString);
	}

	/**
	 * Registers this activity with the AMap proxy using network positioning with GPS turned off.
	 * Fixes arrive in onLocationChanged(AMapLocation), which fills the header.
	 */
	private void init() {
		mLocationManagerProxy = LocationManagerProxy.getInstance(ItemListActivity.this);
		mLocationManagerProxy.requestLocationData("lbs", -1, 15, ItemListActivity.this);
		mLocationManagerProxy.setGpsEnable(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The request is released here and is only made again from initData, so it does not
		// restart when the screen resumes.
		stopLocation();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<ProvinceEntity> listProvince = null;
		List<RegionEntity> listRegionEntity = null;
		List<CityEntity> listCity = null;
		List<AreaEntity> listArea = null;
		
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		
		Bundle backBundle = getIntent().getExtras();
		int type = backBundle.getInt("type");
		switch (type) {
		case ItemListContants.GET_PROVINCE:
			// the first rows belong to the location header
			if(position <= 2)
			{
				// Before the first fix, or when the DAO has no region by that name, the tap does
				// nothing.
				if(mLocationResult != null && mLocationResult.length() > 0)
				{
					RegionEntity regionEntity = MainApplication.getInstance().getRegionDao().getDataByRegionName(mLocationResult);
					if(regionEntity != null)
					{						
						ItemListContants.mLocationRegion = regionEntity;
						// A result of -1 tells getRegionEntity to use mLocationRegion instead of
						// an index into a list.
						bundle.putInt("result", -1);
						intent.putExtras(bundle);
						// Result code 0 is used on every path, and callers read only the extras.
						ItemListActivity.this.setResult(0, intent);   
						ItemListActivity.this.finish();
					}
				}
				break;
			}
			// For example, a tap on row 5 selects province index 2.
			int viewPosition = position - 3;
			listProvince = (List<ProvinceEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			listRegionEntity = MainApplication.getInstance().getRegionDao().getAllDataByParentId(listProvince.get(viewPosition).getId());
			// The local DAO is tried first. A non-empty answer is wrapped as CityEntity objects,
			// pushed, and shown in a child picker straight away.
			if(listRegionEntity.size() != 0)
			{
				listCity = new ArrayList<CityEntity>();
				for(int i = 0; i < listRegionEntity.size(); i++)
				{
					CityEntity city = new CityEntity(listRegionEntity.get(i));
					listCity.add(city);
				}
				ItemListContants.mItemList.add(listCity);
				bundle.putInt("type", ItemListContants.GET_CITY);
				bundle.putInt(ItemListContants.ParentPosition, viewPosition);
				intent.putExtras(bundle);
				intent.setClass(ItemListActivity.this, ItemListActivity.class);
				startActivityForResult(intent, ItemListContants.GET_CITY);
			}
			else
			{
				// The DAO has nothing, but the province reports children, so the cities are
				// fetched by a task and refresh opens the city picker once they arrive.
				if(listProvince.get(viewPosition).getHasChild())
				{
					mParentPosition = viewPosition;
					getCity(listProvince.get(viewPosition).getId());
					showLoadingDialogNotCancel(getResources().getString(R.string.loading));
				}
				else
				{
					// A province without children is the final pick. The stack depth stays 1, so
					// getRegionEntity indexes the province list.
					bundle.putInt("result", viewPosition);
					intent.putExtras(bundle);
					ItemListActivity.this.setResult(0, intent);   
					ItemListActivity.this.finish();
				}
			}
			break;
		case ItemListContants.GET_CITY:
			// row 0 is the parent province itself
			if(position == 0)
			{
				// Row 0 picks the parent province. Popping the city list brings the depth back to
				// 1, so the returned ParentPosition indexes the province list; for example,
				// ParentPosition 4 resolves to provinces.get(4).
				ItemListContants.mItemList.remove(ItemListContants.mItemList.size() - 1);
				bundle.putInt("result", getIntent().getExtras().getInt(ItemListContants.ParentPosition));
				intent.putExtras(bundle);
				ItemListActivity.this.setResult(0, intent);   
				ItemListActivity.this.finish();
			}
			else
			{
				listCity = (List<CityEntity>) ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
				// The row is mapped back with position - 1 because row 0 holds the parent.
				if(listCity.get(position - 1).isHasChild())
				{
					listRegionEntity = MainApplication.getInstance().getRegionDao().getAllDataByParentId(listCity.get(position - 1).getId());
					if(listRegionEntity.size()!= 0)
					{
						listArea = new ArrayList<AreaEntity>();
						for (int i = 0; i < listRegionEntity.size(); i++) {
							AreaEntity areaEntity = new AreaEntity(listRegionEntity.get(i));
							listArea.add(areaEntity);
						}
						ItemListContants.mItemList.add(listArea);
						bundle.putInt("type", ItemListContants.GET_AREA);
						bundle.putInt(ItemListContants.ParentPosition, (position - 1));
						intent.putExtras(bundle);
						intent.setClass(ItemListActivity.this, ItemListActivity.class);
						startActivityForResult(intent, ItemListContants.GET_AREA);
					}
					else
					{
						// Same fallback as for provinces: the areas are fetched by a task, and
						// refresh opens the area picker.
						mParentPosition = position - 1;
						getArea(listCity.get(position - 1).getId());
						showLoadingDialogNotCancel(getResources().getString(R.string.loading));
					}
				}
				else
				{
					// A city without children is returned with a depth of 2, so getRegionEntity
					// resolves it from the city list.
					bundle.putInt("result", position - 1);
					intent.putExtras(bundle);
					ItemListActivity.this.setResult(0, intent);   
					ItemListActivity.this.finish();
				}
			}
			break;
		case ItemListContants.GET_AREA:
			// row 0 is the parent city itself
			if(position == 0)
			{
				// The area list is popped so the depth drops to 2 and ParentPosition indexes the
				// city list.
				ItemListContants.mItemList.remove(ItemListContants.mItemList.size() - 1);
				bundle.putInt("result", getIntent().getExtras().getInt(ItemListContants.ParentPosition));
				intent.putExtras(bundle);
				ItemListActivity.this.setResult(0, intent);   
				ItemListActivity.this.finish();
			}
			else
			{
				// This indexes the sorted area list at depth 3.
				bundle.putInt("result", position - 1);
				intent.putExtras(bundle);
				ItemListActivity.this.setResult(0, intent);   
				ItemListActivity.this.finish();
			}
			break;
		case ItemListContants.GET_INDUSTRY:
			List<MenuItemEntity> listIndustry = (List<MenuItemEntity>)ItemListContants.mItemList.get(ItemListContants.mItemList.size() - 1);
			// Sub-industries are always fetched by a task, with no DAO lookup first, and refresh
			// then opens the next picker.
			getSubIndustry(listIndustry.get(position).getId());
			showLoadingDialogNotCancel(getResources().getString(R.string.loading));
			break;
		default:
			// Array-backed and flat list types return the raw row index.
			bundle.putInt("result", position);
			intent.putExtras(bundle);
			ItemListActivity.this.setResult(0, intent);   
			ItemListActivity.this.finish();
			break;
		}
	}
	
	/**
	 * Queues a task with the id sent as a string parameter. Its reply comes back through refresh
	 * under GET_SUBINDUSTRY.
	 */
	private void getSubIndustry(int id) {
		RequestParams params = new RequestParams();
		params.put("id", id+"");
		TaskEntity taskEntity = new TaskEntity(ItemListActivity.this);
		taskEntity.setTaskObj(params);
		taskEntity.setTaskID(RequestTaskConstant.GET_SUBINDUSTRY);
		MainService.addNewTask(taskEntity);
		showLogDebug(ItemListActivity.class.getSimpleName() + ": " + params.toString());
	}
	
	/**
	 * Queues the area fetch for a city id, and refresh handles the reply under GET_AREA.
	 */
	private void getArea(int id) {
		RequestParams params = new RequestParams();
		params.put("id", id+"");
		TaskEntity taskEntity = new TaskEntity(ItemListActivity.this);
		taskEntity.setTaskObj(params);
		taskEntity.setTaskID(RequestTaskConstant.GET_AREA);
		MainService.addNewTask(taskEntity);
		showLogDebug(ItemListActivity.class.getSimpleName() + ": " + params.toString());
	}
	
	/**
	 * Queues the city fetch for a province id, and refresh handles the reply under GET_CITY.
	 */
	private void getCity(int id) {
		RequestParams params = new RequestParams();
		params.put("id", id+"");
		TaskEntity taskEntity = new TaskEntity(ItemListActivity.this);
		taskEntity.setTaskObj(params);
		taskEntity.setTaskID(RequestTaskConstant.GET_CITY);
		MainService.addNewTask(taskEntity);
		showLogDebug(ItemListActivity.class.getSimpleName() + ": " + params.toString());
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null && data.getExtras() != null)
        {
        	Bundle bu = data.getExtras();
        	Intent intent = new Intent();
			intent.putExtras(bu);
			setResult(0, intent);   
			finish();
        }     
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    // The back key pops the list this screen was showing, which keeps the stack aligned with
	    // the screens still open.
	    if (keyCode == KeyEvent.KEYCODE_BACK)  
	    {  
	        if(ItemListContants.mItemList.size() > 0)
	        {
	        	ItemListContants.mItemList.remove(ItemListContants.mItemList.size() - 1);
	        }
	    }
	      
	    return super.onKeyDown(keyCode, event);  
	} 

	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		Bundle locBundle = location.getExtras();
		if (locBundle != null) {
			locBundle.getString("desc");
		}
		loc = location.getProvince();
		loc = location.getCity();
		loc = location.getDistrict();
		if (null == location.getProvince() || null == location.getCity() || null == location.getDistrict()) {
			mAdapter.setLocatingAddress(getResources().getString(R.string.location_fail));
		} else {
			loc = location.getProvince() + " " + location.getCity() + " " + location.getDistrict();
			mAdapter.setLocatingAddress(loc);
		}
		// The district is preferred for the DAO lookup, then the city. When both are empty the
		// failure string itself is stored and later looked up.
		if(location.getDistrict() != null && location.getDistrict().length() > 0)
		{				
			mLocationResult = location.getDistrict();
		}
		else if(location.getCity() != null && location.getCity().length() > 0)
		{
			mLocationResult = location.getCity();
		}
		else
		{
			mLocationResult = getResources().getString(R.string.location_fail);
		}
	}

	/**
	 * Stops location updates and releases the location proxy.
	 */
	private void stopLocation() {
		// Setting the field to null afterwards turns the second of the onPause and onDestroy calls
		// into a no-op.
		if (mLocationManagerProxy != null) {
			mLocationManagerProxy.removeUpdates(ItemListActivity.this);
			mLocationManagerProxy.destroy();
		}
		mLocationManagerProxy = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopLocation();
	}

}
