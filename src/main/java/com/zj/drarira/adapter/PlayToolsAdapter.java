/*
 * Binds PlayToolsModel entries to item_play_tools rows: user name, role name and a Switch whose
 * state comes from the play status. Only a click on the switch reaches the listener, as
 * removeMerchant with the row's position; taps elsewhere on the row do nothing.
 */
package com.zj.drarira.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.PlayToolsModel;

import java.util.List;

/**
 * The cloud speaker's announce list: clerk, role, and a switch showing whether the speaker
 * announces that clerk's payments. A tap on the switch asks the listener to change it.
 */
public class PlayToolsAdapter extends RecyclerView.Adapter<PlayToolsAdapter.Holder> {
    private List<PlayToolsModel> data;
    private OnItemActionListener listener;

    public PlayToolsAdapter(List<PlayToolsModel> data) {
        this.data = data;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<PlayToolsModel> data) {
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play_tools, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        PlayToolsModel model = data.get(position);
        holder.name.setText(model.getUserName());
        holder.role.setText(model.getRoleName());
        // Only the exact string "1" turns the switch on; "0", any other value and null leave it
        // off. It is set on each bind so a recycled switch does not keep the previous row's state.
        holder.play.setChecked("1".equals(model.getPlayStatus()));
        // A Switch flips its own checked state when clicked, before this handler runs. The adapter
        // does not change playStatus, so the switch shows the model's value again only once the
        // row is rebound.
        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.removeMerchant(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemActionListener {
        void removeMerchant(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView role;
        final Switch play;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.play_name);
            role = (TextView) view.findViewById(R.id.play_role);
            play = (Switch) view.findViewById(R.id.play_switch);
        }
    }
}
