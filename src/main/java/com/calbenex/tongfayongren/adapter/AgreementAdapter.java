/*
 * Lists agreements with their title, type, validity period and start-to-end dates. The title and
 * date range turn red when the end date is 30 days away or less. Each call to getView inflates a
 * new row instead of reusing convertView, so a red color set for one agreement never carries over
 * to another. Tapping a row opens WebViewActivity on the agreement's detail page, built from its
 * id; transferLongToDate formats the timestamps and overTime computes the days left.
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
import com.calbenex.tongfayongren.WebViewActivity;
import com.calbenex.tongfayongren.entity.Agreement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AgreementAdapter extends BaseAdapter {

    List<Agreement> mList;
    private LayoutInflater mInflater;
    private Context context;

    public AgreementAdapter(Context context, List<Agreement> list) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        if (mList == null) {
            this.mList = list;
        } else {
            mList = new ArrayList<Agreement>();
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Agreement mAgreement = mList.get(position);
        View view = mInflater.inflate(R.layout.item_agreement, null);
        Holder h = new Holder();
        h.title = (TextView) view.findViewById(R.id.tvAgreementTitle);
        h.type = (TextView) view.findViewById(R.id.tvAgreementType);
        h.time = (TextView) view.findViewById(R.id.tvAgreementTime);
        h.tvlong = (TextView) view.findViewById(R.id.tvAgreementLong);

        h.title.setText(mList.get(position).getTitle());
        // A validity of "0" is shown as half a year; any other value is shown as that number of
        // years, so "2" becomes "2年".
        if (mList.get(position).getValidity().equals("0")) {
            h.time.setText("半年");
        } else {
            h.time.setText(mList.get(position).getValidity() + "年");
        }

        h.type.setText(mList.get(position).getType());
        // The current time is passed as a string of epoch milliseconds to match getEndTime, and
        // overTime parses both back to long.
        if (overTime(mAgreement.getEndTime(), String.valueOf(System.currentTimeMillis()))) {
            h.title.setTextColor(context.getResources().getColor(R.color.red));
            h.tvlong.setTextColor(context.getResources().getColor(R.color.red));
        }
        // The start and end times are epoch-millisecond strings; Long.valueOf throws
        // NumberFormatException if either one is not numeric.
        h.tvlong.setText(transferLongToDate(Long.valueOf(mList.get(position).getStartTime())) + "至" + transferLongToDate(Long.valueOf(mList.get(position).getEndTime())));

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The detail page address is a fixed server path followed by the agreement id as
                // the id query parameter.
                intent.putExtra("url", "http://203.0.113.1:8254/gjyr/agreement/getAgreementDetails.do.html?id=" + mList.get(position).getId());

                context.startActivity(intent);
            }
        });
        return view;
    }

    public class Holder {
        public TextView title, type, time, tvlong;
    }

    /**
     * 根据时间戳转化为时间格式
     */
    private String transferLongToDate(Long millSec) {
        // Formats the time as yyyy-MM-dd in the device's default time zone.
        String date = "";
        if (!millSec.equals("")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dat = new Date(millSec);
            date = sdf.format(dat);
        }

        return date;
    }

    private boolean overTime(String smdate, String bdate) {
        //从今天到那年的 小于30天的提醒
        long time1 = Long.valueOf(smdate);
        long time2 = Long.valueOf(bdate);
        // Days left is the end time minus now, divided by 86,400,000 ms per day and truncated
        // toward zero. An end 31 days ahead gives 31 and returns false. An end 30.9 days ahead
        // gives 30 and returns true. An end that has already passed gives 0 or a negative number,
        // which also returns true.
        long between_days = (time1 - time2) / (1000 * 3600 * 24);
        Log.e("单位协议相隔天数", "overTime: " + between_days);
        if (Integer.parseInt(String.valueOf(between_days)) <= 30) {
            return true;
        } else {
            return false;
        }
    }
}
