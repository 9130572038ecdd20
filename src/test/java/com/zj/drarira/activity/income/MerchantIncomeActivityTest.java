/*
 * Tests the merchant income overview against a server that answers the daily and monthly list
 * endpoints. The 7- and 30-day sums come from the daily rows, and the month cards, with their
 * percentage changes, come from the monthly rows. Tapping each area opens a statistics screen
 * whose model or class is checked. back() computes every date relative to today, so the
 * expectations hold on any run date.
 */
package com.zj.drarira.activity.income;

import static com.zj.drarira.activity.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.model.StatisticsModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import butterknife.internal.Debounce;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MerchantServer;

/** The merchant income overview: 7- and 30-day sums and the month cards. */
@RunWith(RobolectricTestRunner.class)
public class MerchantIncomeActivityTest {
    private MerchantServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Moves today back by amount units of the given field and formats the result. For months it
     * first moves to day 1, so each month gets one fixed day. For example, run on 2024-05-20,
     * back(MONTH, 3, "yyyyMM") gives "202402" and back(DAY_OF_MONTH, 1, "yyyyMMdd") gives
     * "20240519".
     */
    private static String back(int field, int amount, String pattern) {
        Calendar calendar = Calendar.getInstance();
        if (field == Calendar.MONTH) {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.add(field, -amount);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    private static String month(int back, String income, String count) {
        // A monthly row keyed by yyyyMM, with only income and count.
        return "{\"settle_date\": \"" + back(Calendar.MONTH, back, "yyyyMM") + "\", \"real_income\": \"" + income
                + "\", \"all_num\": \"" + count + "\"}";
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheSumsAndMonthCardsAndOpensTheirDays() throws Exception {
        // Debounce is reset before any click so the clicks made through Clicks.click in this test
        // are taken as they come.
        Debounce.reset();
        // The daily rows are 1 day back (100) and 10 days back (50.5). The monthly rows cover
        // months 0, 1 and 3 back; month 2 is left out.
        server = StandIn.start("{\"/api/jf/api/merchant/getMerIncomeList\": {\"resultCode\": \"00\", \"settleList\": ["
                + IncomeListActivityTest.day(back(Calendar.DAY_OF_MONTH, 1, "yyyyMMdd"), "M1", "100") + ", "
                + IncomeListActivityTest.day(back(Calendar.DAY_OF_MONTH, 10, "yyyyMMdd"), "M1", "50.5") + "]},"
                + " \"/api/jf/api/merchant/getMerIncomeListByMonth\": {\"resultCode\": \"00\", \"settleList\": ["
                + month(0, "1200", "30") + ", " + month(1, "1000", "25") + ", " + month(3, "800", "20") + "]}}");
        MerchantIncomeActivity activity = Robolectric.buildActivity(MerchantIncomeActivity.class).setup().get();
        // The two replies arrive separately, so the test waits until a text from each is filled.
        StandIn.until(() -> text(activity, R.id.seven_days_income).length() > 0 && text(activity, R.id.last_month_income).length() > 0);
        // The daily request starts 30 days back, and the monthly one starts three months back.
        assertEquals(back(Calendar.DAY_OF_MONTH, 30, "yyyyMMdd"),
                server.last("/api/jf/api/merchant/getMerIncomeList").params.get("begin_settle_date"));
        assertEquals(back(Calendar.MONTH, 3, "yyyyMM"),
                server.last("/api/jf/api/merchant/getMerIncomeListByMonth").params.get("begin_settle_date"));
        // Only the row from 1 day back falls within 7 days, giving 100. Both rows fall within 30
        // days: 100 + 50.5 = 150.50.
        assertEquals("￥100.00", text(activity, R.id.seven_days_income));
        assertEquals("￥150.50", text(activity, R.id.thirty_days_income));

        assertEquals(back(Calendar.MONTH, 0, "yyyy年MM月"), text(activity, R.id.last_month_date));
        assertEquals("￥1200.00", text(activity, R.id.last_month_income));
        assertEquals("共30笔", text(activity, R.id.last_month_trade_num));
        // The month-0 card compares 1200 with month 1's 1000: (1200 − 1000) / 1000 = 20%.
        assertEquals("↑20.00%", text(activity, R.id.last_month_change_num));
        // two months back had nothing: down on the month before it, and the month after it has no change to show
        assertEquals("￥0.00", text(activity, R.id.last_three_month_income));
        // The missing month shows 0, and against month 3's 800 its change is (0 − 800) / 800 =
        // −100%.
        assertEquals("↓100.00%", text(activity, R.id.last_three_month_change_num));
        assertEquals("", text(activity, R.id.last_two_month_change_num));
        assertEquals(View.GONE, activity.findViewById(R.id.compare_to_last_two_month).getVisibility());

        click(activity.findViewById(R.id.seven_days_income));
        StatisticsModel week = (StatisticsModel) shadowOf(activity).getNextStartedActivity().getSerializableExtra("model");
        // The 7-day tap opens a range from 7 days back to yesterday.
        assertEquals(back(Calendar.DAY_OF_MONTH, 7, "yyyyMMdd"), week.getBeginTime());
        assertEquals(back(Calendar.DAY_OF_MONTH, 1, "yyyyMMdd"), week.getEndTime());

        click(activity.findViewById(R.id.ll_last_month));
        Intent lastMonth = shadowOf(activity).getNextStartedActivity();
        assertEquals(DataStatisticsActicity.class.getName(), lastMonth.getComponent().getClassName());
        // Tapping this card opens the statistics screen, with a model that begins on day 01 of the
        // month one back.
        assertEquals(back(Calendar.MONTH, 1, "yyyyMM") + "01", ((StatisticsModel) lastMonth.getSerializableExtra("model")).getBeginTime());

        click(activity.findViewById(R.id.title_more));
        assertEquals(StatisticsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        click(activity.findViewById(R.id.more));
        Intent range = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeSelectActivity.class.getName(), range.getComponent().getClassName());
        // The range picked in TimeSelectActivity comes back as beginDate and endDate. These become
        // the model's begin and end, and its time label joins the two dates in yyyy-MM-dd form
        // around 至.
        shadowOf(activity).receiveResult(range, Activity.RESULT_OK,
                new Intent().putExtra("beginDate", "20240501").putExtra("endDate", "20240510"));
        StatisticsModel custom = (StatisticsModel) shadowOf(activity).getNextStartedActivity().getSerializableExtra("model");
        assertEquals("20240501", custom.getBeginTime());
        assertEquals("2024-05-01至2024-05-10", custom.getTime());
    }
}
