/*
 * Binds a list of category names to rows of item_order_main and reports taps, with the row's
 * position, to an OnCategoryClickListener.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarira.R;

import java.util.List;

/**
 * The top store categories, one name per row (TextView classification); a tap reports the row.
 * The screen colours the chosen row itself.
 */
public class CategoryTopAdapter extends RecyclerView.Adapter<CategoryTopAdapter.TopHolder> {
    private final Context context;
    /**
     * Held by reference with no setter, so the row count follows whatever this list holds when the
     * adapter is notified.
     */
    private final List<String> names;
    private OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }

    public CategoryTopAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopHolder(LayoutInflater.from(context).inflate(R.layout.item_order_main, parent, false));
    }

    @Override
    public void onBindViewHolder(TopHolder holder, int position) {
        holder.name.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    /**
     * This is an inner, non-static class so the click handler can reach the adapter's listener
     * field. The handler is attached once per holder and reads the current position at tap time,
     * so a recycled row needs no new handler.
     */
    class TopHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TopHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.classification);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the rows were created
                    // still gets the taps.
                    if (listener != null) {
                        listener.onCategoryClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
