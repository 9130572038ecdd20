/*
 * Filter screen that collects a time range, pay-type checkboxes and a chosen set of accounts, then
 * hands them on. initViews reads the intent extras and preferences first and sets the picker
 * column flags; initTimePicker then builds one shared picker from those flags. The begin and end
 * time views both open that picker, and pickingBeginTime decides which view and Date field receive
 * the pick. submitFilter validates the texts and either returns an intent to the caller in "today"
 * mode or opens the statistics screen. The account chooser's result refills selectedAccounts and
 * the label row through onActivityResult.
 */
package com.zj.drarira.activity.income;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarira.PocketApplication;
import com.drarira.R;
import com.zj.drarira.activity.TreeCashierActivityJava;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.McerchAccountModel;
import com.zj.drarira.model.StatisticsModel;
import com.zj.drarira.timeView.OnTimePickerLayoutListener;
import com.zj.drarira.timeView.TimePickerDialog;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.FlowLayout;
import com.zj.drarira.view.MyCheckBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewFilterSortActivity extends BaseActivity {

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    /**
     * Mode from the intent extra; "today" switches to hour/minute picking and returning a result
     * instead of opening statistics.
     */
    String type;
    /**
     * Day from the intent, parsed later with the pattern yyyyMMdd.
     */
    String date;

    @Override
    protected void initViews() {
        if (getIntent().hasExtra("type")){
            type = getIntent().getStringExtra("type");
            String end,start;
            date = getIntent().getStringExtra("date");
            // The end of the range is either the current time or the last second of the given day,
            // and the start is always that day's first second.
            if (getIntent().hasExtra("isToday")){
                String today = getIntent().getStringExtra("isToday");
                if (today != null && today.equals("true")){
                    end = DateUtil.getCurrentTime();
                }else {
                    // Appending "235959" to an eight-digit day gives a 14-digit stamp at 23:59:59,
                    // shown with minutes only.
                    end = DateUtil.formatDate("yyyy-MM-dd HH:mm", date + "235959");
                }
                LogUtil.log("date~~" + today);
            }else {
                end = DateUtil.formatDate("yyyy-MM-dd HH:mm", date + "235959");
            }
             start = DateUtil.formatDate("yyyy-MM-dd HH:mm",date + "000000");
            LogUtil.log("date~~" + date);
            if (type.equals("today")){
                tvBeginTime.setText(start);
                tvEndTime.setText(end);
                // These flags must be set before initTimePicker runs, because the picker reads
                // them once when it is built; in "today" mode only the hour and minute columns are
                // shown.
                hourEnabled = true;
                minuteEnabled = true;
                yearEnabled = false;
                monthEnabled = false;
                dayEnabled = false;
            }
        }
        initTimePicker();
        userRole = SharedPrefsUtil.getPrefInt(this, "user_info", 0, "role", -1);
        // Role 5 hides the pay target section, so submitFilter sends the stored "ids" preference
        // instead of picked accounts.
        if (userRole != -1 && userRole == 5) {
            payTargetLayout.setVisibility(View.GONE);
            targetMode = -1;
        }
        // The unionpay preference decides whether unionpayCheck is shown, and that visibility
        // later picks which checkbox set submitFilter reads.
        String unionPay = SharedPrefsUtil.getPrefString(PocketApplication.getInstance(), "user_info", 0, "unionpay", "");
        if (!StringUtil.isEmpty(unionPay)){
            if (unionPay.equals("true")){
                unionpayCheck.setVisibility(View.VISIBLE);
            }
        }
        LogUtil.log("hahah");

        cashCheck.setVisibility(View.GONE);
        lin_check.setVisibility(View.GONE);


    }

    /**
     * Built once in initTimePicker and shared by both time fields.
     */
    TimePickerDialog timePicker;
    @BindView(R.id.begin_time) TextView tvBeginTime;
    @BindView(R.id.end_time) TextView tvEndTime;
    private Date beginDate, endDate;
    int pageIndex = 1;
    int startYear = 2000;

    /**
     * Set by the click handler just before showing the picker, so the shared select callback knows
     * which field to fill.
     */
    boolean pickingBeginTime = false;

    @BindView(R.id.flPosition) FlowLayout flPosition;
    @BindView(R.id.ll_pay_target) LinearLayout payTargetLayout;

    @BindView(R.id.wx_check) MyCheckBox wxCheck;
    @BindView(R.id.alipay_check) MyCheckBox alipayCheck;
    @BindView(R.id.unionpay_check) MyCheckBox unionpayCheck;
    @BindView(R.id.cash_check) MyCheckBox cashCheck;
    @BindView(R.id.cash_check2) MyCheckBox cashCheck2;
    @BindView(R.id.to_tree_acticity) TextView toTreeActivity;
    @BindView(R.id.choose_img) ImageView chooseImg;
    @BindView(R.id.lin_check) LinearLayout lin_check;

    /**
     * Replaced by the list returned from the account chooser; an empty list means no account
     * filter.
     */
    private List<McerchAccountModel> selectedAccounts = new ArrayList<>();

    boolean hourEnabled = false;
    boolean minuteEnabled = false;
    boolean secondEnabled = false;
    boolean yearEnabled = true;
    boolean monthEnabled = true;
    boolean dayEnabled = true;

    int targetMode = 0;
    int userRole;
    /**
     * Total count reported by the chooser; when it equals the selected list size every account was
     * picked and an empty target is sent.
     */
    int selectedCount = 0;

    /**
     * Rebuilt by showSelectedAccounts as comma-joined ids, each followed by a comma.
     */
    StringBuilder selectedIds, selectedNames;
    List<String> selectedIdList;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getTitleResId() {
        return R.string.select;
    }



    private void initTimePicker() {
        //时间选择范围
        Calendar startDate = Calendar.getInstance();
        // Lower bound of the selectable range.
        startDate.set(2014, 1, 1);

        Calendar currentEndDate = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // In "today" mode the upper bound is the given day at the current hour and minute; if
        // parsing fails the calendar keeps the current day.
        if (type != null && type.equals("today")){
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                currentEndDate.setTime(formatter.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            currentEndDate.set(currentEndDate.get(Calendar.YEAR), currentEndDate.get(Calendar.MONTH),currentEndDate.get(Calendar.DATE),today.get(Calendar.HOUR_OF_DAY),today.get(Calendar.MINUTE));
        }else {
             // Otherwise the upper bound is one day before today; since Calendar is lenient by
             // default, day 0 on the first of a month rolls back to the previous month's last day.
             currentEndDate.set(currentEndDate.get(Calendar.YEAR), currentEndDate.get(Calendar.MONTH), currentEndDate.get(Calendar.DATE) - 1);
        }

        // The builder chain sets the initial and bounding dates, a custom layout, the visible
        // columns from the flags and a non-cancelable, non-cyclic wheel.
        timePicker = new TimePickerDialog.TimePickerBuilder(this, new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String itime, String source, String time) {

                LogUtil.log(time);
                // Selections are shown with minutes in "today" mode and as a plain day otherwise,
                // matching the patterns submitFilter parses back.
                if (type != null && type.equals("today")){
                    String end = DateUtil.formatDate("yyyy-MM-dd HH:mm", time);
                    if (pickingBeginTime) {
                        tvBeginTime.setText(end);
                        beginDate = date;
                    } else {//选择结束时间
                        tvEndTime.setText(end);
                        endDate = date;
                    }
                }else {
                    String end = DateUtil.formatDate("yyyy-MM-dd", time);
                    if (pickingBeginTime) {
                        tvBeginTime.setText(end);
                        beginDate = date;
                    } else {//选择结束时间
                        tvEndTime.setText(end);
                        endDate = date;
                    }
                }
            }
        }).setDate(currentEndDate)
                .setRangeDate(startDate, currentEndDate)//起始终止年月日设定
                .setLayoutRes(R.layout.pickerview_custom_lunar, new OnTimePickerLayoutListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView mTvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        TextView mIvCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        TextView ACustomTimeNo = (TextView) v.findViewById(R.id.custom_time);
                        // The custom_time view is hidden, so only the finish and cancel controls
                        // are usable.
                        ACustomTimeNo.setVisibility(View.GONE);
                        mTvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //关闭时间控件
                                timePicker.confirm();
                                timePicker.dismiss();
                            }
                        });
                        mIvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                        ACustomTimeNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{yearEnabled, monthEnabled, dayEnabled, hourEnabled, minuteEnabled, secondEnabled})
                .setOutSideCancelable(false)
                .setCyclic(false)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_filter_sort_activity;
    }

    @OnClick({
            R.id.reset,
            R.id.tv_sure,
            R.id.begin_time,
            R.id.end_time,
            R.id.to_tree_acticity,
            R.id.choose_img
    })
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                cashCheck.setChecked(false);
                cashCheck2.setChecked(false);
                wxCheck.setChecked(false);
                alipayCheck.setChecked(false);
                unionpayCheck.setChecked(false);
                // Reset clears the checkboxes, the label row and the account list but leaves both
                // times; selectedIds is not cleared, but an empty list makes submitFilter ignore
                // it.
                flPosition.removeAllViews();
                selectedAccounts.clear();
                break;
            case R.id.tv_sure:
                submitFilter();
                break;
            case R.id.end_time:
                pickingBeginTime = false;
                timePicker.show();
                break;
            case R.id.begin_time:
                pickingBeginTime = true;
                timePicker.show();
                break;
            case R.id.choose_img:
                // Request code 3 with type "2" opens the chooser whose result onActivityResult
                // reads.
                startActivityForResult(new Intent(this, TreeCashierActivityJava.class).putExtra("type", "2"),
                        3);
                break;
            case R.id.to_tree_acticity:
                startActivity(new Intent(this,TreeCashierActivityJava.class));
                break;
        }
    }

    private void submitFilter() {
        // Stored ids, used as the target only for role 5.
        String ids = SharedPrefsUtil.getPrefString(this, "user_info", Context.MODE_PRIVATE, "ids", null);
        if (StringUtil.isEmpty(tvBeginTime.getText().toString())) {
            showToast("起始时间不能为空");
        } else if (StringUtil.isEmpty(tvEndTime.getText().toString())) {
            showToast("结束时间不能为空");
        } else {
            StringBuilder payTypes = new StringBuilder();
            if (unionpayCheck.getVisibility() ==  View.VISIBLE){
                // With every shown checkbox ticked, payTypes stays empty; otherwise each ticked
                // box appends its code and a comma, so wxCheck plus cashCheck2 gives "0,3,".
                if (wxCheck.isChecked() && alipayCheck.isChecked() && unionpayCheck.isChecked() && cashCheck2.isChecked()){
                    payTypes.append("");
                }else {
                    if (wxCheck.isChecked()) {
                        payTypes.append("0,");
                    }
                    if (alipayCheck.isChecked()) {
                        payTypes.append("1,");
                    }
                    if (unionpayCheck.isChecked()) {
                        payTypes.append("2,");
                    }
                    if (cashCheck2.isChecked()) {
                        payTypes.append("3,");
                    }
                }
            }else {
                // Without union pay the all-ticked test uses wxCheck, alipayCheck and cashCheck.
                if (wxCheck.isChecked() && alipayCheck.isChecked()&& cashCheck.isChecked()) {
                    payTypes.append("");
                } else {
                    if (wxCheck.isChecked()) {
                        payTypes.append("0,");
                    }
                    if (alipayCheck.isChecked()) {
                        payTypes.append("1,");
                    }
                    if (unionpayCheck.isChecked()) {
                        payTypes.append("2,");
                    }
                    if (cashCheck.isChecked()) {
                        payTypes.append("3,");
                    }
                }

            }
            if (type != null && type.equals("today")){
                String startTime = DateUtil.formatDate("yyyyMMddHHmmss", tvBeginTime.getText().toString());
                // The end text has minutes only, so ":59" is added to cover that whole minute,
                // turning 14:30 into 14:30:59.
                String endTime = DateUtil.formatDate("yyyyMMddHHmmss", tvEndTime.getText().toString() + ":59");
                // Both stamps are fixed-width digit strings in year-to-second order, so numeric
                // comparison matches time order.
                if (Long.parseLong(startTime) > Long.parseLong(endTime)) {
                    showToast(getResources().getString(R.string.end_greater_begin));
                } else {
                    Intent intent = new Intent(this, OrderListActivity.class);
                    intent.putExtra("way", payTypes.toString());
                    if (userRole != 5) {
                        // An empty target means every account or none was chosen; otherwise the
                        // comma-joined ids are sent.
                        if (selectedCount == selectedAccounts.size() || selectedAccounts.size() == 0) {
                            intent.putExtra("targetId", "");
                        } else {
                            intent.putExtra("targetId", selectedIds.toString());
                        }
                    } else {
                        intent.putExtra("targetId", ids);
                    }
                    intent.putExtra("beginTime", startTime);
                    intent.putExtra("endTime", endTime);
                    // In "today" mode the filter goes back to the caller as the result, and this
                    // screen closes.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }else {
                String begin = DateUtil.formatDate("yyyyMMdd", tvBeginTime.getText().toString());
                String end = DateUtil.formatDate("yyyyMMdd", tvEndTime.getText().toString());
                // Day-only texts are compared as yyyyMMdd numbers.
                if (Long.parseLong(begin) > Long.parseLong(end)) {
                    showToast(getResources().getString(R.string.end_greater_begin));
                } else {
                    // The span between the picked Date objects must stay below 90 days; an 89-day
                    // gap passes, 90 is rejected.
                    if (DateUtil.daysBetween(beginDate, endDate) > 89) {
                        CommonUtil.showToastMessageDiss(this, "时间间隔不能超过90天");
                    } else {
                        StatisticsModel statisticsModel = new StatisticsModel();
                        statisticsModel.setPayWayCode(payTypes.toString());
                        statisticsModel.setBeginTime(begin);
                        statisticsModel.setEndTime(end);

                        // Accounts picked here apply only to roles other than 5.
                        if (userRole != 5) {
                            if (selectedCount == selectedAccounts.size() || selectedAccounts.size() == 0) {
                                statisticsModel.setAll(false);
                            } else {
                                statisticsModel.setAll(true);
                            }

                            if (selectedAccounts.size() == 0) {
                                StringBuilder sb = new StringBuilder();
                                for (McerchAccountModel model : selectedAccounts) {
                                    sb.append(model.getIds());
                                    sb.append(",");
                                }
                                statisticsModel.setIds("");
                            } else {
                                statisticsModel.setIds(selectedIds.toString());
                            }
                        } else {
                            statisticsModel.setIds(ids);
                        }

                        // The same target rule as in "today" mode is applied to the intent, and
                        // this screen stays open behind the statistics screen.
                        Intent intent = new Intent(this, DataStatisticsActicity.class);
                        intent.putExtra("model", statisticsModel);
                        if (userRole != 5) {
                            if (selectedCount == selectedAccounts.size() || selectedAccounts.size() == 0) {
                                intent.putExtra("targetId", "");
                            } else {
                                intent.putExtra("targetId", selectedIds.toString());
                            }
                        } else {
                            intent.putExtra("targetId", ids);
                        }
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the label row and the id collections from scratch, so repeated picks do not
     * accumulate.
     */
    private void showSelectedAccounts(List<McerchAccountModel> selectedAccounts) {
        flPosition.removeAllViews();
        selectedIds = new StringBuilder();
        selectedNames = new StringBuilder();
        selectedIdList = new ArrayList<>();
        LayoutInflater mInflater = LayoutInflater.from(this);
        for (int i = 0; i < selectedAccounts.size(); i++) {
            View layout = mInflater.inflate(R.layout.item_position_flow_label, null);
            CheckBox checkBox = (CheckBox) layout.findViewById(R.id.btnPosition);
            checkBox.setText(selectedAccounts.get(i).getUsername());
            // Each id is followed by a comma, so two accounts give "a,b,".
            selectedIds.append(selectedAccounts.get(i).getIds()).append(",");
            selectedIdList.add(selectedAccounts.get(i).getIds());
            flPosition.addView(layout);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result replaces the selection; a cancelled chooser keeps the previous one.
        if (resultCode == RESULT_OK) {
            selectedAccounts = (List<McerchAccountModel>) data.getSerializableExtra("models");
            selectedCount = data.getIntExtra("size", 0);
            showSelectedAccounts(selectedAccounts);
        }
    }
}
