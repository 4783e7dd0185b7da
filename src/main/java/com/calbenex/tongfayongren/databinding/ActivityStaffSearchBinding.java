/*
 * Wraps an inflated staff search layout: the constructor maps its tagged views through the ID
 * table into public fields for the header, search box, search button and result list. With no
 * variables or observed fields, the dirty flag only marks a rebind as pending after construction,
 * and executeBindings clears it without changing any view.
 */
package com.calbenex.tongfayongren.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.view.HeaderLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binding for activity_staff_search. It declares no variables, so it only exposes the header, the
 * search row and the result list of the layout.
 */
public class ActivityStaffSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array; slot 0 is the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.head, 1);
        sViewsWithIds.put(R.id.etKey, 2);
        sViewsWithIds.put(R.id.tvSearch, 3);
        sViewsWithIds.put(R.id.searchList, 4);
    }
    // views
    public final EditText etKey;
    public final HeaderLayout head;
    private final LinearLayout mboundView0;
    public final PullToRefreshListView searchList;
    public final TextView tvSearch;

    public ActivityStaffSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills five slots, index 0 for the root and 1 to 4 from sViewsWithIds; a view of the
        // wrong type fails at the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.etKey = (EditText) bindings[2];
        this.head = (HeaderLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchList = (PullToRefreshListView) bindings[4];
        this.tvSearch = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it keeps hasPendingBindings true until executeBindings
                // clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // No observable is registered, so no change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set at field initialisation, before invalidateAll in the constructor narrows
     * them to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityStaffSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout tag is accepted; any other view, including one with a
        // null tag, throws.
        if (!"layout/activity_staff_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStaffSearchBinding(bindingComponent, view);
    }
}
