/*
 * Holds direct references to the views of the contract detail layout, each looked up once by index
 * instead of through repeated findViewById calls. The static table maps each view ID to a slot in
 * the array that mapBindings fills, and the constructor casts each slot to its field. No variables
 * or observable fields are bound, so setVariable rejects every ID and executeBindings only clears
 * the dirty flags. The static inflate and bind methods are the entry points, and bind checks the
 * root's layout tag before constructing.
 */
package com.calbenex.tongfayongren.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;

public class ActivityContractInfoDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array. Slot 0 is the root, so the 16 IDs use
     * slots 1 through 16.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.tvStaffHeadName, 2);
        sViewsWithIds.put(R.id.tvStaffDepartment, 3);
        sViewsWithIds.put(R.id.tvStaffName, 4);
        sViewsWithIds.put(R.id.textView2, 5);
        sViewsWithIds.put(R.id.tvStaffContractNum, 6);
        sViewsWithIds.put(R.id.textType, 7);
        sViewsWithIds.put(R.id.tvType, 8);
        sViewsWithIds.put(R.id.textView, 9);
        sViewsWithIds.put(R.id.tvIdNum, 10);
        sViewsWithIds.put(R.id.tvInJobTime, 11);
        sViewsWithIds.put(R.id.tvContractTime, 12);
        sViewsWithIds.put(R.id.tvStartTime, 13);
        sViewsWithIds.put(R.id.tvEndTime, 14);
        sViewsWithIds.put(R.id.tvStaffStatus, 15);
        sViewsWithIds.put(R.id.tvRemark, 16);
    }
    // views
    public final RelativeLayout back;
    private final NestedScrollView mboundView0;
    public final TextView textType;
    public final TextView textView;
    public final TextView textView2;
    public final TextView tvContractTime;
    public final TextView tvEndTime;
    public final TextView tvIdNum;
    public final TextView tvInJobTime;
    public final TextView tvRemark;
    public final TextView tvStaffContractNum;
    public final TextView tvStaffDepartment;
    public final TextView tvStaffHeadName;
    public final TextView tvStaffName;
    public final TextView tvStaffStatus;
    public final TextView tvStartTime;
    public final TextView tvType;

    public ActivityContractInfoDetailBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the number of observed local fields, which matches onFieldChange handling none.
        super(bindingComponent, root, 0);
        // 17 is the array size: the root plus the 16 mapped views. sIncludes is null because the
        // layout includes no other layouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.back = (RelativeLayout) bindings[1];
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Clears the layout tag read during lookup. setRootTag then ties this binding to the root
        // view.
        this.mboundView0.setTag(null);
        this.textType = (TextView) bindings[7];
        this.textView = (TextView) bindings[9];
        this.textView2 = (TextView) bindings[5];
        this.tvContractTime = (TextView) bindings[12];
        this.tvEndTime = (TextView) bindings[14];
        this.tvIdNum = (TextView) bindings[10];
        this.tvInJobTime = (TextView) bindings[11];
        this.tvRemark = (TextView) bindings[16];
        this.tvStaffContractNum = (TextView) bindings[6];
        this.tvStaffDepartment = (TextView) bindings[3];
        this.tvStaffHeadName = (TextView) bindings[2];
        this.tvStaffName = (TextView) bindings[4];
        this.tvStaffStatus = (TextView) bindings[15];
        this.tvStartTime = (TextView) bindings[13];
        this.tvType = (TextView) bindings[8];
        setRootTag(root);
        // Marks the binding dirty so a rebind is scheduled, even though executeBindings has
        // nothing to set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used and stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, because
            // invalidateAll sets a flag that only executeBindings clears.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            default:
            {
                // This layout declares no variables, so every ID falls through and false is
                // returned.
                variableSet = false;
            }
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock. With no variables, nothing is applied
        // afterward.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll narrows the value to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityContractInfoDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Overloads that take no component use the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityContractInfoDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityContractInfoDetailBinding)DataBindingUtil.<ActivityContractInfoDetailBinding>inflate(inflater, R.layout.activity_contract_info_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityContractInfoDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityContractInfoDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the same tag check in
        // bind.
        return bind(inflater.inflate(R.layout.activity_contract_info_detail, null, false), bindingComponent);
    }
    public static ActivityContractInfoDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityContractInfoDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. A view from another layout makes bind throw
        // RuntimeException instead of casting the wrong views.
        if (!"layout/activity_contract_info_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityContractInfoDetailBinding(bindingComponent, view);
    }
}
