package com.zj.drarira.timeView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.drarira.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date and time picker: wheels for year, month, day, hour, minute and second (those setType
 * turns on are shown) in the caller's layout, kept within the range setRangeDate gives. The
 * layout holds the wheels (ids year, month, day, hour, min, second); the caller wires its buttons
 * in OnTimePickerLayoutListener.customLayout and calls confirm() to deliver the choice.
 */
public class TimePickerDialog {

    private static final int[] WHEEL_IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Dialog dialog;
    private final View root;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final boolean[] type;
    private final Calendar start;
    private final Calendar end;
    private final OnTimeSelectListener listener;

    private TimePickerDialog(TimePickerBuilder builder) {
        this.listener = builder.listener;
        this.type = builder.type;
        this.start = builder.start;
        this.end = builder.end;
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        dialog.setContentView(root);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        if (!builder.dialog && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        for (int i = 0; i < 6; i++) {
            wheels[i] = (NumberPicker) root.findViewById(WHEEL_IDS[i]);
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setWrapSelectorWheel(builder.cyclic);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    show(selected());
                }
            });
        }
        show(date);
        if (builder.layoutListener != null) {
            builder.layoutListener.customLayout(root);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Delivers the chosen moment: the Date, the picker's view, the day as "yyyy-MM-dd", the time
     * as "HH:mm:ss", and the choice as text: the day unpadded ("2024-5-9"), followed by the time
     * (" 08:05", with ":07" when seconds are shown) when hours or minutes are shown.
     */
    public void confirm() {
        Date date = selected().getTime();
        Calendar c = selected();
        String text = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
        if (type[3] || type[4]) {
            text += new SimpleDateFormat(type[5] ? " HH:mm:ss" : " HH:mm", Locale.CHINA).format(date);
        }
        listener.onTimeSelect(date, root, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date),
                new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(date), text);
    }

    /** The wheels' moment, the day cut to its month's length. */
    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        int day = Math.min(wheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(wheels[0].getValue(), wheels[1].getValue() - 1, day,
                wheels[3].getValue(), wheels[4].getValue(), wheels[5].getValue());
        return c;
    }

    /** Sets the wheels to the moment, moved into the range first. */
    private void show(Calendar date) {
        Calendar c = (Calendar) date.clone();
        if (start != null && c.before(start)) {
            c = (Calendar) start.clone();
        }
        if (end != null && c.after(end)) {
            c = (Calendar) end.clone();
        }
        int[] min = {start != null ? start.get(Calendar.YEAR) : 1900, 1, 1, 0, 0, 0};
        int[] max = {end != null ? end.get(Calendar.YEAR) : 2100, 12, c.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            // The values are set before the bounds change, so that no bound cuts a value short.
            wheels[i].setMinValue(Math.min(min[i], wheels[i].getMinValue()));
            wheels[i].setMaxValue(Math.max(max[i], wheels[i].getMaxValue()));
            wheels[i].setValue(c.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheels[i].setMinValue(min[i]);
            wheels[i].setMaxValue(max[i]);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v, String day, String time, String selectedTime);
    }

    public static class TimePickerBuilder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar start;
        private Calendar end;
        private int layoutRes = R.layout.pickerview_custom_lunar;
        private OnTimePickerLayoutListener layoutListener;
        private boolean[] type = {true, true, true, false, false, false};
        private boolean outSideCancelable = true;
        private boolean cancelable = true;
        private boolean cyclic;
        private boolean dialog = true;

        public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public TimePickerBuilder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerBuilder setRangeDate(Calendar start, Calendar end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public TimePickerBuilder setLayoutRes(int layoutRes, OnTimePickerLayoutListener listener) {
            this.layoutRes = layoutRes;
            this.layoutListener = listener;
            return this;
        }

        /** Which wheels show: year, month, day, hour, minute, second. */
        public TimePickerBuilder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerBuilder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public TimePickerBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public TimePickerBuilder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /** false shows the picker at the bottom of the screen. */
        public TimePickerBuilder setDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public TimePickerDialog build() {
            return new TimePickerDialog(this);
        }
    }
}
