package com.calbenex.tongfayongren.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbenex.tongfayongren.entity.Message;

/**
 * Binding for the item_me_message layout, laid out like item_robot_message: it fills two text
 * views from a Message and shows the progress bar or the retry icon by the message's send status.
 */
public class ItemMeMessageBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final ImageView ivRetry;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView4;
    public final ProgressBar progressbar;
    // variables
    private Message mMessage;
    private String mHead;

    public ItemMeMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Local field id 0 observes the Message.
        super(bindingComponent, root, 1);
        // Five views are found by their binding tags, indices 0 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivRetry = (ImageView) bindings[2];
        this.ivRetry.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.progressbar = (ProgressBar) bindings[3];
        this.progressbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit.
                mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only ids 2 (head) and 3 (message) are accepted.
        if (2 == variableId) {
            setHead((String) variable);
        }
        else if (3 == variableId) {
            setMessage((Message) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value: the layout shows no head picture.
     */
    public void setHead(String Head) {
        this.mHead = Head;
    }

    public void setMessage(Message Message) {
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((Message) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(Message Message, int fieldId) {
        // fieldId 0 marks the whole message; fieldId 4 (sendStatus) only the status views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String messageMessage = null;
        String messageCreateTime = null;
        int messageSendStatus = 0;
        Message message = mMessage;

        // 0xd is 0x1 | 0x4 | 0x8. Status 0 shows the progress bar, status 1 the retry icon.
        if ((dirtyFlags & 0xdL) != 0) {
            if (message != null) {
                messageSendStatus = message.getSendStatus();
            }
            this.ivRetry.setVisibility(messageSendStatus == 1 ? View.VISIBLE : View.INVISIBLE);
            this.progressbar.setVisibility(messageSendStatus == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        // 0x9 is 0x1 | 0x8: the texts refresh when the message is replaced or all is invalidated.
        if ((dirtyFlags & 0x9L) != 0) {
            if (message != null) {
                messageMessage = message.getMessage();
                messageCreateTime = message.getCreateTime();
            }
            TextViewBindingAdapter.setText(this.mboundView1, messageMessage);
            TextViewBindingAdapter.setText(this.mboundView4, messageCreateTime);
        }
    }
    // dirty flag: 0x1 message, 0x4 message field 4, 0x8 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ItemMeMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_me_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMeMessageBinding(bindingComponent, view);
    }

}
