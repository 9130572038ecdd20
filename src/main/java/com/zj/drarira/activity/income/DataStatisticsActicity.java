/*
 * Loads one page of settled days for the filters carried in a StatisticsModel, then lists them
 * under a header with their summed income and trade count. initViews reads the extras, shows the
 * loading dialog and picks one of two MerchantApi list calls by type. The shared handler decrypts
 * and parses the answer and passes the days to show, which rebuilds the adapter over the days
 * field. A tapped day opens OrderListActivity with that day's date, the same filters and the same
 * type.
 */
package com.zj.drarira.activity.income;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.drarira.adapter.ZeroDayIncomeAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.DayIncome;
import com.zj.drarira.model.StatisticsModel;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据统计: the days of the income statistics for the conditions in the extra "model"
 * (StatisticsModel; "type" "1" asks the digital-RMB statistics), headed by their sum and trade
 * count. A day opens its orders under the same conditions.
 */
public class DataStatisticsActicity extends BaseActivity {
    /**
     * Only page 1 is requested, so each request brings at most this many days into the list;
     * nothing here asks for later pages.
     */
    private static final int PAGE_SIZE = 100;

    private StatisticsModel model;
    /**
     * Never null: it stays "" unless the extra is present and non-null, so the equals test in
     * initViews cannot fail on it. "1" is the only value that switches the request.
     */
    private String type = "";
    /**
     * The same list object is handed to every adapter built in show, so show clears and refills it
     * instead of replacing it.
     */
    private final List<DayIncome> days = new ArrayList<>();
    private RecyclerView list;
    private TextView noData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_statistics;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.data_statistics;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        model = (StatisticsModel) getIntent().getSerializableExtra("model");
        if (getIntent().hasExtra("type") && getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
        }
        list = (RecyclerView) findViewById(R.id.data_list);
        noData = (TextView) findViewById(R.id.no_data);
        list.setLayoutManager(new LinearLayoutManager(this));
        ((TextView) findViewById(R.id.tv_time)).setText(model.getTime() != null ? model.getTime()
                : model.getBeginTime() + "-" + model.getEndTime());
        // Both requests below use this handler. Success and failure both dismiss the loading
        // dialog that is opened just before the request.
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoading();
                String result = new String(responseBody);
                try {
                    // If decryption throws, the trace is printed and the undecrypted body is
                    // parsed as it is.
                    result = CryptoUtil.decrypt(result, "RESPONSE_KEY_PLACEHOLDER");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // Only resultCode "00" fills the list, and a missing settleList becomes "[]",
                    // which shows the empty view. Other codes toast msg when it is present and
                    // otherwise change nothing. A JSONException leaves the previous list in place.
                    if ("00".equals(json.optString("resultCode"))) {
                        show(JSON.parseArray(json.optString("settleList", "[]"), DayIncome.class));
                    } else if (json.has("msg")) {
                        showToast(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoading();
                showToast("请求失败，请稍后重试");
            }
        };
        showLoading();
        // Both calls take the same page, filters and handler; "1" goes to the digital-RMB list and
        // any other type goes to the ordinary one.
        if (type.equals("1")) {
            MerchantApi.getDigitalMerIncomeListForStatistics(this, null, 1, PAGE_SIZE, model.getPayWayCode(), model.getState(),
                    model.getBeginTime(), model.getEndTime(), model.getIds(), model.isAll(), handler);
        } else {
            MerchantApi.getMerIncomeListForStatistics(this, null, 1, PAGE_SIZE, model.getPayWayCode(), model.getState(),
                    model.getBeginTime(), model.getEndTime(), model.getIds(), model.isAll(), handler);
        }
    }

    private void show(List<DayIncome> answer) {
        days.clear();
        if (answer != null) {
            days.addAll(answer);
        }
        noData.setVisibility(days.isEmpty() ? View.VISIBLE : View.GONE);
        // real_income is summed through double into BigDecimal, and all_num is truncated to a
        // long. For example, days with "12.5"/"3" and "7.5"/"2" give the header "￥" plus
        // formatMoney("20.0") and "共5笔".
        BigDecimal sum = BigDecimal.ZERO;
        long count = 0;
        for (DayIncome day : days) {
            sum = sum.add(BigDecimal.valueOf(StringUtil.toDouble(day.getReal_income())));
            count += (long) StringUtil.toDouble(day.getAll_num());
        }
        ZeroDayIncomeAdapter adapter = new ZeroDayIncomeAdapter(this, days, "￥" + StringUtil.formatMoney(sum.toPlainString()),
                "", "", "共" + count + "笔");
        adapter.setOnItemClickListener(new ZeroDayIncomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the days field, which the adapter shares. The state extra is
                // added only when the model has a state.
                Intent intent = new Intent(DataStatisticsActicity.this, OrderListActivity.class)
                        .putExtra("date", days.get(position).getSettle_date())
                        .putExtra("paywayCode", model.getPayWayCode())
                        .putExtra("ids", model.getIds())
                        .putExtra("name", model.getName())
                        .putExtra("choose", true)
                        .putExtra("type", type);
                if (model.getState() != null) {
                    intent.putExtra("state", model.getState());
                }
                startActivity(intent);
            }
        });
        list.setAdapter(adapter);
    }
}
