/*
 * Builds a merchant income summary from two requests made in initViews. A 30-day list of days
 * fills the 7-day and 30-day totals, and a four-month list fills three month cards with their
 * change against the month before. Both answers go through the Answer handler, which decrypts,
 * parses and calls onAnswer only on resultCode "00". The months array is set before either request
 * and is shared by loadMonths and onClick, so a card and its tap name the same month. Every
 * drill-down builds a StatisticsModel in showDays and opens DataStatisticsActicity.
 */
package com.zj.drarira.activity.income;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.DayIncome;
import com.zj.drarira.model.StatisticsModel;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.utils.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户收入: the income of the last 7 and 30 days (up to yesterday) and cards for this month and
 * the two before it, each with its income, trade count and change against the month before. A
 * tap on a sum or a card shows that range's days (DataStatisticsActicity); "more" picks the
 * conditions (StatisticsActivity) and the custom range a span of days (TimeSelectActivity).
 */
public class MerchantIncomeActivity extends BaseActivity {
    View line;
    TextView sevenDaysIncome, thirtyDaysIcome, more;
    TextView lastMonthIncome, lastMonthChangeNum, lastMonthTradeNum, lastMonth_date;
    TextView lastTwoMonthIncome, lastTwoMonthChangeNum, lastTwoMonthTradeNum, lastTwoMonth_date;
    TextView lastThreeMonthIncome, lastThreeMonthChangeNum, lastThreeMonthTradeNum, lastThreeMonth_date;
    TextView compareToLastMonth, compareToLastTwoMonth, compareToLastThreeMonth;
    LinearLayout businessDataLayout, lastMonthLayout, lastTwoMonthLayout, lastThreeMonthLayout;
    RelativeLayout tipLayout;

    /**
     * Shared formatter for the yyyyMMdd strings that daysBack returns. Their fixed-width digits
     * make string order match date order, which loadDays relies on.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    /** The first months of the three cards, newest first. */
    private final Calendar[] months = new Calendar[3];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_income;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_merchant_come_in;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        // Each entry is moved to the first of the current month before stepping back i months.
        // Index 0 is this month, 1 the month before it and 2 the month before that.
        for (int i = 0; i < 3; i++) {
            months[i] = Calendar.getInstance();
            months[i].set(Calendar.DAY_OF_MONTH, 1);
            months[i].add(Calendar.MONTH, -i);
        }
        // The two requests run at the same time and can finish in either order; each writes to its
        // own views.
        loadDays();
        loadMonths();
    }

    /** The last 30 days up to yesterday; the newest 7 of them make the 7-day sum. */
    private void loadDays() {
        // daysBack(30) to daysBack(1) is 30 days ending yesterday, and daysBack(7) to daysBack(1)
        // is the last 7 of them, so today is never included.
        final String end = daysBack(1);
        final String sevenBegin = daysBack(7);
        MerchantApi.getMerIncomeList(this, daysBack(30), end, new Answer() {
            @Override
            void onAnswer(List<DayIncome> list) {
                BigDecimal seven = BigDecimal.ZERO, thirty = BigDecimal.ZERO;
                for (DayIncome income : list) {
                    BigDecimal amount = amount(income.getReal_income());
                    thirty = thirty.add(amount);
                    // Compares strings against the yyyyMMdd start, which follows date order only
                    // while settle_date has the same form. A day with no settle_date still counts
                    // toward the 30-day sum.
                    if (income.getSettle_date() != null && income.getSettle_date().compareTo(sevenBegin) >= 0) {
                        seven = seven.add(amount);
                    }
                }
                sevenDaysIncome.setText("￥" + StringUtil.formatMoney(seven.toPlainString()));
                thirtyDaysIcome.setText("￥" + StringUtil.formatMoney(thirty.toPlainString()));
            }
        });
    }

    /** The three card months and the month before them, to compare the oldest card with. */
    private void loadMonths() {
        // The month before the oldest card is needed because that card's change compares against
        // it. From it to months[0] is four months, which matches the page size of 4.
        Calendar before = (Calendar) months[2].clone();
        before.add(Calendar.MONTH, -1);
        MerchantApi.getMerIncomeListByMonth(this, month(before), month(months[0]), 1, 4, new Answer() {
            @Override
            void onAnswer(List<DayIncome> list) {
                TextView[][] cards = {
                        {lastMonth_date, lastMonthIncome, lastMonthTradeNum, lastMonthChangeNum, compareToLastMonth},
                        {lastTwoMonth_date, lastTwoMonthIncome, lastTwoMonthTradeNum, lastTwoMonthChangeNum, compareToLastTwoMonth},
                        {lastThreeMonth_date, lastThreeMonthIncome, lastThreeMonthTradeNum, lastThreeMonthChangeNum, compareToLastThreeMonth}};
                for (int i = 0; i < 3; i++) {
                    Calendar previous = (Calendar) months[i].clone();
                    previous.add(Calendar.MONTH, -1);
                    // find takes the first entry whose settle_date starts with the yyyyMM month. A
                    // month missing from the answer leaves income null here, so amount gets null
                    // and the count shows "共0笔".
                    DayIncome income = find(list, month(months[i]));
                    DayIncome last = find(list, month(previous));
                    BigDecimal amount = amount(income == null ? null : income.getReal_income());
                    cards[i][0].setText(DateUtil.formatDate("yyyy年MM月", month(months[i]) + "01"));
                    cards[i][1].setText("￥" + StringUtil.formatMoney(amount.toPlainString()));
                    cards[i][2].setText("共" + (income == null || income.getAll_num() == null ? "0" : income.getAll_num()) + "笔");
                    cards[i][3].setText(change(amount, amount(last == null ? null : last.getReal_income())));
                    // The compare label is hidden whenever change returned "", that is, when the
                    // month before summed to zero.
                    cards[i][4].setVisibility(cards[i][3].getText().length() == 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seven_days_income:
                showDays(daysBack(7), daysBack(1), getString(R.string.seven_days));
                break;
            case R.id.thirty_days_income:
                showDays(daysBack(30), daysBack(1), getString(R.string.thirty_days));
                break;
            case R.id.ll_current_month:
            case R.id.ll_last_month:
            case R.id.ll_last_two_month:
                // ll_current_month maps to months[0], ll_last_month to months[1] and
                // ll_last_two_month to months[2], the same order as the cards in loadMonths.
                // Calendar.MONTH is zero-based, hence the +1.
                int i = v.getId() == R.id.ll_current_month ? 0 : v.getId() == R.id.ll_last_month ? 1 : 2;
                int year = months[i].get(Calendar.YEAR), month = months[i].get(Calendar.MONTH) + 1;
                showDays(DateUtil.getMonthBeginDate(year, month), DateUtil.getMonthEndDate(year, month),
                        DateUtil.formatDate("yyyy年MM月", month(months[i]) + "01"));
                break;
            case R.id.title_more:
                startActivity(new Intent(this, StatisticsActivity.class));
                break;
            case R.id.more:
                // Request code 0 is the one onActivityResult checks.
                startActivityForResult(new Intent(this, TimeSelectActivity.class), 0);
                break;
            case R.id.rl_tip:
                tipLayout.setVisibility(View.GONE);
                break;
        }
    }

    /** The range TimeSelectActivity returns: yyyyMMdd beginDate and endDate. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything else, including a cancelled chooser or another request code, is ignored.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            String begin = data.getStringExtra("beginDate");
            String end = data.getStringExtra("endDate");
            showDays(begin, end, DateUtil.formatDate("yyyy-MM-dd", begin) + "至" + DateUtil.formatDate("yyyy-MM-dd", end));
        }
    }

    private void showDays(String begin, String end, String label) {
        // The model gets blank pay way, state and ids, and the intent gets no type extra.
        // DataStatisticsActicity therefore uses the non-digital request and passes state "" on to
        // the order list.
        StatisticsModel model = new StatisticsModel();
        model.setBeginTime(begin);
        model.setEndTime(end);
        model.setTime(label);
        model.setPayWayCode("");
        model.setState("");
        model.setIds("");
        startActivity(new Intent(this, DataStatisticsActicity.class).putExtra("model", model));
    }

    private String daysBack(int n) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year ends, so daysBack(1) on the first of a month
        // gives the last day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -n);
        return day.format(calendar.getTime());
    }

    private static String month(Calendar calendar) {
        // Formats yyyyMM, the prefix that find matches against settle_date and the form passed to
        // getMerIncomeListByMonth.
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(calendar.getTime());
    }

    private static DayIncome find(List<DayIncome> list, String month) {
        for (DayIncome income : list) {
            // Returns the first match only, so a second entry for the same month is not read.
            if (income.getSettle_date() != null && income.getSettle_date().startsWith(month)) {
                return income;
            }
        }
        return null;
    }

    private static BigDecimal amount(String text) {
        // BigDecimal.valueOf(double) keeps the double's shortest decimal form; for example, 12.5
        // stays 12.5 and does not become a long binary expansion.
        return BigDecimal.valueOf(StringUtil.toDouble(text));
    }

    /** "↑12.50%" or "↓3.00%" against the month before; "" when that month had nothing. */
    private static String change(BigDecimal amount, BigDecimal before) {
        // A previous month of zero gives no percentage, which also avoids a division by zero.
        if (before.signum() == 0) {
            return "";
        }
        // Divides by the absolute previous amount and rounds half-up to two places. For example,
        // 1125 against 1000 gives 12.50, and 970 against 1000 gives -3.00, shown as "↓3.00%".
        // Equal amounts give "↑0.00%".
        BigDecimal percent = amount.subtract(before).multiply(BigDecimal.valueOf(100))
                .divide(before.abs(), 2, RoundingMode.HALF_UP);
        return (percent.signum() < 0 ? "↓" : "↑") + percent.abs().toPlainString() + "%";
    }

    /** An income answer: {resultCode "00", settleList [...]} or a msg to show. */
    private abstract class Answer extends AsyncHttpResponseHandler {
        abstract void onAnswer(List<DayIncome> list);

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            String result = new String(responseBody);
            try {
                // On a decryption error the trace is printed and the raw body is parsed instead.
                result = CryptoUtil.decrypt(result, "RESPONSE_KEY_PLACEHOLDER");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject json = new JSONObject(result);
                // A missing settleList becomes "[]", so onAnswer gets an empty list. Other codes
                // toast msg when it is present. A JSONException skips onAnswer and leaves the
                // views as they were.
                if ("00".equals(json.optString("resultCode"))) {
                    List<DayIncome> list = JSON.parseArray(json.optString("settleList", "[]"), DayIncome.class);
                    onAnswer(list);
                } else if (json.has("msg")) {
                    showToast(json.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // These requests open no loading dialog, so a failure only shows a toast.
            showToast("请求失败，请稍后重试");
        }
    }
}
