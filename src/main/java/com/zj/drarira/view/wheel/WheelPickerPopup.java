package com.zj.drarira.view.wheel;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * A bottom popup to pick one of a list of texts. Picking one closes it and tells the listener its
 * index as the first of the three indexes (the other two, for linked lists, are 0).
 */
public class WheelPickerPopup extends PopupWindow {
    private final ListView list;
    private OnWheelSelectListener listener;

    public interface OnWheelSelectListener {
        void onWheelSelected(int first, int second, int third);
    }

    public WheelPickerPopup(Activity activity) {
        super(activity);
        list = new ListView(activity);
        list.setBackgroundColor(Color.WHITE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onWheelSelected(position, 0, 0);
                }
            }
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setItems(ArrayList<String> items) {
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, items));
    }

    public void setOnWheelSelectListener(OnWheelSelectListener listener) {
        this.listener = listener;
    }
}
