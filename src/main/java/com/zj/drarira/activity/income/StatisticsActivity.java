/*
 * Collects the filters for an income statistics query and hands them to DataStatisticsActicity as
 * a StatisticsModel. The user picks a pay way, a trade state, a date range and, unless the stored
 * role is 5, one merchant account from a server-loaded list shown as checkbox chips in a
 * FlowLayout. The range lives in beginDate and endDate, which are set by the time picker, by the
 * custom range screen through onActivityResult, or by a reset to the recent-two-months default.
 * selectedMerchantIndex indexes both merchantList and the FlowLayout children, so the two must
 * stay in the same order.
 */
package com.zj.drarira.activity.income;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.PocketApplication;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.McerchAccountModel;
import com.zj.drarira.model.StatisticsModel;
import com.zj.drarira.timeView.OnTimePickerLayoutListener;
import com.zj.drarira.timeView.TimePickerDialog;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.view.CustomRadioButton;
import com.zj.drarira.view.FlowLayout;

import cz.msebera.android.httpclient.Header;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收入统计选择界面
 */

public class StatisticsActivity extends BaseActivity {
    /**
     * Compact day pattern, the same form that the picker and custom-range paths give beginDate and
     * endDate.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    @BindView(R.id.flPosition)
    FlowLayout flPosition;
    @BindView(R.id.ll_pay_target)
    LinearLayout payTargetLayout;

    @BindView(R.id.choose_time)
    TextView chooseTime;
    @BindView(R.id.all_trade)
    RadioButton allTrade;
    @BindView(R.id.trade_wx)
    RadioButton tradeWx;
    @BindView(R.id.trade_alipay)
    RadioButton tradeAlipay;
    @BindView(R.id.pay_for_all)
    RadioButton payAll;

    @BindView(R.id.pay_for_alipay)
    CustomRadioButton aliPay;
    @BindView(R.id.pay_for_wx)
    CustomRadioButton wxPay;
    @BindView(R.id.pay_for_unionpay)
    CustomRadioButton unionpayPay;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    /**
     * Range bounds are kept as compact date strings and are trimmed when copied into the model on
     * confirm.
     */
    private String beginDate; //开始日期
    private String endDate;//结束日期
    TimePickerDialog timePicker;
    /**
     * Account options shown as chips. Index 0 is the "全部" entry prepended after loading, and for
     * role 5 the list stays empty.
     */
    private List<McerchAccountModel> merchantList = new ArrayList<>();
    /**
     * The single account request asks for page 1 with a page size of 200.
     */
    int pageNumber = 1;
    int pageSize=200;
    /**
     * Index into merchantList and the FlowLayout children. -1 leaves every chip unchecked and is
     * used for role 5.
     */
    int selectedMerchantIndex = 0;
    int userRole;
    @Override
    protected void initViews() {
        payAll.setChecked(true);
        allTrade.setChecked(true);

        endDate = DateUtil.getRecentEndDate();
        beginDate = DateUtil.getRecentBeginDate();
        initTimePicker();

        // The role is read from the user_info preferences. -1 means no stored role, and then the
        // merchant area is neither hidden nor loaded.
        userRole = SharedPrefsUtil.getPrefInt(this, "user_info", 0, "role", -1);
        if(userRole!=-1){
            // Role 5 gets no merchant choice: the pay-target area is hidden and merchantList stays
            // empty, so the merchant fields are skipped on confirm.
            if (userRole == 5) {
                payTargetLayout.setVisibility(View.GONE);
                selectedMerchantIndex = -1;
            } else {
                loadMerchantAccounts();
            }
        }

        String unionpay = SharedPrefsUtil.getPrefString(PocketApplication.getInstance(), "user_info", 0, "unionpay", "");
        // The union pay option is shown only when the stored flag is exactly the string true.
        if(!StringUtil.isEmpty(unionpay)&&unionpay.equals("true")){
            unionpayPay.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.statistics_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.shop_setting_choose;
    }

    @OnClick({R.id.choose_time,R.id.reset,R.id.tv_sure,R.id.pay_for_all,R.id.pay_for_wx,R.id.pay_for_unionpay,R.id.pay_for_alipay})
    public void OnClick(View v){
        switch (v.getId()){
            case R.id.choose_time:
                timePicker.show();
                break;
            case R.id.reset:
                //重置
                payAll.setChecked(true);
                allTrade.setChecked(true);
                // unionpayPay has to be unchecked explicitly, because checking payAll does not
                // clear it.
                unionpayPay.setChecked(false);
                if (userRole == 5) {
                    selectedMerchantIndex = -1;
                } else {
                    selectedMerchantIndex = 0;
                }
                // Re-applies the default index to the chips: 0 selects the "全部" entry and -1
                // clears all of them.
                refreshMerchantChecks();
                endDate = DateUtil.getRecentEndDate();
                beginDate = DateUtil.getRecentBeginDate();
                // Matches the picker's special value, so the label and the range agree after a
                // reset.
                chooseTime.setText("最近两月");
                break;
            case R.id.tv_sure:
                //确定
                StatisticsModel model = new StatisticsModel();
                // Checks run in order and each match overwrites the previous one, so alipay wins
                // over unionpay, which wins over wx, which wins over all. The pay way codes are
                // empty for all, 0 for wx, 2 for unionpay and 1 for alipay.
                if(payAll.isChecked()){
                    model.setPayWay(payAll.getText().toString());
                    model.setPayWayCode("");
                }
                if(wxPay.isChecked()){
                    model.setPayWay(wxPay.getText().toString());
                    model.setPayWayCode("0");
                }
                if(unionpayPay.isChecked()){
                    model.setPayWay(unionpayPay.getText().toString());
                    model.setPayWayCode("2");
                }
                if(aliPay.isChecked()){
                    model.setPayWay(aliPay.getText().toString());
                    model.setPayWayCode("1");
                }
                // Only the second setState call in each branch takes effect, so the model carries
                // the state code: empty for all, P for tradeWx and R for tradeAlipay.
                if(allTrade.isChecked()){
                    model.setState(allTrade.getText().toString());
                    model.setState("");
                }
                if(tradeWx.isChecked()){
                    model.setState(tradeWx.getText().toString());
                    model.setState("P");
                }
                if(tradeAlipay.isChecked()){
                    model.setState(tradeAlipay.getText().toString());
                    model.setState("R");
                }
                model.setBeginTime(beginDate.trim());
                model.setEndTime(endDate.trim());
                model.setTime(chooseTime.getText().toString());
                // Merchant fields are filled only when accounts were loaded, so for role 5 they
                // stay unset. Index 0 sends the stored user ids with an empty role.
                if (merchantList != null && merchantList.size() > 0) {
                    model.setRole(merchantList.get(selectedMerchantIndex).getRole());
                    model.setIds(merchantList.get(selectedMerchantIndex).getIds());
                    model.setName(merchantList.get(selectedMerchantIndex).getUsername());
                }
                Intent intent = new Intent(this,DataStatisticsActicity.class);
                intent.putExtra("model",model);
                this.startActivity(intent);
                break;
            // Picking any of these buttons unchecks unionpayPay, and checking unionpayPay clears
            // radioGroup, so only one pay way is selected at a time.
            case R.id.pay_for_all:
                unionpayPay.setChecked(false);
                break;
            case R.id.pay_for_wx:
                unionpayPay.setChecked(false);
                break;
            case R.id.pay_for_unionpay:
                boolean checked = unionpayPay.isChecked();
                // Only a checked unionpayPay clears the group; unchecking it leaves the group as
                // it was.
                if(checked){
                    radioGroup.clearCheck();
                }
                break;
            case R.id.pay_for_alipay:
                unionpayPay.setChecked(false);
                break;
        }
    }


    /**
     * 加载商户账号列表
     */
    private void loadMerchantAccounts()
    {
        // The loading indicator is dismissed in both callbacks before the body is inspected.
        showLoading();
        LogUtil.log("getMcerchAccountList 222");
        MerchantApi.listAccounts(this, pageNumber, pageSize, 5, new AsyncHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoading();
                if (responseBody != null) {
                    String str = new String(responseBody);
                    try {
                        // The body is decrypted before parsing. If decryption throws, the raw text
                        // is parsed as it is.
                        str = CryptoUtil.decrypt(str, "YOUR_DECRYPT_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        LogUtil.log("444getAccountList",str);
                        // Only result code 00 fills the list. Any other code leaves the chips
                        // empty and shows no message.
                        if ("00".equals(jsonObject.getString("resultCode"))) {
                            List<McerchAccountModel> modelList = JSON.parseArray(
                                    jsonObject.getString("merList"), McerchAccountModel.class);
                            merchantList = modelList;

                            String ids = SharedPrefsUtil.getPrefString(
                                    StatisticsActivity.this, "user_info", 0, "ids", null);
                            McerchAccountModel ids_m = new McerchAccountModel();
                            ids_m.setUsername("全部");
                            ids_m.setIds(ids);
                            ids_m.setRole("");
                            // A "全部" pseudo-account with the stored user ids and an empty role
                            // goes in at index 0. This shifts every loaded account up by one, so
                            // chip indexes still match list indexes.
                            merchantList.add(0, ids_m);
                            if (modelList.size() > 0 && modelList != null) {
                                showMerchantOptions(merchantList);
                            } else {
                                showMerchantOptions(merchantList);
                            }
                            // selectedMerchantIndex is still 0 here, so the "全部" chip starts
                            // checked.
                            refreshMerchantChecks();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoading();
                // Failure bodies are parsed without decryption, and a body that is not JSON shows
                // no toast.
                if (responseBody != null) {
                    String str = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(str);

                        if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"));
                        } else {
                            showToast("加载数据失败，请重新加载");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Appends one chip per account to flPosition in list order, so child i of the layout stands
     * for merchantList entry i. Each chip's click stores its index and re-syncs all chips, which
     * makes the checkboxes behave as a single choice.
     */
    private void showMerchantOptions(List<McerchAccountModel> merchantList)
    {
        LayoutInflater mInflater = LayoutInflater.from(this);
        CheckBox checkBox;
        for (int i = 0; i < merchantList.size(); i++)
        {
            View positionView = mInflater.inflate(R.layout.item_position_flow_label, null);
            checkBox = (CheckBox) positionView.findViewById(R.id.btnPosition);
            checkBox.setText(merchantList.get(i).getUsername());
            // Copied into a final local so each listener keeps its own index rather than the loop
            // variable.
            final int position = i;
            checkBox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    selectedMerchantIndex = position;
                    refreshMerchantChecks();
                }
            });
            flPosition.addView(positionView);
        }
    }
    /**
     * 刷新商户选择状态
     */
    private void refreshMerchantChecks()
    {
        for (int i = 0; i < flPosition.getChildCount(); i++)
        {
            // Each chip's root must be a LinearLayout whose first child is the CheckBox, as
            // inflated from item_position_flow_label.
            LinearLayout child = (LinearLayout) flPosition.getChildAt(i);
            CheckBox check = (CheckBox) child.getChildAt(0);
            // An index of -1 matches no child, so every chip ends up unchecked.
            if (selectedMerchantIndex == i)
            {
                check.setChecked(true);
            }
            else
            {
                check.setChecked(false);
            }
        }
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    /**
     *  初始化时间选择器
     */
    private void initTimePicker(){
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Sets the earliest selectable date. Calendar months are zero-based, so month 1 is
        // February.
        Calendar startDate = Calendar.getInstance();
        int startYear=2014,startMonth=1,startDay=1;
        startDate.set(startYear,startMonth,startDay);
        Calendar endCalendar = Calendar.getInstance();
        int endYear = endCalendar.get(Calendar.YEAR);
        int endMonth = endCalendar.get(Calendar.MONTH);
        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        // The latest selectable day is yesterday. The lenient Calendar rolls day 0 back to the
        // last day of the previous month, so on the 1st the range ends at the previous month's
        // end.
        endCalendar.set(endYear,endMonth, endDay - 1);

        timePicker = new TimePickerDialog.TimePickerBuilder(this, new TimePickerDialog.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v, String time,String time1,String selectedTime) {//选中事件回调
                // The recent-two-months choice restores the default range instead of using the
                // picked date.
                if(selectedTime.equals("最近两月")){
                    endDate = DateUtil.getRecentEndDate();
                    beginDate = DateUtil.getRecentBeginDate();
                    chooseTime.setText(selectedTime);
                }else{
                    // A label containing -0 is treated as a whole-month pick. The first two
                    // dash-separated fields are parsed as year and month, and the range covers
                    // that month. The label shows everything before the last -0 followed by -全部.
                    if(selectedTime.contains("-0")) {
                        //选定年月进行查询
                        String[] yearMonth = selectedTime.split("-");
                        String yearString = yearMonth[0];
                        String monthString = yearMonth[1];
                        int year = Integer.parseInt(yearString);
                        int month = Integer.parseInt(monthString);
                        beginDate = DateUtil.getMonthBeginDate(year, month);
                        endDate = DateUtil.getMonthEndDate(year, month);
                        String monthS = selectedTime.substring(0, selectedTime.lastIndexOf("0"));
                        chooseTime.setText(selectedTime.substring(0, selectedTime.lastIndexOf("-0")) + "-全部");

                    }else{//选择某一天
                        // For a single day, begin and end are the same compact day, while the
                        // label uses the dashed form.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        beginDate = sdf.format(date);
                        endDate = sdf.format(date);
                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                        chooseTime.setText(sdf1.format(date));
                    }
                }
            }
        })
                .setDate(endCalendar)
                .setRangeDate(startDate,endCalendar)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new OnTimePickerLayoutListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = (TextView)v.findViewById(R.id.tv_finish);
                        final TextView tvCancle = (TextView)v.findViewById(R.id.iv_cancel);
                        final TextView customTime = (TextView)v.findViewById(R.id.custom_time);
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
                                //转跳自定义查询
                                startActivityForResult(new Intent(StatisticsActivity.this, CustomTimeActivity.class), 0);
                                timePicker.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})//设置要显示的选项
                .setDialog(false)
                .setCyclic(true)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //自定义查询的时间范围
        if (data != null) {
            switch (requestCode) {
                case 0:
                    String selectedBeginTime = data.getStringExtra("beginTime");
                    String selectedEndTime = data.getStringExtra("endTime");
                    beginDate = selectedBeginTime.replace("-","");
                    endDate = selectedEndTime.replace("-","");
                    chooseTime.setText(selectedBeginTime + "至" + selectedEndTime);
                    break;
            }
        }
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }
}
