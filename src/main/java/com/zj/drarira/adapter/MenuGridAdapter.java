/*
 * Fills item_menu_grid tiles from a list of TaskModel entries, each with its icon resource and
 * name. setItems swaps the list and refreshes the grid itself.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.model.TaskModel;

import java.util.List;

/** The tiles of a function grid: icon and name; a greyed tile shows its name in grey. */
public class MenuGridAdapter extends BaseAdapter {
    private final Context context;
    private List<TaskModel> items;

    public MenuGridAdapter(Context context, List<TaskModel> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<TaskModel> items) {
        this.items = items;
        // Refreshes the grid immediately, so callers of this method need no notify of their own.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tile = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_menu_grid, parent, false);
        TaskModel item = items.get(position);
        ((ImageView) tile.findViewById(R.id.menu_icon)).setImageResource(item.getIconRes());
        TextView name = (TextView) tile.findViewById(R.id.menu_name);
        name.setText(item.getName());
        // Only the name's enabled state follows isClickable, and the icon and tile are left as
        // they are. It is set on every bind, so a recycled tile drops the state of the item it
        // showed before.
        name.setEnabled(item.isClickable());
        return tile;
    }
}
