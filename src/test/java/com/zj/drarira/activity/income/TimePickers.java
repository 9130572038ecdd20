package com.zj.drarira.activity.income;

import android.app.Dialog;
import android.widget.NumberPicker;

import com.drarira.R;

import java.util.Calendar;

import org.robolectric.shadows.ShadowDialog;

/** Test helper: sets the day on the open time picker and taps its finish button. */
final class TimePickers {
    private TimePickers() {
    }

    static void pick(Calendar day) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.year)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(R.id.month)).setValue(day.get(Calendar.MONTH) + 1);
        ((NumberPicker) picker.findViewById(R.id.day)).setValue(day.get(Calendar.DAY_OF_MONTH));
        com.zj.drarira.activity.Clicks.click(picker.findViewById(R.id.tv_finish));
    }
}
