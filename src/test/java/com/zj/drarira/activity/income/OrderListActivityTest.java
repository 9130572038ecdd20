/*
 * Drives OrderListActivity for 20240502 against a MerchantServer started in setUp, with row lookup
 * and text helpers reused from IncomeListActivityTest. The list endpoint answers PAGE1, then
 * PAGE2, then PAGE1 again, and the refund-detail endpoint has one fixed answer. Every list load in
 * a test consumes the next answer, so the order of opens, page loads and filter results decides
 * which page each one gets. open() notes how many requests the server has already seen and waits
 * for a newer one and a filled adapter, which lets a test open a second screen.
 */
package com.zj.drarira.activity.income;

import static com.zj.drarira.activity.income.IncomeListActivityTest.row;
import static com.zj.drarira.activity.income.IncomeListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** A day's order list: its rows and totals, search, filter results and paging. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {
    private static final String LIST = "/api/jf/api/order/list";
    /**
     * Three rows cover a paid order (DP), a refund row (DL, carrying refundOrderId R9) and a
     * partly refunded order (DR without pay_code); the totals feed the header and footer.
     * totalPage 2 allows one more page.
     */
    private static final String PAGE1 = "{\"resultCode\": \"00\", \"totalPage\": \"2\", \"totalRow\": 4, \"real_income\": \"100\","
            + " \"num\": \"4\", \"fee\": \"0.5\", \"clear_amt\": \"99.5\", \"data\": ["
            + "{\"ids\": \"O1\", \"order_date\": \"20240502101010\", \"paychannel\": \"0\", \"displayType\": \"DP\", \"order_status\": \"1\","
            + " \"acctype\": \"收款账号\", \"username\": \"shop01\", \"pay_code\": \"123456\", \"real_income\": \"12.5\", \"trade_fee\": \"0.08\"},"
            + "{\"ids\": \"O2\", \"order_date\": \"20240502090000\", \"paychannel\": \"1\", \"displayType\": \"DL\", \"refundOrderId\": \"R9\","
            + " \"username\": \"clerk\", \"pay_code\": \"654321\", \"real_income\": \"-5\"},"
            + "{\"ids\": \"O3\", \"order_date\": \"20240502080000\", \"paychannel\": \"3\", \"displayType\": \"DR\", \"refundDesc\": \"部分退款\","
            + " \"acctype\": \"收银员\", \"username\": \"clerk2\", \"real_income\": \"30\"}]}";
    /**
     * One more row, O4 with order_status 5, bringing the list to four items after the second page.
     */
    private static final String PAGE2 = "{\"resultCode\": \"00\", \"totalPage\": \"2\", \"totalRow\": 4, \"real_income\": \"100\","
            + " \"num\": \"4\", \"fee\": \"0.5\", \"clear_amt\": \"99.5\", \"data\": ["
            + "{\"ids\": \"O4\", \"order_date\": \"20240502070000\", \"paychannel\": \"2\", \"displayType\": \"DP\", \"order_status\": \"5\","
            + " \"acctype\": \"收款账号\", \"username\": \"shop01\", \"pay_code\": \"111111\", \"real_income\": \"57.5\"}]}";
    private Context context;
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "token", "tok");
        SharedPrefsUtil.putPrefInt(context, "user_info", 0, "role", 1);
        // Three list answers: first open, next page, and a third for a later load such as a second
        // open or a filter result.
        server = StandIn.start("{\"" + LIST + "\": {\"$sequence\": [" + PAGE1 + ", " + PAGE2 + ", " + PAGE1 + "]},"
                + "\"/api/jf/api/getRefundDetail\": {\"resultCode\": \"00\", \"refundDetail\": {\"id\": \"R9\", \"orderId\": \"O0\"}}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private OrderListActivity open() {
        // Baseline count so the wait below ignores requests made before this open.
        int requests = server.requests().size();
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class,
                new Intent().putExtra("date", "20240502").putExtra("type", "")).setup().get();
        RecyclerView list = activity.findViewById(R.id.day_income_detail_list);
        StandIn.until(() -> server.requests().size() > requests && list.getAdapter().getItemCount() > 0);
        return activity;
    }

    @Test
    public void showsTheRowsWithChannelRefundTagsAndPayeeThenTheNextPage() {
        OrderListActivity activity = open();
        MerchantServer.Request first = server.last(LIST);
        // A whole day is asked for, from 000000 to 235959.
        assertEquals("20240502000000", first.params.get("begin_order_date"));
        assertEquals("20240502235959", first.params.get("end_order_date"));
        RecyclerView list = activity.findViewById(R.id.day_income_detail_list);
        View paid = row(list, 0);
        // The first row also carries the day header: real_income "100" as "￥100.00" and num 4 as
        // "共4笔".
        assertEquals("￥100.00", text(paid, R.id.sum));
        assertEquals("共4笔", text(paid, R.id.num));
        assertEquals("2024-05-02", text(paid, R.id.date));
        // The pay-way label is chosen from paychannel together with displayType, so row 1
        // (paychannel 1, DL) gets a refund label.
        assertEquals("微信收款", text(paid, R.id.tv_pay_way));
        assertEquals("收款账号:shop01", text(paid, R.id.payee));
        assertEquals("支付码：123456", text(paid, R.id.pay_code));
        // real_income "12.5" is shown as "12.50".
        assertEquals("12.50", text(paid, R.id.money));
        View refund = row(list, 1);
        assertEquals("支付宝退款", text(refund, R.id.tv_pay_way));
        assertEquals("退款", text(refund, R.id.refund));
        assertEquals("退款账号:clerk", text(refund, R.id.payee));
        View partly = row(list, 2);
        assertEquals("部分退款", text(partly, R.id.refund));
        assertEquals("收银员:clerk2", text(partly, R.id.payee));
        // O3 has no pay_code, so its pay-code view is hidden.
        assertEquals(View.GONE, partly.findViewById(R.id.pay_code).getVisibility());
        assertEquals("99.50", ((TextView) activity.findViewById(R.id.clearAll)).getText().toString());
        // The footer shows clear_amt 99.5 as "99.50" and fee 0.5 as a deduction "-￥0.50".
        assertEquals("-￥0.50", ((TextView) activity.findViewById(R.id.pay)).getText().toString());

        // the next page keeps the newest order as the upper bound, so new orders do not shift it
        activity.onLoadMore();
        // Advances the main looper one second so the delayed page load runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandIn.until(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("2", server.last(LIST).params.get("pagenum"));
        // Page 2 keeps the first row's order_date 20240502101010 as its upper bound instead of
        // 235959.
        assertEquals("20240502101010", server.last(LIST).params.get("end_order_date"));
        // O4 with order_status 5 gets its own refund tag on the appended row.
        assertEquals("已退款", text(row(list, 3), R.id.refund));

        // a refund row opens the refund record, any other row the order
        row(list, 1).findViewById(R.id.rl_item).performClick();
        // The refund row fetches its record first, so the test waits for both the request and the
        // started Intent.
        StandIn.until(() -> server.last("/api/jf/api/getRefundDetail") != null && shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("R9", server.last("/api/jf/api/getRefundDetail").params.get("refundOrderId"));
        assertEquals(RefundActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A non-refund row starts the detail directly, passing orderId and the list date.
        row(list, 0).findViewById(R.id.rl_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O1", detail.getStringExtra("orderId"));
        assertEquals("20240502", detail.getStringExtra("date"));
    }

    @Test
    public void searchTakesFourOrSixCharacters() {
        OrderListActivity activity = open();
        int requests = server.requests().size();
        EditText search = activity.findViewById(R.id.search_EditText);
        // Five characters are rejected with a toast and no request is sent.
        search.setText("12345");
        activity.findViewById(R.id.search_icon).performClick();
        assertEquals("请输入订单后4位或6位支付码查询", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, server.requests().size());

        search.setText("3456");
        activity.findViewById(R.id.search_icon).performClick();
        // Four characters are accepted and sent as payCodeOrOrderId with paging reset to page 1.
        StandIn.until(() -> server.requests().size() == requests + 1);
        assertEquals("3456", server.last(LIST).params.get("payCodeOrOrderId"));
        assertEquals("1", server.last(LIST).params.get("pagenum"));
    }

    @Test
    public void theFilterScreenIsChosenByTheDepositFlagAndItsResultFiltersTheList() {
        OrderListActivity activity = open();
        // Without the isDeposit preference the old filter screen opens, with type "today", the
        // list date, and isToday passed as a string.
        activity.findViewById(R.id.header_right1).performClick();
        Intent old = shadowOf(activity).getNextStartedActivity();
        assertEquals(OldFilterSortActivity.class.getName(), old.getComponent().getClassName());
        assertEquals("today", old.getStringExtra("type"));
        assertEquals("20240502", old.getStringExtra("date"));
        assertEquals("false", old.getStringExtra("isToday"));

        // With isDeposit "true", the next open picks the new filter screen.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "isDeposit", "true");
        OrderListActivity deposit = open();
        deposit.findViewById(R.id.header_right1).performClick();
        Intent filter = shadowOf(deposit).getNextStartedActivity();
        assertEquals(NewFilterSortActivity.class.getName(), filter.getComponent().getClassName());

        // The filter result maps way to paychanel, targetId to staff_loginId and the begin and end
        // times to the order date bounds; the trailing commas are passed through unchanged.
        shadowOf(deposit).receiveResult(filter, Activity.RESULT_OK, new Intent().putExtra("way", "0,")
                .putExtra("targetId", "L2,").putExtra("beginTime", "20240502080000").putExtra("endTime", "20240502183059"));
        // The reload is asynchronous, so the test waits for the request carrying the chosen pay
        // way.
        StandIn.until(() -> "0,".equals(server.last(LIST).params.get("paychanel")));
        MerchantServer.Request filtered = server.last(LIST);
        assertEquals("L2,", filtered.params.get("staff_loginId"));
        assertEquals("20240502080000", filtered.params.get("begin_order_date"));
        assertEquals("20240502183059", filtered.params.get("end_order_date"));
    }

    @Test
    public void fromTheStatisticsItKeepsTheirConditionsAndHidesTheFilter() {
        // Opened from the statistics screen with its conditions and choose set to true.
        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("date", "20240502")
                .putExtra("paywayCode", "1").putExtra("ids", "L2,").putExtra("name", "张三").putExtra("state", "R")
                .putExtra("choose", true).putExtra("type", "")).setup().get();
        StandIn.until(() -> server.last(LIST) != null);
        // paywayCode becomes paychanel, state becomes payStatus, and ids becomes staff_loginId.
        assertEquals("1", server.last(LIST).params.get("paychanel"));
        assertEquals("R", server.last(LIST).params.get("payStatus"));
        assertEquals("L2,", server.last(LIST).params.get("staff_loginId"));
        // In this mode the filter button, the footer and the header are hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.header_right1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.freeLin).getVisibility());
        assertFalse(activity.findViewById(R.id.lly_all_header).isShown());
    }
}
