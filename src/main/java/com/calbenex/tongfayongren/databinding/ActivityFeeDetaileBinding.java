/*
 * Binds a FeeDetail to the fee-detail layout. Seventeen tagged text views show its amounts, and
 * four views found by ID are exposed as fields for the activity to drive. setFee stores the value,
 * raises flag 0x1 and requests a rebind, while invalidateAll raises 0x2. executeBindings takes and
 * clears the flags under the lock; if either bit is set, it reads all seventeen getters once and
 * writes them in view order. Nothing else is observed, so edits inside a FeeDetail reach the views
 * only when setFee is called again.
 */
package com.calbenex.tongfayongren.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.FeeDetail;

/**
 * Binding for activity_fee_detaile. The views tagged binding_1 to binding_17 show the amounts of the
 * fee variable, in the order of the getters read in executeBindings.
 */
public class ActivityFeeDetaileBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by ID take the slots after the tagged ones; slot 0 is the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.back, 18);
        sViewsWithIds.put(R.id.llAllData, 19);
        sViewsWithIds.put(R.id.tvNoData, 20);
        sViewsWithIds.put(R.id.tvTimeHead, 21);
    }
    // views
    public final TextView back;
    /**
     * executeBindings never touches the four views found by ID, so showing tvNoData, hiding
     * llAllData or filling tvTimeHead is left to whoever holds this binding.
     */
    public final LinearLayout llAllData;
    public final TextView tvNoData;
    public final TextView tvTimeHead;
    private final LinearLayout mboundView0;
    /**
     * mboundView1 to mboundView17 are private, so they change only through the fee variable.
     */
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final TextView mboundView3;
    private final TextView mboundView4;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final TextView mboundView7;
    private final TextView mboundView8;
    private final TextView mboundView9;
    private final TextView mboundView10;
    private final TextView mboundView11;
    private final TextView mboundView12;
    private final TextView mboundView13;
    private final TextView mboundView14;
    private final TextView mboundView15;
    private final TextView mboundView16;
    private final TextView mboundView17;
    // variables
    private FeeDetail mFee;

    public ActivityFeeDetaileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 22 slots = 1 root + 17 tagged text views + 4 views found by ID (slots 18 to 21).
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.back = (TextView) bindings[18];
        this.llAllData = (LinearLayout) bindings[19];
        this.tvNoData = (TextView) bindings[20];
        this.tvTimeHead = (TextView) bindings[21];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Each view's binding tag is cleared once mapBindings has located it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (TextView) bindings[17];
        this.mboundView17.setTag(null);
        setRootTag(root);
        // The constructor ends with invalidateAll, so the first pass shows whatever fee has been
        // set by then, or null texts if none has.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any set bit, from setFee or invalidateAll, counts as pending until executeBindings
        // clears it.
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        // Only id 1 (fee) is accepted.
        if (1 == variableId) {
            // A variable of any other type throws ClassCastException here.
            setFee((FeeDetail) variable);
            return true;
        }
        // Any other ID is ignored and reported by returning false.
        return false;
    }

    /**
     * FeeDetail is not observable, so a new value is shown only when it is set again.
     */
    public void setFee(FeeDetail Fee) {
        // The field is written before the flag is raised and the rebind is requested, so the
        // scheduled pass reads the new fee.
        this.mFee = Fee;
        synchronized(this) {
            // The OR keeps any pending 0x2 bit, so neither request is lost.
            mDirtyFlags |= 0x1L;
        }
        // Property ID 1 is the same ID that setVariable accepts for the fee.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared inside the lock. A setFee that arrives while the views
        // are being written therefore raises a fresh flag and a fresh rebind instead of being
        // wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mFee is read once into a local; a later setFee affects the next pass, not this one.
        FeeDetail fee = mFee;
        String feePayTotal = null;
        String feeWagesTotal = null;
        String feeAgentTax = null;
        String feeMCost = null;
        String feePfTotal = null;
        String feeCOICost = null;
        String feeCDICost = null;
        String feeCWICost = null;
        String feeCIMCost = null;
        String feeCFMCost = null;
        String feeCPFCost = null;
        String feeCITotal = null;
        String feePOICost = null;
        String feePDICost = null;
        String feePWICost = null;
        String feePPFCost = null;
        String feePITotal = null;

        // 0x3 is 0x1 | 0x2: the fee was set or everything was invalidated. A null fee leaves every
        // text null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (fee != null) {
                    // The order of these getters and of the setText calls fixes which tagged view
                    // shows which amount. For example, view 12 shows getC_ITotal and view 17 shows
                    // getP_ITotal.
                    feePayTotal = fee.getPayTotal();
                    feeWagesTotal = fee.getWagesTotal();
                    feeAgentTax = fee.getAgentTax();
                    feeMCost = fee.getM_Cost();
                    feePfTotal = fee.getPfTotal();
                    feeCOICost = fee.getC_OICost();
                    feeCDICost = fee.getC_DICost();
                    feeCWICost = fee.getC_WICost();
                    feeCIMCost = fee.getC_IMCost();
                    feeCFMCost = fee.getC_FMCost();
                    feeCPFCost = fee.getC_PFCost();
                    feeCITotal = fee.getC_ITotal();
                    feePOICost = fee.getP_OICost();
                    feePDICost = fee.getP_DICost();
                    feePWICost = fee.getP_WICost();
                    feePPFCost = fee.getP_PFCost();
                    feePITotal = fee.getP_ITotal();
                }
            // All seventeen views are written whenever either bit is set, whether or not the fee's
            // values changed.
            TextViewBindingAdapter.setText(this.mboundView1, feePayTotal);
            TextViewBindingAdapter.setText(this.mboundView2, feeWagesTotal);
            TextViewBindingAdapter.setText(this.mboundView3, feeAgentTax);
            TextViewBindingAdapter.setText(this.mboundView4, feeMCost);
            TextViewBindingAdapter.setText(this.mboundView5, feePfTotal);
            TextViewBindingAdapter.setText(this.mboundView6, feeCOICost);
            TextViewBindingAdapter.setText(this.mboundView7, feeCDICost);
            TextViewBindingAdapter.setText(this.mboundView8, feeCWICost);
            TextViewBindingAdapter.setText(this.mboundView9, feeCIMCost);
            TextViewBindingAdapter.setText(this.mboundView10, feeCFMCost);
            TextViewBindingAdapter.setText(this.mboundView11, feeCPFCost);
            TextViewBindingAdapter.setText(this.mboundView12, feeCITotal);
            TextViewBindingAdapter.setText(this.mboundView13, feePOICost);
            TextViewBindingAdapter.setText(this.mboundView14, feePDICost);
            TextViewBindingAdapter.setText(this.mboundView15, feePWICost);
            TextViewBindingAdapter.setText(this.mboundView16, feePPFCost);
            TextViewBindingAdapter.setText(this.mboundView17, feePITotal);
        }
    }
    // dirty flag: 0x1 fee, 0x2 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityFeeDetaileBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view raises a RuntimeException
        // before construction.
        if (!"layout/activity_fee_detaile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeeDetaileBinding(bindingComponent, view);
    }
}
