/*
 * Shows a list of menu categories, one name per row from MenuInfo.getTypeName(), and tracks one
 * selected index whose row is drawn in the checked color while the others use black. RecyclerView
 * calls onCreateViewHolder and onBindViewHolder, which hand off to inflateViewHolder and
 * bindCategory. A tap on a row reports that row's index to the listener and then records it as the
 * new selection.
 */
package com.zj.drarira.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.MenuInfo;

import java.util.List;

/**
 * <code></code>:分类adapter<br>
 */

public class CategoryAdapter extends RecyclerView.Adapter {

    List<MenuInfo> categories;
    Context context;
    /**
     * Index of the highlighted row; an int field starts at 0, so the first category is highlighted
     * until another index is set.
     */
    int selectedIndex;
    private OnCategoryClickListener clickListener;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CategoryAdapter(Context context, List<MenuInfo> categories) {
        this.categories = categories;
        this.context = context;
    }

    /**
     * Only stores the index; rows change color when they are bound again, so the caller has to
     * trigger a rebind to see it.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setClickListener(OnCategoryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CategoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout params from the item XML, so full
        // width and wrapped height are set by hand on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_main, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CategoryViewHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void bindCategory(CategoryViewHolder holder, int position) {
        if (selectedIndex == position) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.classification_checked));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.main_black));
        }
        // Saved so the click handler can report which category this holder showed at its last
        // bind.
        holder.position = position;
        holder.nameView.setText(categories.get(position).getTypeName());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public int position;
        public TextView nameView;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.classification);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The selection is updated only when a listener is set, and only after the listener
            // runs, so the listener still sees the old selectedIndex; no rebind happens here.
            if (clickListener != null) {
                clickListener.onCategoryClick(position);
                selectedIndex = position;
            }
        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }
}
