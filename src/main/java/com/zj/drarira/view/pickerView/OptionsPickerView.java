/*
 * Stores a list and a listener, and each show() builds a fresh AlertDialog from the list's current
 * contents.
 */
package com.zj.drarira.view.pickerView;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;

/** A one-column option picker: a dialog listing the options; a tap reports the option's index. */
public class OptionsPickerView<T> {
    private final Context context;
    /**
     * setPicker replaces this reference and does not copy the list.
     */
    private ArrayList<T> options = new ArrayList<>();
    private OnOptionSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> options) {
        this.options = options;
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        CharSequence[] items = new CharSequence[options.size()];
        for (int i = 0; i < items.length; i++) {
            // Each option is shown as String.valueOf, so a null option appears as "null".
            items[i] = String.valueOf(options.get(i));
        }
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    // The tapped row's index goes in the first argument; the other two are always
                    // 0. An AlertDialog item list closes the dialog after the tap.
                    listener.onOptionSelect(which, 0, 0);
                }
            }
        }).show();
    }

    public interface OnOptionSelectListener {
        void onOptionSelect(int option1, int option2, int option3);
    }
}
