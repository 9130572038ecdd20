/*
 * Lets the user pick a date range, payment methods and, for roles other than 5, a set of merchant
 * accounts, then either hands the choice back to the caller or opens the statistics screen.
 * initViews reads intent extras into fields (digitalFlag, filterType, dateStr, the picker flags),
 * and setCashierName and initTimePicker depend on them. Accounts are fetched asynchronously,
 * decrypted, parsed and drawn as checkboxes in flPosition, and keyword search redraws them from
 * filterList. collectSelectedIds rebuilds selectedIds and targetIdBuffer from the checked boxes
 * after each change, and confirmFilter reads both. In "today" mode times go back through
 * setResult; otherwise a StatisticsModel goes to DataStatisticsActicity.
 */
package com.zj.drarira.activity.income;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.FlowLayout;
import com.zj.drarira.view.MyCheckBox;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:筛选界面
 */
public class OldFilterSortActivity extends BaseActivity {
    /**
     * cashCheck is the cash option in the three-method layout; when the unionpay preference is
     * "true" it is hidden and cashCheck2 becomes the cash box that confirmFilter reads.
     */
    @BindView(R.id.cash_check)
    MyCheckBox cashCheck;
    @BindView(R.id.cash_check2)
    MyCheckBox cashCheck2;
    @BindView(R.id.wx_check)
    MyCheckBox wxCheck;
    @BindView(R.id.alipay_check)
    MyCheckBox alipayCheck;
    @BindView(R.id.unionpay_check)
    MyCheckBox unionpayCheck;
    @BindView(R.id.begin_time)
    TextView tvBeginTime;
    @BindView(R.id.end_time)
    TextView tvEndTime;
    @BindView(R.id.search_EditText)
    EditText search_EditText;
    @BindView(R.id.search_icon)
    TextView search_icon;
    @BindView(R.id.to_tree_acticity)
    TextView toTreeActivity;
    @BindView(R.id.cg_rel)
    RelativeLayout cg_rel;
    @BindView(R.id.lin_check)
    LinearLayout lin_check;
    @BindView(R.id.digital_text)
    TextView digital_text;
    @BindView(R.id.ll_pay_target)
    LinearLayout payTargetLayout;
    @BindView(R.id.flPosition)
    FlowLayout flPosition;
    @BindView(R.id.checkbox_lin)
    LinearLayout checkboxLin;
    /**
     * Built once in initTimePicker and shared by both time fields; selectingBegin decides which
     * field a pick is written to.
     */
    TimePickerDialog pickerView;
    /**
     * Comma-terminated ids of the checked accounts, e.g. "a,c,". Rebuilt on every
     * collectSelectedIds call and null until the first one.
     */
    StringBuilder targetIdBuffer;
    StringBuilder allIdsBuffer;
    List<String> selectedIds = new ArrayList<>();
    /**
     * Only this one page of up to 200 accounts is requested.
     */
    int pageNum = 1;
    int pageSize = 200;
    /**
     * filterType "today" switches the picker to hours and minutes; dateStr is a yyyyMMdd day, the
     * format initTimePicker parses it with.
     */
    String filterType, dateStr;
    /**
     * Set before the picker opens so onTimeSelect knows which field and Date to update.
     */
    boolean selectingBegin = false;
    /**
     * Read from preferences, with -1 when absent. Role 5 hides the account list and uses the
     * stored "ids" as its target.
     */
    int userRole;
    /**
     * Assigned only in the picker callback; confirmFilter passes them to DateUtil.daysBetween.
     */
    private Date beginDate, endDate;
    private List<McerchAccountModel> merchantList = new ArrayList<>();
    /**
     * Passed to setType in the order year, month, day, hour, minute, second, so they must hold
     * their final values before initTimePicker builds the picker.
     */
    boolean showHour = false, showMinute = false, showSecond = false, showYear = true, showMonth = true, showDay = true;
    /**
     * "1" hides the checkbox row, shows digital_text, defaults the picker to today instead of
     * yesterday, and is forwarded as the "type" extra.
     */
    String digitalFlag = "";
    String searchKeyword = "";
    /**
     * Non-empty means the flow is showing search results; collectSelectedIds uses it to map a box
     * index to an account.
     */
    List<McerchAccountModel> filterList = new ArrayList<>();
    /**
     * -1 for role 5, otherwise the index of the last tapped box; it is only logged.
     */
    int selectedPosition = 0;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.new_filter_sort_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.select;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews() {
        LogUtil.log("来到 老 筛选 界面");
        // digitalFlag must be read before setCashierName, which branches on it. It defaults to "",
        // so the equals calls there cannot throw.
        if (getIntent().hasExtra("isDigital")) {
            digitalFlag = getIntent().getStringExtra("isDigital");
        }
        setCashierName();
    }

    private void setCashierName() {
        {
            // Digital mode hides the checkbox row and shows the digital label instead.
            if (digitalFlag.equals("1")) {
                checkboxLin.setVisibility(View.GONE);
                digital_text.setVisibility(View.VISIBLE);
            }
        }


        cg_rel.setVisibility(View.GONE);
        if (getIntent().hasExtra("type")) {
            filterType = getIntent().getStringExtra("type");
            // dateStr is yyyyMMdd. Appending "000000" or "235959" gives a full timestamp that
            // formatDate renders as yyyy-MM-dd HH:mm, so the day plus "235959" shows as that day
            // at 23:59.
            dateStr = getIntent().getStringExtra("date");

            String end;
            // An "isToday" value of "true" ends the range at the current time instead of the end
            // of the day.
            if (getIntent().hasExtra("isToday")) {
                String date = getIntent().getStringExtra("isToday");
                if (date != null && date.equals("true"))
                    end = DateUtil.getNowDateTime();
                else
                    end = DateUtil.formatDate("yyyy-MM-dd HH:mm", dateStr + "235959");

                LogUtil.log("date~~" + date);
            } else {
                end = DateUtil.formatDate("yyyy-MM-dd HH:mm", dateStr + "235959");
            }
            String begin = DateUtil.formatDate("yyyy-MM-dd HH:mm", dateStr + "000000");
            LogUtil.log("date~~" + dateStr);
            // Only in today mode are the two fields prefilled and the picker limited to hour and
            // minute.
            if (filterType.equals("today")) {
                tvBeginTime.setText(begin);
                tvEndTime.setText(end);
                showHour = true;
                showMinute = true;
                showYear = false;
                showMonth = false;
                showDay = false;
            }
        }
        // Must run after the flags above are set, because the picker reads them when it is built.
        initTimePicker();
        userRole = SharedPrefsUtil.getPrefInt(this, "user_info", 0, "role", -1);
        // With no stored role, the list is neither hidden nor loaded, so merchantList stays empty.
        if (userRole != -1)
            if (userRole == 5) {
                //收银员
                payTargetLayout.setVisibility(View.GONE);
                selectedPosition = -1;
            } else {
                loadMerchantList();
            }
        // Showing unionpayCheck also routes confirmFilter into its four-method branch.
        String unionpay = SharedPrefsUtil.getPrefString(PocketApplication.getInstance(), "user_info", 0, "unionpay", "");
        if (!StringUtil.isEmpty(unionpay) && unionpay.equals("true")) {
            unionpayCheck.setVisibility(View.VISIBLE);
            cashCheck.setVisibility(View.GONE);
        }
        initListeners();
    }

    private void initListeners() {
        // Typing does not filter the list; only a tap on search_icon calls searchMerchant.
        search_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                    }
                }, 1000);

            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtil.log("afterTextChanged 输入搜索内容：" + search_EditText.getText().toString());
            }
        });
        // 设置是否失去焦点 隐藏软件盘
        search_EditText.clearFocus();
        // Hides the soft keyboard once the field loses focus.
        search_EditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        // 搜索键 点击事件监听
        search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("搜索点击 输入关键字：" + search_EditText.getText().toString());
                // An empty keyword shows a toast and keeps the current list.
                if (search_EditText.getText().toString().length() == 0)
                    showToast("请输入要查找的名称");
                else
                    searchMerchant();
            }
        });

    }

    /***
     * 根据搜索框的关键字筛选商户，结果放在 filterList 里并显示
     */
    public void searchMerchant() {
        // Case-insensitive substring match on the username, e.g. keyword "ab" matches "xAbc". The
        // flow is redrawn from filterList before collectSelectedIds so box indexes line up with
        // filterList. With no match the flow has no children and the selection becomes empty.
        filterList.clear();
        LogUtil.log("搜索请求 输入关键字：" + search_EditText.getText().toString());
        searchKeyword = search_EditText.getText().toString();
        for (int i = 0; i < merchantList.size(); i++) {
            McerchAccountModel item = merchantList.get(i);
            // 搜索 搜索框的关键字 和 名称 部分匹配
            if (item.getUsername().toLowerCase().contains(searchKeyword.toLowerCase())) {
                filterList.add(item);
            }
        }
        LogUtil.log("最终筛选出的 fliterList：" + filterList);
        LogUtil.log("最终筛选出的 fliterList.size()：" + filterList.size());
        fillPositionFlow(filterList);
        collectSelectedIds();
        if (filterList.size() == 0)
            showToast("无匹配名称");
    }

    /**
     * selectedDate is both the initial pick and the upper bound of the range, so later days cannot
     * be chosen.
     */
    private void initTimePicker() {
        //控制可选年份
        Calendar startDate = Calendar.getInstance();
        startDate.set(2014, 1, 1);
        Calendar selectedDate = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        if (filterType != null && filterType.equals("today")) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            try {
                // If parsing fails, selectedDate stays at the current moment.
                selectedDate.setTime(sdf.parse(dateStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Today mode: the day from dateStr with the current hour and minute.
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
        } else {
            if (digitalFlag.equals("1")) {
                selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
            } else {
                // Yesterday. Calendar is lenient by default, so day 1 minus one rolls back to the
                // last day of the previous month.
                selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH) - 1);
            }

        }

        //时间选择器
        pickerView = new TimePickerDialog.TimePickerBuilder(this, new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v, String dd, String bb, String time) {
                LogUtil.log(time);
                // Today mode shows yyyy-MM-dd HH:mm and other modes yyyy-MM-dd. The Date object is
                // kept for the day-span check.
                if (filterType != null && filterType.equals("today")) {
                    String time2 = DateUtil.formatDate("yyyy-MM-dd HH:mm", time);
                    if (selectingBegin) {
                        tvBeginTime.setText(time2);
                        beginDate = date;
                    } else {
                        tvEndTime.setText(time2);
                        endDate = date;
                    }
                } else {
                    time = DateUtil.formatDate("yyyy-MM-dd", time);
                    if (selectingBegin) {
                        tvBeginTime.setText(time);
                        beginDate = date;
                    } else {
                        tvEndTime.setText(time);
                        endDate = date;
                    }
                }

            }

        })
                .setDate(selectedDate)
                .setRangeDate(startDate, selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new OnTimePickerLayoutListener() {
                    @Override
                    public void customLayout(View v) {
                        // The finish button calls confirm and then dismiss, which delivers the
                        // pick to onTimeSelect; cancel only dismisses.
                        TextView submitTextView = (TextView) v.findViewById(R.id.tv_finish);
                        TextView cancelView = (TextView) v.findViewById(R.id.iv_cancel);
                        TextView timeView = (TextView) v.findViewById(R.id.custom_time);
                        timeView.setVisibility(View.GONE);
                        submitTextView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.confirm();
                                pickerView.dismiss();
                            }
                        });
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                        timeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{showYear, showMonth, showDay, showHour, showMinute, showSecond})
                .setCancelable(false).setOutSideCancelable(false)
                .build();
    }

    private void loadMerchantList() {
        showLoading();
        //商户管理请求
        LogUtil.log("getMcerchAccountList 111");

        // The response body is decrypted with CryptoUtil. If decryption throws, the undecrypted
        // text is parsed instead.
        MerchantApi.listAccounts(OldFilterSortActivity.this, pageNum, pageSize, 5, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                if (bytes != null) {
                    String jsonString = new String(bytes);
                    String key = "YOUR_AES_KEY_HEX";
                    try {
                        jsonString = CryptoUtil.decrypt(jsonString, key);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        LogUtil.error("333getAccountList" + jsonString);
                        // Only resultCode "00" replaces merchantList, redraws the flow and
                        // recollects ids. Any other code leaves the screen unchanged without a
                        // message.
                        if ("00".equals(jsonObject.getString("resultCode"))) {
                            List<McerchAccountModel> mmMerchantList = JSON.parseArray(jsonObject.getString("merList"), McerchAccountModel.class);
                            merchantList = mmMerchantList;
                            if (mmMerchantList.size() > 0 && mmMerchantList != null) {
                                fillPositionFlow(merchantList);
                            } else {
                                fillPositionFlow(merchantList);
                            }
                            collectSelectedIds();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The failure body is parsed as plain JSON without decryption. It shows "msg" if
                // present, otherwise a generic toast, and nothing when the body is null.
                dismissLoading();
                if (bytes != null) {
                    String jsonString = new String(bytes);

                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        if (jsonObject.has("msg"))
                            showToast(jsonObject.getString("msg"));
                        else
                            showToast("加载数据失败，请重新加载");

                    } catch (JSONException e) {

                        e.printStackTrace();

                    }
                }
            }
        });
    }


    @OnClick({R.id.begin_time, R.id.end_time, R.id.reset, R.id.tv_sure, R.id.title_shouquan})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                confirmFilter();
                break;
            // 选择开始时间
            case R.id.begin_time:
                // The flag is set before show so the callback writes into the begin field.
                selectingBegin = true;
                pickerView.show();
                break;
            // 选择结束时间
            case R.id.end_time:
                selectingBegin = false;
                pickerView.show();
                break;
            // Clears the payment boxes, the keyword and filterList, and redraws the full list when
            // there is one. It then unchecks every box and recollects, which leaves selectedIds
            // empty.
            case R.id.reset:
                cashCheck.setChecked(false);
                cashCheck2.setChecked(false);
                wxCheck.setChecked(false);
                alipayCheck.setChecked(false);
                unionpayCheck.setChecked(false);

                search_EditText.setText("");
                searchKeyword = "";
                filterList.clear();
                if (merchantList.size() > 0) fillPositionFlow(merchantList);

                // 取消所有 收银员选中状态
                for (int i = 0; i < flPosition.getChildCount(); i++) {
                    LinearLayout layout = (LinearLayout) flPosition.getChildAt(i);
                    // Each flow child is assumed to be a LinearLayout whose first child is the
                    // CheckBox, matching what fillPositionFlow inflates.
                    CheckBox itemCheckbox = (CheckBox) layout.getChildAt(0);
                    itemCheckbox.setChecked(false);
                }
                collectSelectedIds();

                break;
            default:
                break;
        }

    }


    private void confirmFilter() {
        // The stored "ids" value is the target used for role 5.
        String id = SharedPrefsUtil.getPrefString(this, "user_info", 0, "ids", null);
        if (StringUtil.isEmpty(tvBeginTime.getText().toString())) {
            showToast("起始时间不能为空");
            return;
        }
        if (StringUtil.isEmpty(tvEndTime.getText().toString())) {
            showToast("结束时间不能为空");
            return;
        }
        // 支付方式
        StringBuilder payWayCode = new StringBuilder();
        if (unionpayCheck.getVisibility() == View.VISIBLE) {

            if (wxCheck.isChecked() && alipayCheck.isChecked() && unionpayCheck.isChecked() && cashCheck2.isChecked()) {
                // 4种都选中的情况下
                payWayCode.append("");
            } else {
                if (wxCheck.isChecked())
                    payWayCode.append("0,");
                if (alipayCheck.isChecked())
                    payWayCode.append("1,");
                if (unionpayCheck.isChecked())
                    payWayCode.append("2,");
                if (cashCheck2.isChecked())
                    payWayCode.append("3,");
            }


        } else {
            if (wxCheck.isChecked() && alipayCheck.isChecked() && cashCheck.isChecked()) {
                // 3种都选中的情况下
                payWayCode.append("");
            } else {
                if (wxCheck.isChecked())
                    payWayCode.append("0,");
                if (alipayCheck.isChecked())
                    payWayCode.append("1,");
                if (unionpayCheck.isChecked())
                    payWayCode.append("2,");
                if (cashCheck.isChecked())
                    payWayCode.append("3,");
            }


        }


        if (filterType != null && filterType.equals("today")) {
            String beginTime = DateUtil.formatDate("yyyyMMddHHmmss", tvBeginTime.getText().toString());
            // ":59" makes the end minute inclusive, so a field showing 23:59 becomes a value
            // ending in 235959. Both strings are fixed-width digits, so comparing them as longs
            // orders them by time.
            String endTime = DateUtil.formatDate("yyyyMMddHHmmss", tvEndTime.getText().toString() + ":59");
            if (Long.parseLong(beginTime) > Long.parseLong(endTime)) {
                showToast(getResources().getString(R.string.end_greater_begin));
                return;
            }
            Intent i = new Intent(OldFilterSortActivity.this, OrderListActivity.class);
            i.putExtra("way", payWayCode.toString());
            if (userRole != 5) {
                // 不是收银员的情况下
                if (selectedIds.size() == merchantList.size() || selectedIds.size() == 0)
                    // ids 空字符串代表 选择所有商户
                    i.putExtra("targetId", "");
                else
                    // 选择了部分商户
                    i.putExtra("targetId", targetIdBuffer.toString());

            } else
                i.putExtra("targetId", id);

            i.putExtra("beginTime", beginTime);
            i.putExtra("endTime", endTime);
            // Today mode returns the choice to the caller and closes, rather than opening a new
            // screen.
            setResult(RESULT_OK, i);
            finish();
        } else {
            String beginTime = DateUtil.formatDate("yyyyMMdd", tvBeginTime.getText().toString());
            String endTime = DateUtil.formatDate("yyyyMMdd", tvEndTime.getText().toString());

            if (Long.parseLong(beginTime) > Long.parseLong(endTime)) {
                showToast(getResources().getString(R.string.end_greater_begin));
                return;
            }
            // Rejects spans over 89 by DateUtil's count, with beginDate and endDate taken from the
            // last picks.
            if (DateUtil.daysBetween(beginDate, endDate) > 89) {
                CommonUtil.showToastMessageDiss(this, "时间间隔不能超过90天");
                return;
            }

            StatisticsModel model = new StatisticsModel();
            model.setPayWayCode(payWayCode.toString());
            model.setBeginTime(beginTime);
            model.setEndTime(endTime);
            // setAll is false when all or none are selected and true only for a partial selection.
            if (userRole != 5) {
                // 不是收银员的情况下
                if (selectedIds.size() == merchantList.size() || selectedIds.size() == 0)
                    // 选择所有商户
                    model.setAll(false);
                else
                    // 选择了部分商户
                    model.setAll(true);
                // No selection is treated as all accounts and sent as an empty ids string.
                if (selectedIds.size() == 0) {
                    // 什么都没选的情况  等于 全选
                    StringBuilder allIds = new StringBuilder();
                    for (McerchAccountModel item : merchantList) {
                        allIds.append(item.getIds()).append(",");
                    }
                    model.setIds("");
                    LogUtil.log("model.setIds()");
                } else {
                    model.setIds(targetIdBuffer.toString());
                    LogUtil.log("model.setIds(buffer.toString())  buffer.toString():" + targetIdBuffer.toString());
                }

            } else {
                model.setIds(id);
            }

            Intent i2 = new Intent(OldFilterSortActivity.this, DataStatisticsActicity.class);
            i2.putExtra("model", model);
            // targetId follows the same rule as in today mode.
            if (userRole != 5) {
                // 不是收银员的情况下
                if (selectedIds.size() == merchantList.size() || selectedIds.size() == 0)
                    // ids 空字符串代表 选择所有商户
                    i2.putExtra("targetId", "");
                else
                    // 选择了部分商户
                    i2.putExtra("targetId", targetIdBuffer.toString());

            } else
                i2.putExtra("targetId", id);

            i2.putExtra("type", digitalFlag);
            // This screen is not finished here, so it stays on the back stack.
            startActivity(i2);
        }
    }

    /***
     * 设置收银员排列
     */
    private void fillPositionFlow(List<McerchAccountModel> list) {
        // Clears the old boxes and adds one label per account in list order, so child index equals
        // list index, which collectSelectedIds relies on.
        flPosition.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            View vgLable = inflater.inflate(R.layout.old_item_position_flow_label, null);
            final CheckBox checkBox = (CheckBox) vgLable.findViewById(R.id.btnPosition);
            checkBox.setText(list.get(i).getUsername());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CheckBox toggles its own checked state before onClick runs, so the recollect
                    // sees the new state.
                    selectedPosition = position;
                    LogUtil.log("收银员 点击 position：" + selectedPosition);
                    collectSelectedIds();
                }
            });
            flPosition.addView(vgLable);
        }
    }

    private void collectSelectedIds() {
        // Rebuilt from scratch each call. For three boxes with the first and third checked and ids
        // "a" and "c", the result is "a,c," and [a, c].
        targetIdBuffer = new StringBuilder();
        allIdsBuffer = new StringBuilder();
        selectedIds = new ArrayList<>();
        for (int i = 0; i < flPosition.getChildCount(); i++) {
            LinearLayout layout = (LinearLayout) flPosition.getChildAt(i);
            final CheckBox checkBox = (CheckBox) layout.getChildAt(0);
            if (checkBox.isChecked()) {
                LogUtil.log("setchange filterList:"+filterList);
                // The index maps to filterList when it is non-empty and to merchantList otherwise,
                // so the flow must be showing that same list.
                if (filterList.size() == 0) {
                    targetIdBuffer.append(merchantList.get(i).getIds()).append(",");
                    selectedIds.add(merchantList.get(i).getIds());
                } else {
                    targetIdBuffer.append(filterList.get(i).getIds()).append(",");
                    selectedIds.add(filterList.get(i).getIds());
                }
                LogUtil.log("setchange itemList:"+selectedIds);

            }
        }
        LogUtil.log("setchange buffer.toString():" + targetIdBuffer.toString());
    }
}
