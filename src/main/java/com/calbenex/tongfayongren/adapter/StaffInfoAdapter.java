/*
 * Lists company staff with name and contract number, and colours a row red when the work state is
 * "在职", the end date is not "永久" and overTime reports the end date within 30 days of now. Each row
 * is inflated fresh, and tapping it opens ContractInfoDetailActivity with that staff record as the
 * "staff" extra.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.activity.CompanyQuery.ContractInfoDetailActivity;
import com.calbenex.tongfayongren.entity.CompanyStaffInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StaffInfoAdapter extends BaseAdapter {
    HashMap<Integer, Integer> convertViewList = new HashMap<Integer, Integer>();
    private LayoutInflater mInflater;
    private List<Map<Integer, Integer>> status;
    List<CompanyStaffInfo> mList;
    private Context context;


    public StaffInfoAdapter(Context context, List<CompanyStaffInfo> data) {
        mInflater = LayoutInflater.from(context);
        this.context =context;
        // mList has no initializer and is still null here, so the first branch runs and the
        // adapter holds the caller's list as given.
        if (mList == null) {
            mList = data;
        } else {
            mList = new ArrayList<CompanyStaffInfo>();
        }

    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final CompanyStaffInfo bean = mList.get(position);
        // Because every call inflates a new row, red text set for one staff member never carries
        // over to a row that doesn't qualify.
        view = mInflater.inflate(R.layout.item_work_status, null);

        Holder holder = new Holder();
        holder.title = (TextView) view.findViewById(R.id.tvStaffInfo);
        holder.content = (TextView) view.findViewById(R.id.tvStaffInfoContent);
        holder.title.setText(mList.get(position).getName());
        holder.content.setText("【合同编号】  " + (mList.get(position).getContractNo()));

        // 在职且合同将在30天内到期（或已到期）的标红
        if (bean.getWorkState().equals("在职")) {
            if (!bean.getEndDate().equals("永久")) {
                if (overTime(bean.getEndDate(), String.valueOf(System.currentTimeMillis()))) {
                    holder.title.setTextColor(context.getResources().getColor(R.color.red));
                    holder.content.setTextColor(context.getResources().getColor(R.color.red));
                }
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将该员工数据跳转给明细界面
                Intent intent = new Intent(context, ContractInfoDetailActivity.class);
                // The list is read at the captured position when tapped; putExtra accepting a
                // CompanyStaffInfo means it travels as a Serializable or Parcelable extra.
                intent.putExtra("staff", mList.get(position));
                context.startActivity(intent);
            }
        });

        return view;

    }

    private boolean overTime(String smdate, String bdate) {

        // smdate is parsed as yyyy-MM-dd, giving midnight of the end date in the default time
        // zone; if parsing fails, time1 stays 0 and the result below is negative.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        long time1 = 0L;
        try {
            cal.setTime(sdf.parse(smdate));
            time1 = cal.getTimeInMillis();
            cal.setTime(sdf.parse(bdate));
            cal.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Days left are the end date's millis minus bdate read as a millisecond count, divided by
        // 86,400,000 and truncated toward zero. An end date 40.5 days away gives 40 and is not
        // flagged; 30.9 days gives 30 and is flagged, as is any past end date.
        long between_days = (time1 - Long.valueOf(bdate)) / (1000 * 3600 * 24);
        Log.e("单位在职相隔天数", "overTime: " + between_days);
        if (Integer.parseInt(String.valueOf(between_days)) <= 30) {
            return true;
        }
        return false;
    }


    public class Holder {
        public TextView title, content;
    }
}
