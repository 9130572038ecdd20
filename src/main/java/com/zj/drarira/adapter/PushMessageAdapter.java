/*
 * Binds PushMessageModel entries to item_push_message rows with a title, the text and the creation
 * time formatted by DateUtil. Clicks are wired once per holder and reach the adapter's listener
 * with the row's current position.
 */
package com.zj.drarira.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.PushMessageModel;
import com.zj.drarira.utils.DateUtil;

import java.util.List;

/**
 * Rows of the merchant message list: title, text and time. A tap reports the row's position.
 */
public class PushMessageAdapter extends RecyclerView.Adapter<PushMessageAdapter.Holder> {
    private List<PushMessageModel> messages;
    private OnItemClickListener onItemClickListener;

    public PushMessageAdapter(List<PushMessageModel> messages) {
        this.messages = messages;
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the adapter. A null list is
     * allowed and counts as no rows.
     */
    public void setData(List<PushMessageModel> messages) {
        this.messages = messages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PushMessageModel message = messages.get(position);
        holder.title.setText(message.getTitle());
        holder.content.setText(message.getText());
        holder.time.setText(DateUtil.formatTime(message.getCreate_time()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never runs and never calls get() on
        // null.
        return messages == null ? 0 : messages.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Not static because the click handler reads onItemClickListener from the adapter. The
     * listener is looked up at tap time, so it can be set after the rows exist.
     */
    class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;
        final TextView time;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_title);
            content = view.findViewById(R.id.tv_content);
            time = view.findViewById(R.id.tv_time);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
