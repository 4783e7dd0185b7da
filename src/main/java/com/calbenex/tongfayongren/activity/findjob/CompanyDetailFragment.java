/*
 * Shows one company's details in a fragment built by newInstance, which stores the company id in
 * the arguments. onCreateView reads that id and calls initView, which binds the views and queues a
 * GET_COMPANYDETAIL task right away; it then shows the loading dialog. refresh dismisses the
 * dialog, keeps the returned CompanyEntity, fills the text fields and renders the description as
 * HTML. hasData gates the map button, which opens MapActivity with the company's name, address and
 * coordinates.
 */
package com.calbenex.tongfayongren.activity.findjob;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbenex.lib.activity.BaseFragment;
import com.calbenex.lib.net.util.RequestParams;
import com.calbenex.lib.task.TaskEntity;
import com.calbenex.lib.task.TaskMessage;
import com.calbenex.lib.util.LogUtils;
import com.calbenex.lib.util.NetStateUtils;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.CompanyOnlyActivity;
import com.calbenex.tongfayongren.activity.map.MapActivity;
import com.calbenex.tongfayongren.entity.CompanyEntity;
import com.calbenex.tongfayongren.service.MainService;
import com.calbenex.tongfayongren.request.RequestTaskConstant;

public class CompanyDetailFragment extends BaseFragment {

	private View v;

	private TextView name;

	private TextView license;

	private TextView scale;

	private TextView place;

	private WebView webView;

	private CompanyEntity entity;

	private LinearLayout licenseLayout;

	private Button map;

	private int pageNo = 1;
	/**
	 * Stays false until a non-null company arrives; the map button checks it before reading
	 * entity.
	 */
	private boolean hasData = false;

	/**
	 * Null when the fragment has no arguments; String.valueOf then sends the text "null" as the
	 * id.
	 */
	private String companyId;
	// Creates the fragment with the company id as argument
	public static CompanyDetailFragment newInstance(String name) {
		CompanyDetailFragment newFragment = new CompanyDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("companyId", name);
		newFragment.setArguments(bundle);
		return newFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; the returned view becomes the fragment's root.
		v = inflater.inflate(R.layout.activity_company_detail_fragment, null);
		Bundle args = getArguments();
        if (args != null) {
        	companyId = args.getString("companyId");
        }
		initView();
		initData();
		// Shown after initView has already queued the request, and dismissed at the top of
		// refresh.
		showLoadingDialog(getResources().getString(R.string.waiting));
		return v;
	}

	@Override
	public void initView() {
		name = (TextView) v.findViewById(R.id.com_name);
		license = (TextView) v.findViewById(R.id.license);
		scale = (TextView) v.findViewById(R.id.scale);
		place = (TextView) v.findViewById(R.id.place);
		webView = (WebView) v.findViewById(R.id.webView);
		licenseLayout = (LinearLayout) v.findViewById(R.id.license_layout);
		try{
			// The cast throws when the host is not CompanyOnlyActivity; the exception is
			// swallowed, so the license row stays visible in other hosts.
			if(((CompanyOnlyActivity)getActivity()).isFromWhoLookMe()) {
				// hide license-Layout
				licenseLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Do nothing.
		}
		
		map = (Button) v.findViewById(R.id.map);
		map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The check short-circuits, so entity is not read before data arrives; coordinates
				// of exactly 0 and 0 count as no address.
				if (!hasData
						|| (entity.getLatitude() == 0 && entity.getLongitude() == 0)) {
					showCustomToast("暂无地址");
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("name", entity.getName());
				bundle.putString("address", entity.getAddress());
				bundle.putDouble("Latitude", entity.getLatitude());
				bundle.putDouble("Longitude", entity.getLongitude());
				Intent intent = new Intent(getActivity(), MapActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// The request is sent from here, which is why initData is empty.
		getDetail();
	}

	@Override
	public void initData() {
	}

	private void getDetail() {
		RequestParams params = new RequestParams();
		params.put("id", String.valueOf(companyId));
		TaskEntity task = new TaskEntity(this);
		task.setTaskObj(params);
		task.setTaskID(RequestTaskConstant.GET_COMPANYDETAIL);
		MainService.addNewTask(task);
		LogUtils.d("tfyr", "[job] " + params.toString());
	}

	@Override
	public void refresh(TaskMessage msg, Object... param) {
		dismissLoadingDialog();
		if (msg.errorCode == 1000) {
			switch (msg.what) {
			case RequestTaskConstant.GET_COMPANYDETAIL:
				entity = (CompanyEntity) msg.obj;
				if (entity != null) {
					refreshPage();
					// Set only after the fields are filled, so the map button never sees
					// half-loaded data.
					hasData = true;
				}
				break;
			}
		} else {
			// On failure only code 300 while offline shows a toast; other failures leave the
			// dialog dismissed and the fields empty.
			if (msg.errorCode == 300
					&& !NetStateUtils.hasNetWorkConnection(getActivity())) {
				showCustomToast(R.string.link_error);
			}
		}
	}

	private void refreshPage() {
		name.setText(entity.getName());
		// The first industry id is shown as a number in the license field.
		license.setText("" + entity.getIndustryId1());
		scale.setText(entity.getScale());
		place.setText(entity.getAddress());
		// With a null base URL the description string is rendered as HTML in UTF-8.
		webView.loadDataWithBaseURL(null, entity.getDescription(), "text/html", "UTF-8",
				null);
	}

}
