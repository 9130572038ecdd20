/*
 * Binds a list of Address rows to item_address, showing each area name, and passes row taps to an
 * optional OnItemClickListener. The caller owns the list: setData swaps it, and the adapter reads
 * it on every bind and count.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.Address;

import java.util.List;

/** One level of the province / city / area list; a tap reports the row. */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Holder> {
    private final Context context;
    private List<Address> data;
    private OnItemClickListener listener;

    public AddressAdapter(Context context, List<Address> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Only the reference is replaced and nothing is notified, so the caller must notify the
     * adapter after the swap. The list must not be null, since getItemCount calls size() on it.
     */
    public void setData(List<Address> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.name.setText(data.get(position).getAreaName());
        // The listener is read at tap time, so one set after binding still gets taps. The position
        // comes from getAdapterPosition, which is the row's current place and is NO_POSITION (-1)
        // while the row has no place in the data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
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
        final TextView name;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.address_name);
        }
    }
}
