/*
 * Binds StaffInfoEntity items from BaseArrayListAdapter into rows showing employee id, name and ID
 * card number, reusing recycled rows through a Holder kept in the view's tag.
 */
package com.calbenex.tongfayongren.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbenex.lib.BaseArrayListAdapter;
import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.StaffInfoEntity;

public class StaffListAdapter extends BaseArrayListAdapter<StaffInfoEntity> {

    public StaffListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获得ViewHolder对象  
        Holder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_staff_info,
                    null);
            holder = new Holder();
            holder.EmpName = (TextView) convertView.findViewById(R.id.emp_name);
            holder.EmpId = (TextView) convertView.findViewById(R.id.emp_id);
            holder.IDCard = (TextView) convertView.findViewById(R.id.id_card);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // The "" prefix hands setText a CharSequence whatever type getEmpId returns; an int passed
        // directly would be taken as a string resource id.
        holder.EmpId.setText("" + getItem(position).getEmpId());
        holder.EmpName.setText(getItem(position).getEmpName());
        holder.IDCard.setText(getItem(position).getIDCard());

        return convertView;  
    }  

    class Holder {
        TextView EmpName, EmpId, IDCard;
    }
}
