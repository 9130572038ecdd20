/*
 * Lets the user pick a begin day and an end day with one shared date picker and returns them to
 * the caller as an activity result. Tapping a row sets selectingBeginTime before showing the
 * picker, and the picker callback uses that flag to store the picked Date and its dashed label on
 * the matching side. On confirm, the pair must have both days chosen, neither day today or in the
 * future, begin not after end, and at most 90 days; only then is RESULT_OK set with compact and
 * dashed forms of the range and the screen finished.
 */
package com.zj.drarira.activity.income;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.timeView.OnTimePickerLayoutListener;
import com.zj.drarira.timeView.TimePickerDialog;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.DateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 选择时间界面
 */

public class TimeSelectActivity extends BaseActivity {
    @BindView(R.id.tv_begin_time)
    TextView beginTime;
    @BindView(R.id.ll_begin_time)
    LinearLayout beginTimeLayout;
    @BindView(R.id.tv_end_time)
    TextView endTime;
    @BindView(R.id.ll_end_time)
    LinearLayout endTimeLayout;
    private Date beginDate, endDate;
    /**
     * Chooses which side the next picker result fills. It is set on each row tap before the picker
     * opens.
     */
    boolean selectingBeginTime = false;

    /**
     * Wheel flags passed to setType in the order year, month, day, hour, minute, second, so only
     * the date wheels appear.
     */
    boolean hourEnabled = false;
    boolean minuteEnabled = false;
    boolean secondEnabled = false;
    boolean yearEnabled = true;
    boolean monthEnabled = true;
    boolean dayEnabled = true;
    TimePickerDialog timePicker;
    private String todayDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_select;
    }

    @Override
    protected int getTitleResId() {
        return R.string.select_time;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        setLeftIcon(R.drawable.analysis_arrow_left);
        todayDate = DateUtil.getTodayDate();
        initTimePicker();
    }

    @OnClick({R.id.ll_begin_time, R.id.ll_end_time, R.id.sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_begin_time:
                selectingBeginTime = true;
                timePicker.show();
                break;
            case R.id.ll_end_time:
                selectingBeginTime = false;
                timePicker.show();
                break;
            case R.id.sure:
                confirmSelection();
                break;
        }
    }

    private void confirmSelection() {
        String begin = beginTime.getText().toString().trim();
        String end = endTime.getText().toString().trim();
        // A label's text and its Date are set together in the picker callback, so a non-empty
        // label means the matching beginDate or endDate is set.
        if (begin == null || begin.equals("")) {
            CommonUtil.showToastMessageDiss(this, "请选择起始时间");
            return;
        }
        if (end == null || end.equals("")) {
            CommonUtil.showToastMessageDiss(this, "请选择结束时间");
            return;
        }
        Long currentNum = System.currentTimeMillis();
        String beginDateString = DateUtil.formatDate(beginDate);
        String endDateString = DateUtil.formatDate(endDate);
        // Today can still be picked but is refused here. The check compares strings, so formatDate
        // and getTodayDate must produce the same format.
        if(beginDateString.equals(todayDate)||endDateString.equals(todayDate)){
            CommonUtil.showToastMessageDiss(this, "不能选择今天");
            return;
        }
        Long beginT = DateUtil.parseDateMillis(begin);
        Long endT = DateUtil.parseDateMillis(end);
        // The parsed labels are compared with the current time. Begin after end is checked only
        // once both days are known not to be in the future.
        if (currentNum < beginT || currentNum < endT) {
            CommonUtil.showToastMessageDiss(this, "不能选择未来的时间");
            return;
        }
        if (beginT > endT) {
            CommonUtil.showToastMessageDiss(this, "起始时间不能大于结束时间");
            return;
        }
        // dayNum is the gap between the two days. A gap above 89 is refused, and dayNum + 1 is
        // sent as the day count, so the widest accepted range is 90 days.
        int dayNum = DateUtil.daysBetween(beginDate, endDate);
        if (dayNum > 89) {
            CommonUtil.showToastMessageDiss(this, "时间间隔不能超过90天");
            return;
        }
        //这里切换时间为年月日的方式
        String beginTime = begin.replace("-","");
        String endTime = end.replace("-","");
        // Dashes are stripped and a zero time of day is appended before formatDate converts the
        // text to the compact day pattern.
        String b = DateUtil.formatDate("yyyyMMdd",beginTime+"000000");
        String e = DateUtil.formatDate("yyyyMMdd",endTime+"000000");
        // The result carries the compact bounds, the inclusive day count, the end Date itself and
        // the dashed bounds.
        setResult(RESULT_OK, new Intent(this, MerchantIncomeActivity.class).putExtra("beginDate", b).putExtra("endDate", e)
                .putExtra("dayNum", dayNum + 1).putExtra("end",endDate)
                // the same range as "yyyy-MM-dd", as StatisticsActivity reads it from CustomTimeActivity
                .putExtra("beginTime", begin).putExtra("endTime", end));
        finish();
    }

    private void initTimePicker() {
        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        int startYear = 2014, startMonth = 1, startDay = 1;
        startDate.set(startYear, startMonth, startDay);
        Calendar endCalendar = Calendar.getInstance();
        int endYear = endCalendar.get(Calendar.YEAR);
        int endMonth = endCalendar.get(Calendar.MONTH);
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        // Unlike the statistics picker, this range ends today rather than yesterday, so today has
        // to be refused in confirmSelection.
        endCalendar.set(endYear, endMonth, endDay );

        timePicker = new TimePickerDialog.TimePickerBuilder(this, new TimePickerDialog.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v, String time, String time1, String selectedTime) {//选中事件回调
                LogUtil.log(selectedTime);
                String displayTime = DateUtil.formatDate("yyyy-MM-dd", selectedTime);
                if (selectingBeginTime) {
                    beginTime.setText(displayTime);
                    beginDate = date;
                } else {
                    endTime.setText(displayTime);
                    endDate = date;
                }
            }
        })
                .setDate(endCalendar)
                .setRangeDate(startDate, endCalendar)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new OnTimePickerLayoutListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancle = (TextView) v.findViewById(R.id.iv_cancel);
                        final TextView customTime = (TextView) v.findViewById(R.id.custom_time);
                        // The custom range entry is hidden on this screen, so its listener below
                        // is not reached from here.
                        customTime.setVisibility(View.GONE);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.confirm();//点击确定按钮时调用的方法，结果回调见上面onTimeSelect()方法
                                timePicker.dismiss();
                            }
                        });
                        tvCancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                        customTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{yearEnabled, monthEnabled, dayEnabled, hourEnabled, minuteEnabled, secondEnabled})//设置要显示的选项
                .setDialog(false)
                .setCyclic(false)
                .build();
    }

}
