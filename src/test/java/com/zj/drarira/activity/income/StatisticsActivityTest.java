/*
 * Drives the statistics chooser, its custom-range screen and the data screen it opens, all against
 * a MerchantServer started in setUp. The server answers the account list with one account, L2, and
 * the income list with two days built by IncomeListActivityTest.day. Debounce is reset first so
 * the debounced clicks made through Clicks.click register in each test. Dates are picked with
 * TimePickers relative to the current day, because the range checks compare against today.
 */
package com.zj.drarira.activity.income;

import static com.zj.drarira.activity.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.model.StatisticsModel;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.view.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import butterknife.internal.Debounce;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The statistics chooser, its custom range and the statistics they ask for. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
    private static final String INCOME = "/api/jf/api/merchant/getMerIncomeList";
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        // Clears debounce state left by earlier tests so the first click here is not swallowed.
        Debounce.reset();
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putPrefInt(context, "user_info", 0, "role", 1);
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "ids", "L1");
        server = StandIn.start("{\"/api/jf/api/mcerchaccount/list\": {\"resultCode\": \"00\", \"merList\": ["
                + "{\"ids\": \"L2\", \"username\": \"张三\", \"role\": \"5\"}]}, \"" + INCOME + "\": {\"resultCode\": \"00\", \"settleList\": ["
                + IncomeListActivityTest.day("20240520", "M1", "10.5") + ", " + IncomeListActivityTest.day("20240519", "M1", "19.5") + "]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Formats with the default locale and time zone, matching how the pickers and screens are
     * driven here.
     */
    private static String day(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    @Test
    public void theChosenConditionsReachTheStatisticsRequest() {
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        FlowLayout chips = activity.findViewById(R.id.flPosition);
        // Waits for the account list to render; chip index 1 holds the L2 account chosen below.
        StandIn.until(() -> chips.getChildCount() == 2);
        click(activity.findViewById(R.id.pay_for_wx));
        activity.findViewById(R.id.trade_alipay).performClick();
        ((LinearLayout) chips.getChildAt(1)).getChildAt(0).performClick();

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        click(activity.findViewById(R.id.choose_time));
        TimePickers.pick(yesterday);
        // A single picked day is shown as yyyy-MM-dd.
        assertEquals(day(yesterday, "yyyy-MM-dd"), ((TextView) activity.findViewById(R.id.choose_time)).getText().toString());

        click(activity.findViewById(R.id.choose_time));
        // The custom range is reached from the time dialog and returns dashed dates, shown joined
        // as begin至end.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_time));
        Intent custom = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomTimeActivity.class.getName(), custom.getComponent().getClassName());
        shadowOf(activity).receiveResult(custom, Activity.RESULT_OK,
                new Intent().putExtra("beginTime", "2024-05-01").putExtra("endTime", "2024-05-20"));
        assertEquals("2024-05-01至2024-05-20", ((TextView) activity.findViewById(R.id.choose_time)).getText().toString());

        click(activity.findViewById(R.id.tv_sure));
        Intent statistics = shadowOf(activity).getNextStartedActivity();
        StatisticsModel model = (StatisticsModel) statistics.getSerializableExtra("model");
        // The chosen pay way, trade type and account are passed on in a StatisticsModel as "0",
        // "R" and "L2".
        assertEquals("0", model.getPayWayCode());
        assertEquals("R", model.getState());
        assertEquals("L2", model.getIds());

        DataStatisticsActicity data = Robolectric.buildActivity(DataStatisticsActicity.class, statistics).setup().get();
        RecyclerView list = data.findViewById(R.id.data_list);
        StandIn.until(() -> list.getAdapter() != null);
        MerchantServer.Request sent = server.last(INCOME);
        assertEquals("0", sent.params.get("payWayCode"));
        assertEquals("R", sent.params.get("payStatus"));
        // The dashed range 2024-05-01 to 2024-05-20 is sent as yyyyMMdd settle dates.
        assertEquals("20240501", sent.params.get("begin_settle_date"));
        assertEquals("20240520", sent.params.get("end_settle_date"));
        assertEquals("L2", sent.params.get("loginId"));
        View head = IncomeListActivityTest.row(list, 0);
        // The header sums the two days, 10.5 + 19.5, as "￥30.00".
        assertEquals("￥30.00", IncomeListActivityTest.text(head, R.id.sum));
        assertEquals("共24笔", IncomeListActivityTest.text(head, R.id.trade_num));
        head.findViewById(R.id.rl_item).performClick();
        Intent orders = shadowOf(data).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // Clicking a day opens its order list with that date and the same pay way and state.
        assertEquals("20240520", orders.getStringExtra("date"));
        assertEquals("0", orders.getStringExtra("paywayCode"));
        assertEquals("R", orders.getStringExtra("state"));
    }

    @Test
    public void theCustomRangeIsNotTodayAtMostNinetyDaysAndGoesBackDashed() {
        CustomTimeActivity activity = Robolectric.buildActivity(CustomTimeActivity.class).setup().get();
        // Confirming before a begin date is chosen only shows a toast.
        click(activity.findViewById(R.id.sure));
        assertEquals("请选择起始时间", ShadowToast.getTextOfLatestToast());

        Calendar today = Calendar.getInstance();
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        click(activity.findViewById(R.id.ll_begin_time));
        TimePickers.pick(today);
        click(activity.findViewById(R.id.ll_end_time));
        TimePickers.pick(yesterday);
        click(activity.findViewById(R.id.sure));
        // An end date of yesterday does not make up for a begin date of today.
        assertEquals("不能选择今天", ShadowToast.getTextOfLatestToast());

        Calendar begin = (Calendar) yesterday.clone();
        // Yesterday minus 90 days up to yesterday spans 91 days counting both ends, which is
        // rejected without setting a result.
        begin.add(Calendar.DAY_OF_MONTH, -90);
        click(activity.findViewById(R.id.ll_begin_time));
        TimePickers.pick(begin);
        click(activity.findViewById(R.id.sure));
        assertEquals("时间间隔不能超过90天", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getResultIntent());

        // One day later the span is 90 days inclusive, so it is accepted and dayNum is 90.
        begin.add(Calendar.DAY_OF_MONTH, 1);
        click(activity.findViewById(R.id.ll_begin_time));
        TimePickers.pick(begin);
        click(activity.findViewById(R.id.sure));
        Intent range = shadowOf(activity).getResultIntent();
        // The result gives the range both dashed and as yyyyMMdd.
        assertEquals(day(begin, "yyyy-MM-dd"), range.getStringExtra("beginTime"));
        assertEquals(day(yesterday, "yyyy-MM-dd"), range.getStringExtra("endTime"));
        assertEquals(day(begin, "yyyyMMdd"), range.getStringExtra("beginDate"));
        assertEquals(90, range.getIntExtra("dayNum", 0));
    }
}
