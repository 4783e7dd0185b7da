/*
 * Renders each FundAccountEntity as one multi-line text block of settlement figures, covering
 * wages, social insurance, housing fund, other costs, tax, amount payable and invoice amount. Rows
 * reuse their inflated view through a Holder kept in the view's tag. The text is reset before the
 * fixed set of labelled lines is appended.
 */
package com.calbenex.tongfayongren.activity.fundaccount;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbenex.lib.BaseArrayListAdapter;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.FundAccountEntity;
import com.calbenex.tongfayongren.entity.FundAccountItemEntity;

import java.util.List;

public class FundAccountListAdapter extends BaseArrayListAdapter<FundAccountEntity> {

	public FundAccountListAdapter(Context context,
			List<FundAccountEntity> datas) {
		super(context, datas);
	}
	
	public FundAccountListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// A new row inflates the layout and caches its TextView in a Holder tag, while a recycled
		// row reads the Holder back from its tag.
		Holder holder = null;
		if(view == null){
			view = mInflater.inflate(R.layout.fund_account_listview_item, null);
			holder = new Holder();
			holder.fundAccountInfo = (TextView)view.findViewById(R.id.fund_account_detail_info);
			view.setTag(holder);
		} else {
			holder = (Holder)view.getTag();
		}
		
		// A recycled TextView still holds the previous row's text, so it is emptied here.
		// Otherwise the appended lines would pile up.
		holder.fundAccountInfo.setText("");
		// Each line is a label, the value and a newline, so the block ends with a trailing line
		// break.
		FundAccountItemEntity itemEntity = getItem(position).getItemEntity();
		holder.fundAccountInfo.append("工资总额:" + itemEntity.getWagesTotal() + "\n");
		holder.fundAccountInfo.append("当月工资总额:" + itemEntity.getCurrWagesTotal() + "\n");
		holder.fundAccountInfo.append("管理费用及三费计提合计:" + itemEntity.getMWTVCost() + "\n");
		holder.fundAccountInfo.append("当月社会保险费用合计:" + itemEntity.getSSCost() + "\n");
		holder.fundAccountInfo.append("当月社会保险费用个人部分:" + itemEntity.getP_SSCost() + "\n");
		holder.fundAccountInfo.append("当月社会保险费用单位部分:" + itemEntity.getC_SSCost() + "\n");
		holder.fundAccountInfo.append("当月其他商业保险费用:" + itemEntity.getBunsSSCost() + "\n");
		holder.fundAccountInfo.append("公积金合计:" + itemEntity.getPFCost() + "\n");
		holder.fundAccountInfo.append("公积金个人部分:" + itemEntity.getP_PFCost() + "\n");
		holder.fundAccountInfo.append("公积金单位部分:" + itemEntity.getC_PFCost() + "\n");
		holder.fundAccountInfo.append("其他:" + itemEntity.getOtherCost() + "\n");
		holder.fundAccountInfo.append("代缴税金:" + itemEntity.getAgentTax() + "\n");
		holder.fundAccountInfo.append("本月应付:" + itemEntity.getActualCost() + "\n");
		holder.fundAccountInfo.append("开票金额:" + itemEntity.getCostTotal() + "\n");
		
		return view;
	}
	
	/**
	 * Holds the single TextView so recycled rows skip findViewById.
	 */
	class Holder{
		TextView fundAccountInfo;
	}
}
