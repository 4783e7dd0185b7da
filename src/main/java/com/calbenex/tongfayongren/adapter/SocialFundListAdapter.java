/*
 * Shows SocialFundEntity records followed by ReservedFundEntity records in one ListView, each kind
 * with its own row layout. The two lists are joined by position: indices below the social list's
 * size map into it, and the rest map into the reserved list after that size is subtracted. Data
 * arrives through the two add methods, which append and refresh, and clearData empties both.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.ReservedFundEntity;
import com.calbenex.tongfayongren.entity.SocialFundEntity;

import java.util.ArrayList;
import java.util.List;

public class SocialFundListAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Occupies adapter positions 0 to size-1; starts empty and only grows through
     * addSocialFundDataList until clearData.
     */
    private List<SocialFundEntity> mSocialFundList; // 社保数据

    /**
     * Its items sit after all social entries, so a reserved item's adapter position is its index
     * plus the social list's size.
     */
    private List<ReservedFundEntity> mReservedFundList; // 公积金数据

    public SocialFundListAdapter(Context context) {
        mContext = context;
        mSocialFundList = new ArrayList<SocialFundEntity>();
        mReservedFundList = new ArrayList<ReservedFundEntity>();
    }

    @Override
    public int getCount() {
        // Example: 3 social records and 2 reserved records give 5 rows, social at 0 to 2 and
        // reserved at 3 to 4.
        return mSocialFundList.size() + mReservedFundList.size();
    }

    @Override
    public Object getItem(int position) {
        // With 3 social records, position 4 is not below 3, so reserved record 4 - 3 = 1 is
        // returned; a position at or beyond getCount throws from the reserved list's get.
        return position < mSocialFundList.size() ? mSocialFundList.get(position) : mReservedFundList.get(position - mSocialFundList.size());
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so adding social records shifts the id of every reserved row by the
        // number added.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so a recycled row of
        // the other kind is never rebound under the wrong layout; the cost is one inflation and
        // all findViewById lookups per row shown.
        View mView;
        if(position < mSocialFundList.size()){ // 显示社保
            mView = LayoutInflater.from(mContext).inflate(R.layout.social_fund_listview_item, null);

            TextView textView;
            textView = (TextView)mView.findViewById(R.id.DICost);
            // The "" prefix turns each getter's value into text whatever its type; a null object
            // shows as the text "null".
            textView.setText(""+mSocialFundList.get(position).getDICost());
            textView = (TextView)mView.findViewById(R.id.OICost);
            textView.setText(""+mSocialFundList.get(position).getOICost());
            textView = (TextView)mView.findViewById(R.id.IMCost);
            textView.setText(""+mSocialFundList.get(position).getIMCost());
            textView = (TextView)mView.findViewById(R.id.WICost);
            textView.setText(""+mSocialFundList.get(position).getWICost());
            textView = (TextView)mView.findViewById(R.id.FMCost);
            textView.setText(""+mSocialFundList.get(position).getFMCost());

            // Each view id below has the same name as the getter that fills it; a new field needs
            // both an id in social_fund_listview_item and a matching pair of lines here.
            textView = (TextView)mView.findViewById(R.id.P_Amount);
            textView.setText(""+mSocialFundList.get(position).getP_Amount());
            textView = (TextView)mView.findViewById(R.id.C_Amount);
            textView.setText(""+mSocialFundList.get(position).getC_Amount());
            textView = (TextView)mView.findViewById(R.id.P_OIAmount);
            textView.setText(""+mSocialFundList.get(position).getP_OIAmount());
            textView = (TextView)mView.findViewById(R.id.P_DIAmount);
            textView.setText(""+mSocialFundList.get(position).getP_DIAmount());
            textView = (TextView)mView.findViewById(R.id.P_WIAmount);
            textView.setText(""+mSocialFundList.get(position).getP_WIAmount());
            textView = (TextView)mView.findViewById(R.id.P_LDIAmount);
            textView.setText(""+mSocialFundList.get(position).getP_LDIAmount());
            textView = (TextView)mView.findViewById(R.id.P_CIAmount);
            textView.setText(""+mSocialFundList.get(position).getP_CIAmount());
            textView = (TextView)mView.findViewById(R.id.C_OIAmount);
            textView.setText(""+mSocialFundList.get(position).getC_OIAmount());
            textView = (TextView)mView.findViewById(R.id.C_DIAmount);
            textView.setText(""+mSocialFundList.get(position).getC_DIAmount());
            textView = (TextView)mView.findViewById(R.id.C_WIAmount);
            textView.setText(""+mSocialFundList.get(position).getC_WIAmount());
            textView = (TextView)mView.findViewById(R.id.C_IMAmount);
            textView.setText(""+mSocialFundList.get(position).getC_IMAmount());
            textView = (TextView)mView.findViewById(R.id.C_FMAmount);
            textView.setText(""+mSocialFundList.get(position).getC_FMAmount());
            textView = (TextView)mView.findViewById(R.id.C_LDIAmount);
            textView.setText(""+mSocialFundList.get(position).getC_LDIAmount());
            textView = (TextView)mView.findViewById(R.id.C_CIAmount);
            textView.setText(""+mSocialFundList.get(position).getC_CIAmount());
            // Any id missing from the layout makes findViewById return null and setText throw
            // NullPointerException.
            textView = (TextView)mView.findViewById(R.id.P_RepayOI);
            textView.setText(""+mSocialFundList.get(position).getP_RepayOI());
            textView = (TextView)mView.findViewById(R.id.P_RepayDI);
            textView.setText(""+mSocialFundList.get(position).getP_RepayDI());
            textView = (TextView)mView.findViewById(R.id.P_RepayWI);
            textView.setText(""+mSocialFundList.get(position).getP_RepayWI());
            textView = (TextView)mView.findViewById(R.id.C_RepayOI);
            textView.setText(""+mSocialFundList.get(position).getC_RepayOI());
            textView = (TextView)mView.findViewById(R.id.C_RepayDI);
            textView.setText(""+mSocialFundList.get(position).getC_RepayDI());
            textView = (TextView)mView.findViewById(R.id.C_RepayWI);
            textView.setText(""+mSocialFundList.get(position).getC_RepayWI());
            textView = (TextView)mView.findViewById(R.id.C_RepayIM);
            textView.setText(""+mSocialFundList.get(position).getC_RepayIM());
            textView = (TextView)mView.findViewById(R.id.C_RepayFM);
            textView.setText(""+mSocialFundList.get(position).getC_RepayFM());

            //员工编号
            textView = (TextView)mView.findViewById(R.id.EmpId);
            textView.setText(""+mSocialFundList.get(position).getEmpId());
            //员工姓名
            textView = (TextView)mView.findViewById(R.id.EmpName);
            textView.setText(""+mSocialFundList.get(position).getEmpName());
            //身份证号
            textView = (TextView)mView.findViewById(R.id.IDCard);
            textView.setText(""+mSocialFundList.get(position).getIDCard());
            //日期
            textView = (TextView)mView.findViewById(R.id.date);
            // Year and month are joined with a hyphen exactly as the getters return them, with no
            // padding; the "-" literal already makes the expression a string, so no "" prefix is
            // needed.
            textView.setText(mSocialFundList.get(position).getYear()+"-"+mSocialFundList.get(position).getMonth());
            //单位编号
            textView = (TextView)mView.findViewById(R.id.CompanyId);
            textView.setText(""+mSocialFundList.get(position).getCompanyId());
            //单位名称
            textView = (TextView)mView.findViewById(R.id.CompanyName);
            textView.setText(""+mSocialFundList.get(position).getCompanyName());

        }else{ //显示公积金
            // From the social list's size onward, rows use the reserved layout and index the
            // reserved list at position minus that size, recomputed on each line.
            mView = LayoutInflater.from(mContext).inflate(R.layout.reserved_fund_listview_item, null);

            TextView textView;
            textView = (TextView)mView.findViewById(R.id.PFCost);
            textView.setText(""+mReservedFundList.get(position - mSocialFundList.size()).getPFCost());
            //个人缴费缴费基数
            textView = (TextView)mView.findViewById(R.id.P_Amount);
            textView.setText(""+mReservedFundList.get(position - mSocialFundList.size()).getP_Amount());
            //单位缴费缴费基数
            textView = (TextView)mView.findViewById(R.id.C_Amount);
            textView.setText(""+mReservedFundList.get(position - mSocialFundList.size()).getC_Amount());
            //个人月缴金额
            textView = (TextView)mView.findViewById(R.id.P_PFAmount);
            textView.setText(""+mReservedFundList.get(position - mSocialFundList.size()).getP_PFAmount());
            //公司月缴金额
            textView = (TextView)mView.findViewById(R.id.C_PFAmount);
            textView.setText(""+mReservedFundList.get(position - mSocialFundList.size()).getC_PFAmount());
            // The two repay amounts go straight from getter to the view of the same name, like the
            // labelled fields around them.
            textView = (TextView)mView.findViewById(R.id.P_PFRepayAmount);
            textView.setText(""+mReservedFundList.get(position - mSocialFundList.size()).getP_PFRepayAmount());
            textView = (TextView)mView.findViewById(R.id.C_PFRepayAmount);
            textView.setText(""+mReservedFundList.get(position - mSocialFundList.size()).getC_PFRepayAmount());

            //员工编号
            textView = (TextView)mView.findViewById(R.id.EmpId);
            textView.setText(""+mReservedFundList.get(position - mSocialFundList.size()).getEmpId());
            //员工姓名
            textView = (TextView)mView.findViewById(R.id.EmpName);
            textView.setText(""+mReservedFundList.get(position - mSocialFundList.size()).getEmpName());
            //员工身份证号：
            textView = (TextView)mView.findViewById(R.id.IDCard);
            textView.setText(""+mReservedFundList.get(position - mSocialFundList.size()).getIDCard());
            //日期
            textView = (TextView)mView.findViewById(R.id.date);
            // Same unpadded year-month join as the social row.
            textView.setText(mReservedFundList.get(position - mSocialFundList.size()).getYear()+"-"
                                +mReservedFundList.get(position - mSocialFundList.size()).getMonth());
            //单位编号
            textView = (TextView)mView.findViewById(R.id.CompanyId);
            textView.setText(""+mReservedFundList.get(position - mSocialFundList.size()).getCompanyId());
            //单位名称
            textView = (TextView)mView.findViewById(R.id.CompanyName);
            textView.setText(""+mReservedFundList.get(position - mSocialFundList.size()).getCompanyName());
        }
        return mView;
    }

    public void addSocialFundDataList(List<SocialFundEntity> list) {
        if (list != null) {
            // addAll appends after records already held, so repeated calls accumulate data; a null
            // list is ignored and no refresh happens.
            mSocialFundList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addReservedFundDataList(List<ReservedFundEntity> list) {
        if (list != null) {
            // New reserved records land after existing ones, and since reserved rows follow every
            // social row, their positions also depend on how many social records are held.
            mReservedFundList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        // Both lists are emptied before the single notifyDataSetChanged, so the list redraws once
        // with zero rows.
        mSocialFundList.clear();
        mReservedFundList.clear();
        notifyDataSetChanged();
    }
}
