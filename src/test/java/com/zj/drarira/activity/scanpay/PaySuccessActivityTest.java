/*
 * Checks the payment success screen when it is opened with an order id, a channel type and an
 * order date, the way the QR screen opens it once paid. The screen asks the server for the order
 * detail on a path chosen by type, then formats the amounts and the time into its views. It hands
 * the order to the ticket preview on print and finishes on done. A reply with an empty order must
 * leave the screen open with nothing filled in.
 */
package com.zj.drarira.activity.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.activity.PreviewTicketActivity;
import com.zj.drarira.model.OrderModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.MerchantServer;

/** The success screen: the paid order's detail from the stand-in, print and done. */
@RunWith(RobolectricTestRunner.class)
public class PaySuccessActivityTest {
    /**
     * One order reply shared by both endpoints; staffName sits beside goodsorder, not inside it.
     */
    private static final String ORDER = "{\"resultCode\": \"00\", \"msg\": \"ok\", \"staffName\": \"小王\", \"acctype\": \"1\","
            + " \"goodsorder\": {\"ids\": \"OC-1\", \"order_amt\": \"100\", \"new_favorable_amt\": \"5\","
            + " \"merchant_favorable_amt\": \"2.5\", \"real_income\": \"92.5\", \"pay_code\": \"1234\","
            + " \"order_date\": \"20240501120000\"}}";
    private MerchantServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opened as the payment QR opens it once the order is paid. */
    private PaySuccessActivity open(String type) {
        Application app = RuntimeEnvironment.getApplication();
        // order_date is sent back as the request's date, and matches the reply's order_date used
        // in the checks below.
        Intent paid = new Intent(app, PaySuccessActivity.class).putExtra("pay_id", "OC-1").putExtra("type", type)
                .putExtra("order_date", "20240501120000");
        return Robolectric.buildActivity(PaySuccessActivity.class, paid).setup().get();
    }

    private static String text(PaySuccessActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePaidOrderAndPrintsItsTicket() throws Exception {
        server = StandIn.start("{\"/api/jf/api/order/getOrderDetailForMerch\": " + ORDER + "}");
        PaySuccessActivity screen = open("weixin");
        // The amount views stay empty until the reply arrives, so non-empty text marks the end of
        // the load.
        StandIn.until(() -> text(screen, R.id.moneyHao).length() > 0);

        // type "weixin" picks the title and the non-digital detail path.
        assertEquals("微信收款", text(screen, R.id.header_title));
        MerchantServer.Request sent = server.last("/api/jf/api/order/getOrderDetailForMerch");
        // pay_id is sent as orderId and order_date as date.
        assertEquals("OC-1", sent.params.get("orderId"));
        assertEquals("20240501120000", sent.params.get("date"));
        // Amounts get two decimals and a currency sign, and discounts a leading minus, e.g. "2.5"
        // becomes "-￥2.50"; payMoney shows real_income as sent.
        assertEquals("￥100.00", text(screen, R.id.moneyHao));
        assertEquals("-￥5.00", text(screen, R.id.youText));
        assertEquals("-￥2.50", text(screen, R.id.bessText));
        assertEquals("￥92.50", text(screen, R.id.payMoney));
        assertEquals("支付码：1234", text(screen, R.id.payNum));
        // The 14-digit order_date is shown split up with dashes and colons.
        assertEquals("2024-05-01 12:00:00", text(screen, R.id.money_time));

        screen.findViewById(R.id.printText).performClick();
        Intent print = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewTicketActivity.class.getName(), print.getComponent().getClassName());
        // The ticket's order model carries the goodsorder ids together with the reply's top-level
        // staffName.
        OrderModel order = (OrderModel) print.getSerializableExtra("orderModel");
        assertEquals("OC-1", order.getIds());
        assertEquals("小王", order.getStaffName());

        screen.findViewById(R.id.goMoney).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aDigitalRmbPaymentIsReadFromTheDigitalOrders() throws Exception {
        server = StandIn.start("{\"/digital/jf/api/order/getOrderDetailForMerchForDigital\": " + ORDER + "}");
        // "CNYPay" switches to the digital order path under /digital.
        PaySuccessActivity screen = open("CNYPay");
        StandIn.until(() -> text(screen, R.id.payMoney).length() > 0);
        assertEquals("￥92.50", text(screen, R.id.payMoney));
        assertEquals("20240501120000", server.last("/digital/jf/api/order/getOrderDetailForMerchForDigital").params.get("date"));
    }

    @Test
    public void aReplyWithAStaffNameButAnEmptyOrderLeavesTheScreenOpen() throws Exception {
        server = StandIn.start("{\"/api/jf/api/order/getOrderDetailForMerch\":"
                + " {\"resultCode\": \"00\", \"msg\": \"ok\", \"staffName\": \"小王\", \"goodsorder\": \"\"}}");
        PaySuccessActivity screen = open("weixin");
        // No view gets filled here, so the wait is for the request and for the latest dialog, the
        // one shown while loading, to be closed.
        StandIn.until(() -> server.last("/api/jf/api/order/getOrderDetailForMerch") != null
                && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
        assertEquals("", text(screen, R.id.payMoney));
    }
}
