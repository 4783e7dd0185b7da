/*
 * Data binding for the count report layout. The constructor fills the header and the tvAll and
 * tvMonth text views from a four-slot binding array and requests one rebind. No variables are
 * declared, so executeBindings only clears the dirty flags and setVariable returns false for every
 * ID. bind accepts only a view whose tag names this layout.
 */
package com.calbenex.tongfayongren.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.view.HeaderLayout;

/**
 * Binding for activity_count_excle. It declares no variables, so it only exposes the header and the
 * two report entries of the layout.
 */
public class ActivityCountExcleBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array; slot 0 is the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.common_head_layout, 1);
        sViewsWithIds.put(R.id.tvAll, 2);
        sViewsWithIds.put(R.id.tvMonth, 3);
    }
    // views
    public final HeaderLayout commonHeadLayout;
    private final LinearLayout mboundView0;
    public final TextView tvAll;
    public final TextView tvMonth;

    public ActivityCountExcleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, then the header, tvAll and tvMonth at 1 to 3, as mapped
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.commonHeadLayout = (HeaderLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAll = (TextView) bindings[2];
        this.tvMonth = (TextView) bindings[3];
        setRootTag(root);
        // invalidateAll comes last, after every field is assigned, so the rebind it schedules
        // finds them all set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This is true from construction until the first executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityCountExcleBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from a different layout fails here with a RuntimeException that names
        // its tag.
        if (!"layout/activity_count_excle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCountExcleBinding(bindingComponent, view);
    }
}
