/*
 * Binds a chat-style message list into a RecyclerView with data binding, using one layout for the
 * user's own messages and another for replies. getItemViewType returns each message's sender,
 * onCreateViewHolder picks item_me_message for sender 0 and item_robot_message for any other
 * value, and onBindViewHolder sets the message and the shared head picture on the binding. Taps on
 * the retry icon and long presses on a row go to the listeners held by IRecyclerAdapter, with
 * position and message.
 */
package com.calbenex.tongfayongren.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbenex.tongfayongren.R;
import com.calbenex.tongfayongren.Utils.IRecyclerAdapter;
import com.calbenex.tongfayongren.entity.Message;

import java.util.LinkedList;

public class HelpAdapter extends IRecyclerAdapter<Message, HelpAdapter.MessageHolder> {
    /**
     * One head picture used for every row, fixed at construction.
     */
    private String head;

    public HelpAdapter(LinkedList<Message> dataList, String head) {
        super(dataList);
        this.head = head;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        MessageHolder holder;
        if (viewType == 0) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_me_message, parent, false);
            holder = new MessageHolder(binding);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_robot_message, parent, false);
            holder = new MessageHolder(binding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final MessageHolder holder, final int position) {
        final Message message = getDataList().get(position);
        // binding variable ids: 3 is the message, 2 is the head picture
        holder.binding.setVariable(3, message);
        holder.binding.setVariable(2, head);

        holder.ivRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getListener().onItemClick(view, position, message);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                getLongClickListener().onItemLongClick(view, position, message);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A sender value other than 0 selects the reply layout, whatever the value.
        return getDataList().get(position).getSender();
    }

    class MessageHolder extends RecyclerView.ViewHolder {
        ViewDataBinding binding;
        ImageView ivRetry;

        public MessageHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Both layouts need a view with id ivRetry, since onBindViewHolder sets its listener
            // without a null check.
            ivRetry = (ImageView) binding.getRoot().findViewById(R.id.ivRetry);
        }
    }
}
