/*
 * Drives OrderDetailActivity under Robolectric against a MerchantServer started per test from a
 * JSON map of request paths to canned answers, where a "$sequence" array hands its entries to
 * successive requests in order. setUp writes a token and login id to the "user_info" preferences.
 * open() then starts the server, launches the screen for order O1 on 20240502 and waits until the
 * order is on screen. Tests click onward into the screens the detail starts: refund confirmation,
 * refund result, refund record and ticket preview. Each is built from the Intent the previous one
 * captured, so its extras are the ones really sent. tearDown stops the server that open()
 * assigned.
 */
package com.zj.drarira.activity.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.activity.PreviewTicketActivity;
import com.zj.drarira.model.OrderModel;
import com.zj.drarira.model.RefundDetail;
import com.zj.drarira.model.RefundModel;
import com.zj.drarira.utils.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** Order detail: what it shows, the merchant remark, refund, status sync and the refund records. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {
    /**
     * Paths used both as keys in the server data and to look up the last request sent to each
     * endpoint.
     */
    private static final String DETAIL = "/api/jf/api/order/getOrderDetailForMerch";
    private static final String REMARK = "/tool/jf/api/merchant/trade/merchantRemark/change";
    private static final String REFUND = "/paynew/epay/order/refund";

    /**
     * Builds a detail answer where only the display type, pay status and merchant remark vary; the
     * amounts stay fixed so the formatting can be asserted, for example real_order_amt "18" shown
     * as "￥18.00" and trade_fee "0.1" as "-￥0.10". The single payOrderRefunds entry, R1 for 5.00,
     * yields exactly one refund row. The arguments are spliced in unescaped, so they must not
     * contain quotes.
     */
    static String detail(String displayType, String payStatus, String merchantRemark) {
        return "{\"resultCode\": \"00\", \"msg\": \"ok\", \"staffName\": \"clerk\", \"acctype\": \"收银员\", \"goodsorder\": {"
                + "\"ids\": \"O1\", \"order_date\": \"20240502101010\", \"pay_status\": \"" + payStatus + "\", \"paychannel\": \"0\","
                + " \"displayType\": \"" + displayType + "\", \"refundDesc\": \"全额退款\", \"order_amt\": \"20\", \"real_order_amt\": \"18\", \"new_favorable_amt\": \"1\","
                + " \"merchant_favorable_amt\": \"1\", \"coupon_amount\": \"0\", \"real_income\": \"17.9\", \"trade_fee\": \"0.1\","
                + " \"clear_amt\": \"17.9\", \"remark\": \"少放辣\", \"merchantRemark\": \"" + merchantRemark + "\", \"pay_code\": \"123456\","
                + " \"payOrderRefunds\": [{\"id\": \"R1\", \"amount\": \"5.00\", \"refundTime\": \"20240502120000\"}]}}";
    }

    private Context context;
    private MerchantServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Seeded before open(), so the values are already stored when the activity is built.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "token", "tok");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "ids", "L1");
    }

    @After
    public void tearDown() {
        // Assumes open() has run; a test that fails before starting the server leaves this null.
        server.stop();
    }

    private OrderDetailActivity open(String data) throws Exception {
        server = StandIn.start(data);
        // The date extra comes back as the "date" parameter of the detail request, which the first
        // test checks.
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderId", "O1")
                .putExtra("come_from_manger", false).putExtra("date", "20240502").putExtra("type", "")).setup().get();
        // The answer is handled after setup() returns, so the test waits for both the served
        // request and the rendered order id rather than reading views at once.
        StandIn.until(() -> server.last(DETAIL) != null && text(activity, R.id.pay_id).equals("O1"));
        return activity;
    }

    /**
     * Fails with a cast exception if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheOrderAndAddsAMerchantRemark() throws Exception {
        // The first detail answer has no merchant remark and the second has one, so the reload
        // after saving the remark picks up the second.
        OrderDetailActivity activity = open("{\"" + DETAIL + "\": {\"$sequence\": [" + detail("DP", "1", "") + ", "
                + detail("DP", "1", "到店自取") + "]}, \"" + REMARK + "\": {\"code\": \"00\", \"message\": \"ok\"}}");
        assertEquals("20240502", server.last(DETAIL).params.get("date"));
        assertEquals("支付成功", text(activity, R.id.pay_status));
        assertEquals("支付成功", text(activity, R.id.order_status));
        // Two-decimal amounts: order_amt "20" becomes "￥20.00", and each favorable amount "1"
        // becomes a deduction "-￥1.00".
        assertEquals("￥18.00", text(activity, R.id.pay_money));
        assertEquals("￥20.00", text(activity, R.id.order_money));
        assertEquals("-￥1.00", text(activity, R.id.koudai_money));
        assertEquals("-￥1.00", text(activity, R.id.shangjia_money));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_office).getVisibility());
        assertEquals("-￥0.10", text(activity, R.id.commission_charge));
        assertEquals("￥17.90", text(activity, R.id.cal_money));
        assertEquals("少放辣", text(activity, R.id.pay_remark));
        assertEquals("收银员:", text(activity, R.id.tv_account_or_cashier));
        assertEquals("clerk", text(activity, R.id.cashier));
        // order_date 20240502101010 is reformatted as yyyy-MM-dd HH:mm:ss.
        assertEquals("2024-05-02 10:10:10", text(activity, R.id.pay_time));
        LinearLayout refunds = activity.findViewById(R.id.refund_lin);
        assertEquals(1, refunds.getChildCount());
        assertEquals("5.00", ((TextView) refunds.getChildAt(0).findViewById(R.id.refund_money)).getText().toString());
        assertEquals("2024-05-02 12:00:00", ((TextView) refunds.getChildAt(0).findViewById(R.id.refund_time)).getText().toString());

        // The remark item is reached through the menu opened by the right icon, so both clicks are
        // needed in this order.
        activity.findViewById(R.id.base_right_icon).performClick();
        activity.findViewById(R.id.tv_mark).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.remark_wholeback).getVisibility());
        ((EditText) activity.findViewById(R.id.remark_editText)).setText("到店自取");
        // The counter shows typed length over the 20-character limit; the 4-character remark gives
        // "4/20".
        assertEquals("4/20", text(activity, R.id.remark_countText));
        activity.findViewById(R.id.remark_confirm_btn).performClick();
        // Saving is asynchronous, so the test waits for the remark view before checking what the
        // request body carried.
        StandIn.until(() -> text(activity, R.id.merchantRemark_textView).equals("到店自取"));
        assertTrue(server.last(REMARK).body.contains("到店自取"));

        activity.findViewById(R.id.tvPrint).performClick();
        // Printing hands the loaded OrderModel to the preview as a serializable extra.
        Intent print = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewTicketActivity.class.getName(), print.getComponent().getClassName());
        assertEquals("O1", ((OrderModel) print.getSerializableExtra("orderModel")).getIds());
    }

    @Test
    public void refundGoesThroughConfirmationToTheResultAndReloadsTheOrder() throws Exception {
        // Detail answers DP/1 first and DR/5 after the refund; the refund endpoint fails once with
        // code E1 and its message, then succeeds with status R.
        OrderDetailActivity activity = open("{\"" + DETAIL + "\": {\"$sequence\": [" + detail("DP", "1", "") + ", "
                + detail("DR", "5", "") + "]}, \"" + REFUND + "\": {\"$sequence\": [{\"code\": \"E1\", \"message\": \"退款密码错误\"},"
                + " {\"code\": \"00\", \"data\": {\"orderIds\": \"O1\", \"refundAmt\": \"18\", \"refundStatus\": \"R\","
                + " \"refund_time\": \"20240502130000\"}}]}}");
        activity.findViewById(R.id.tvRefund).performClick();
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmRefundActivity.class.getName(), confirm.getComponent().getClassName());

        // Built from the captured Intent so it receives the same extras the detail screen sent.
        ConfirmRefundActivity refund = Robolectric.buildActivity(ConfirmRefundActivity.class, confirm).setup().get();
        // The amount is prefilled from real_order_amt 18 with two decimals.
        assertEquals("18.00", ((EditText) refund.findViewById(R.id.refund_amount)).getText().toString());
        ((EditText) refund.findViewById(R.id.refund_password)).setText("123456");
        refund.findViewById(R.id.btn_refund).performClick();
        // On the failing answer the server message is shown as a toast and the screen stays open.
        StandIn.until(() -> "退款密码错误".equals(ShadowToast.getTextOfLatestToast()));
        MerchantServer.Request sent = server.last(REFUND);
        assertEquals("PUT", sent.method);
        // The refund goes out as a PUT whose JSON body carries the order id as outChannelNo and
        // the prefilled amount.
        assertTrue(sent.body.contains("\"outChannelNo\":\"O1\"") && sent.body.contains("\"refundAmount\":\"18.00\""));

        // Runs queued main-thread work from the failed attempt before the retry click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        refund.findViewById(R.id.btn_refund).performClick();
        StandIn.until(() -> refund.isFinishing());
        Intent result = shadowOf(refund).getNextStartedActivity();
        assertEquals(RefundResultActivity.class.getName(), result.getComponent().getClassName());
        // The success data is passed on as a RefundModel carrying status R.
        assertEquals("R", ((RefundModel) result.getSerializableExtra("refundModel")).getRefundStatus());

        RefundResultActivity done = Robolectric.buildActivity(RefundResultActivity.class, result).setup().get();
        assertEquals("退款成功", text(done, R.id.pay_status));
        assertEquals("￥18.00", text(done, R.id.money));
        // refund_time 20240502130000 is shown as a date and time.
        assertEquals("2024-05-02 13:00:00", text(done, R.id.time));
        // the result's broadcast reloads the order, which now shows the refund
        StandIn.until(() -> text(activity, R.id.order_status).equals("全额退款"));
        // One request from open() plus the reload that followed the refund result.
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals(DETAIL)).count());
    }

    @Test
    public void anUnfinishedOrderSyncsItsState() throws Exception {
        // The order is still paying at first (displayType paying, pay_status 0); after the sync
        // the reload returns DP/1.
        OrderDetailActivity activity = open("{\"" + DETAIL + "\": {\"$sequence\": [" + detail("paying", "0", "") + ", "
                + detail("DP", "1", "") + "]}, \"/api/pay/order/orderinfo\": {\"code\": \"00\", \"message\": \"ok\"}}");
        assertEquals("支付中", text(activity, R.id.order_status));
        // For an unfinished order the refund button is relabelled and calls the order-info
        // endpoint instead.
        assertEquals("同步订单状态", text(activity, R.id.tvRefund));
        activity.findViewById(R.id.tvRefund).performClick();
        StandIn.until(() -> text(activity, R.id.order_status).equals("支付成功"));
        // The sync sends the order id as a query parameter.
        assertEquals("O1", server.last("/api/pay/order/orderinfo").params.get("orderId"));
    }

    @Test
    public void aRefundRecordOpensAndLeadsBackToTheOriginalOrder() throws Exception {
        // A single detail answer, since this test loads the order only once, and a refund record
        // for R1.
        OrderDetailActivity activity = open("{\"" + DETAIL + "\": " + detail("DP", "1", "") + ", \"/api/jf/api/getRefundDetail\":"
                + " {\"resultCode\": \"00\", \"refundDetail\": {\"id\": \"R1\", \"orderId\": \"O1\", \"orderTime\": \"20240502\","
                + " \"refundStatus\": \"退款成功\", \"refundTime\": \"20240502120000\", \"amount\": \"5\", \"operator\": \"clerk\","
                + " \"userPaymentDesc\": \"原路退回\"}}}");
        ((LinearLayout) activity.findViewById(R.id.refund_lin)).getChildAt(0).performClick();
        // Clicking a refund row first fetches the record, so the test waits for the started
        // Intent.
        StandIn.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("R1", server.last("/api/jf/api/getRefundDetail").params.get("refundOrderId"));
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals("R1", ((RefundDetail) record.getSerializableExtra("refundDetail")).getId());

        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class, record).setup().get();
        // amount "5" is shown as "5.00".
        assertEquals("5.00", text(refund, R.id.money));
        assertEquals("2024-05-02 12:00:00", text(refund, R.id.refund_time));
        assertEquals("clerk", text(refund, R.id.refund_person));
        // The record links back to its order, passing orderId and the date taken from orderTime.
        refund.findViewById(R.id.refund_order).performClick();
        Intent original = shadowOf(refund).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), original.getComponent().getClassName());
        assertEquals("O1", original.getStringExtra("orderId"));
        assertEquals("20240502", original.getStringExtra("date"));
    }

    @Test
    public void aRefundedOrderShowsWhoRefundedItAndWhen() throws Exception {
        // Adds refund_person and refund_time by replacing the acctype text, which depends on that
        // exact substring in detail().
        String refunded = detail("DR", "8", "").replace("\"acctype\": \"收银员\",",
                "\"acctype\": \"收银员\", \"refund_person\": \"boss\", \"refund_time\": \"20240502130000\",");
        OrderDetailActivity activity = open("{\"" + DETAIL + "\": " + refunded + "}");
        assertEquals("退款成功", text(activity, R.id.pay_status));
        // A refunded order shows the refund block with the person and formatted time.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_refund).getVisibility());
        assertEquals("boss", text(activity, R.id.tv_refund_person));
        assertEquals("2024-05-02 13:00:00", text(activity, R.id.tv_refund_time));
    }
}
