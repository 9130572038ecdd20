/*
 * Shows a list of names as a single-choice grid of TextView cells whose selected state follows a
 * parallel list of flags. Taps edit that list in place and refresh the grid, and callers read the
 * result through getCheckedStates.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarira.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-categories of a store category as a grid with one tick at most: tapping a cell ticks it
 * and unticks the others; tapping the ticked cell unticks it. getCheckedStates() has one entry
 * per name.
 */
public class CategoryGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;
    /**
     * Holds one flag per name at the same index. It is filled with false once in the constructor,
     * so its length is the size of names at that moment.
     */
    private final List<Boolean> checkedStates = new ArrayList<>();

    public CategoryGridAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
        for (int i = 0; i < names.size(); i++) {
            checkedStates.add(false);
        }
    }

    /**
     * Returns the live list, not a copy: later taps show up in it, and writes to it change what
     * the grid draws on its next refresh.
     */
    public List<Boolean> getCheckedStates() {
        return checkedStates;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_category_grid, parent, false));
        cell.setText(names.get(position));
        cell.setSelected(checkedStates.get(position));
        // The listener is set again on every getView because a recycled cell still carries the
        // listener for the position it showed before.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is read before all flags are cleared. With flags [true, false,
                // false], tapping cell 0 gives tick false and all three end false; tapping cell 1
                // gives [false, true, false].
                boolean tick = !checkedStates.get(position);
                for (int i = 0; i < checkedStates.size(); i++) {
                    checkedStates.set(i, false);
                }
                checkedStates.set(position, tick);
                // Makes every visible cell re-read its flag; without it, the cell ticked before
                // would still look selected.
                notifyDataSetChanged();
            }
        });
        return cell;
    }
}
