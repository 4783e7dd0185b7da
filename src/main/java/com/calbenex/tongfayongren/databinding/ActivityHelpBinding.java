/*
 * Data binding for the help chat layout. The constructor maps the root and five views found by ID
 * (the header, the message RecyclerView, the input row, the EditText and the send Button) from a
 * six-slot array into fields, then requests a rebind. It declares no variables, so executeBindings
 * does nothing beyond clearing the dirty flags, and all content and listeners must be set through
 * the exposed fields. bind wraps a view only if its tag names activity_help.
 */
package com.calbenex.tongfayongren.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.view.HeaderLayout;

/**
 * Binding for activity_help. It declares no variables, so it only exposes the header, the message
 * list and the input row of the layout.
 */
public class ActivityHelpBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the bindings array; slot 0 is the root view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.call_common_head_layout, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.llAsk, 3);
        sViewsWithIds.put(R.id.editText, 4);
        sViewsWithIds.put(R.id.ivSend, 5);
    }
    // views
    public final HeaderLayout callCommonHeadLayout;
    public final EditText editText;
    public final Button ivSend;
    public final LinearLayout llAsk;
    private final LinearLayout mboundView0;
    public final RecyclerView recyclerView;

    public ActivityHelpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the five views found by ID at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.callCommonHeadLayout = (HeaderLayout) bindings[1];
        this.editText = (EditText) bindings[4];
        this.ivSend = (Button) bindings[5];
        this.llAsk = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        setRootTag(root);
        // invalidateAll sets flag 0x1, so hasPendingBindings stays true until the first
        // executeBindings.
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
        // No observable fields exist, so every change report is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole binding pass; no view is written.
            mDirtyFlags = 0;
        }
    }
    /**
     * This starts with every bit set; the constructor's invalidateAll replaces that value with
     * 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityHelpBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any view not inflated from this layout.
        if (!"layout/activity_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHelpBinding(bindingComponent, view);
    }
}
