/*
 * Binds a ListView found inside a given root view to a list of texts and turns a row tap into a
 * callback. The listener is read at tap time, so it may be set before or after the items.
 */
package com.zj.drarira.view.wheel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarira.R;

import java.util.ArrayList;

/**
 * A picker over the list R.id.wheel_list of the layout layout_class_picker: it shows the items and
 * reports the one tapped as (its index as text, its name, "").
 */
public class WheelPicker {
    public int screenWidth;
    public int textProportion;
    private final ListView list;
    private ArrayList<String> items = new ArrayList<>();
    private OnWheelSelectListener listener;

    public WheelPicker(View root) {
        list = (ListView) root.findViewById(R.id.wheel_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The row position doubles as the type code: tapping the third row reports "2"
                    // and the third text.
                    listener.onRoleSelected(String.valueOf(position), items.get(position), "");
                }
            }
        });
    }

    public void setItems(ArrayList<String> items) {
        // Keeping this reference next to the adapter lets the click handler look up the tapped
        // row's text by the same position the adapter shows it at.
        this.items = items;
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, items));
    }

    public void setOnWheelSelectListener(OnWheelSelectListener listener) {
        this.listener = listener;
    }

    public interface OnWheelSelectListener {
        void onRoleSelected(String typeCode, String typeName, String extra);
    }
}
