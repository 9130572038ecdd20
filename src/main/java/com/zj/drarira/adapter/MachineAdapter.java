/*
 * Binds a list of MachineModel entries to item_machine rows and hands taps to an optional listener
 * as positions. setData swaps the list without notifying, so the caller must notify afterwards.
 */
package com.zj.drarira.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.MachineModel;

import java.util.List;

/** The smart devices bound to the store: type and SN; a tap reports the row. */
public class MachineAdapter extends RecyclerView.Adapter<MachineAdapter.Holder> {
    private List<MachineModel> data;
    private OnItemClickListener listener;

    public MachineAdapter(List<MachineModel> data) {
        this.data = data;
    }

    public void setData(List<MachineModel> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the adapter needs no Context of its own.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_machine, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        MachineModel model = data.get(position);
        // The type name is preferred, and the raw machine type shows only when getTypeName() is
        // null. A model with typeName null and machineType "2" shows "2", while an empty type name
        // is still shown as it is.
        holder.type.setText(model.getTypeName() != null ? model.getTypeName() : model.getMachineType());
        holder.sn.setText(model.getSnNo());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the row is tapped, not when it is bound, so it
                    // follows inserts and removals made since.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView type;
        final TextView sn;

        Holder(View view) {
            super(view);
            type = (TextView) view.findViewById(R.id.machine_type);
            sn = (TextView) view.findViewById(R.id.machine_sn);
        }
    }
}
