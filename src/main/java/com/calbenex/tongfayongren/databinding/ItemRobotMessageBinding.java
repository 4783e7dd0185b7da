/*
 * Binds one Message to a row layout: the message text and its creation time fill two text views,
 * and the send status sets the visibility of a progress bar (status 0) and a retry icon (status
 * 1). Setters and change callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose inputs are marked. Instances come from the static inflate and bind factories, and
 * bind first checks the root view's tag.
 */
package com.calbenex.tongfayongren.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.entity.Message;

public class ItemRobotMessageBinding extends ViewDataBinding  {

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

    public ItemRobotMessageBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots; slot 0 is where setMessage registers the
        // message.
        super(bindingComponent, root, 1);
        // The five tagged views come back by index: 0 root, 1 message text, 2 retry icon, 3
        // progress bar, 4 time text.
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
        // Replaces the all-ones start value with 0x8 and schedules the first pass, which then
        // fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Variable id 2 goes to setHead and id 3 to setMessage. Any other id stores nothing and
     * returns false, so the caller learns the variable is not part of this layout.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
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

    public void setHead(String Head) {
        this.mHead = Head;
    }
    public String getHead() {
        return mHead;
    }

    public void setMessage(Message Message) {
        // Moves slot 0's change listener from the previous message to this one, or drops it for
        // null, so later property changes on the new message reach onFieldChange.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public Message getMessage() {
        return mMessage;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((Message) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole object changed and marks 0x1, which redraws the text and the
     * visibility. Id 4 marks only 0x4, so only the two visibilities are refreshed. Other ids
     * return false and request no rebind.
     */
    private boolean onChangeMessage(Message Message, int fieldId) {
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
            // Copying and then zeroing under the lock means a change that arrives during this pass
            // sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String messageMessage = null;
        String messageCreateTime = null;
        int messageSendStatus = 0;
        boolean messageSendStatusInt0 = false;
        boolean messageSendStatusInt1 = false;
        int messageSendStatusInt1ViewVISIBLEViewINVISIBLE = 0;
        Message message = mMessage;
        int messageSendStatusInt0ViewVISIBLEViewINVISIBLE = 0;

        // 0xd = 0x1 | 0x4 | 0x8. Example: a field-4 change leaves dirtyFlags at 0x4; 0x4 & 0xd is
        // nonzero but 0x4 & 0x9 is zero, so the visibilities are set and the texts are not.
        if ((dirtyFlags & 0xdL) != 0) {

                // With no message the status stays 0, so the progress bar shows and the retry icon
                // hides.
                if (message != null) {
                    // read message.sendStatus
                    messageSendStatus = message.getSendStatus();
                }

                // read message.sendStatus == 0
                messageSendStatusInt0 = (messageSendStatus) == (0);
                // read message.sendStatus == 1
                messageSendStatusInt1 = (messageSendStatus) == (1);
            if((dirtyFlags & 0xdL) != 0) {
                if(messageSendStatusInt0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(messageSendStatusInt1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read message.sendStatus == 0 ? View.VISIBLE : View.INVISIBLE
                messageSendStatusInt0ViewVISIBLEViewINVISIBLE = ((messageSendStatusInt0) ? (View.VISIBLE) : (View.INVISIBLE));
                // read message.sendStatus == 1 ? View.VISIBLE : View.INVISIBLE
                messageSendStatusInt1ViewVISIBLEViewINVISIBLE = ((messageSendStatusInt1) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.ivRetry.setVisibility(messageSendStatusInt1ViewVISIBLEViewINVISIBLE);
            this.progressbar.setVisibility(messageSendStatusInt0ViewVISIBLEViewINVISIBLE);
        }
        // 0x9 = 0x1 | 0x8. For a null message both texts are set to null.
        if ((dirtyFlags & 0x9L) != 0) {

                if (message != null) {
                    // read message.message
                    messageMessage = message.getMessage();
                    // read message.createTime
                    messageCreateTime = message.getCreateTime();
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, messageMessage);
            TextViewBindingAdapter.setText(this.mboundView4, messageCreateTime);
        }
    }
    // dirty flag: 0x1 message, 0x4 message field 4, 0x8 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ItemRobotMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemRobotMessageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemRobotMessageBinding)DataBindingUtil.<ItemRobotMessageBinding>inflate(inflater, R.layout.item_robot_message, root, attachToRoot, bindingComponent);
    }
    public static ItemRobotMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemRobotMessageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_robot_message, null, false), bindingComponent);
    }
    public static ItemRobotMessageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRobotMessageBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. A view from another layout, or one whose
        // tag was changed, throws instead of being bound.
        if (!"layout/item_robot_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRobotMessageBinding(bindingComponent, view);
    }

}
