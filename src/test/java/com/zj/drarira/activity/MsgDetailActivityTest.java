/*
 * Builds MsgDetailActivity the way open() does, from an Intent carrying a type and a PushMsgModel
 * whose message_text is JSON. setUp saves the role and starts a server. On it, both refund-detail
 * paths answer with a failure code and their own message, so the toast shows which path was asked.
 * The last test replaces that server with one where the digital path answers with success.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.model.PushMsgModel;
import com.zj.drarira.model.RefundDetail;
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

/** The message detail screen as the messages tab opens it: settlement, refund and other panes. */
@RunWith(RobolectricTestRunner.class)
public class MsgDetailActivityTest {
    private static final String REFUND = "/api/jf/api/getRefundDetail";
    private static final String DIGITAL_REFUND = "/digital/jf/api/getRefundDetailForDigital";
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putPrefInt(context, "user_info", 0, "role", 1);
        // Gives the two paths different messages, so a toast alone tells which of them the screen
        // asked.
        server = StandIn.start("{\"" + REFUND + "\": {\"resultCode\": \"01\", \"msg\": \"退款单不存在\"},"
                + "\"" + DIGITAL_REFUND + "\": {\"resultCode\": \"02\", \"msg\": \"数字人民币退款单不存在\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The type goes both into the model's app_msg_type and into the "type" extra.
     */
    private static Activity open(String type, String msgType, String messageText) {
        PushMsgModel model = new PushMsgModel();
        model.setApp_msg_type(type);
        model.setMsg_type(msgType);
        model.setMessage_text(messageText);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgDetailActivity.class)
                .putExtra("type", type).putExtra("model", model);
        return Robolectric.buildActivity(MsgDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Message text shared by the refund tests; refundOrderId and refundTime from it become the
     * request parameters.
     */
    private static final String REFUND_TEXT = "{\"orderId\": \"O1\", \"refundOrderId\": \"R9\", \"refundTime\": \"2024-05-01 12:30:00\", \"amount\": \"5\", \"remark\": \"备注\"}";

    @Test
    public void settlementOtherAndRefundPanesShowTheirMessage() {
        // Type "2" shows the settlement pane.
        Activity clear = open("2", "4", "{\"tradeDate\": \"2024-05-01\", \"tradeAmount\": \"100\", \"fee\": \"0.6\", \"settleAmount\": \"99.4\"}");
        assertEquals("结算通知", text(clear, R.id.header_title));
        assertEquals("商户消息", text(clear, R.id.tv_title));
        // Amounts are shown with ￥ and two decimals: "100" becomes ￥100.00 and "99.4" becomes
        // ￥99.40.
        assertEquals("￥100.00", text(clear, R.id.tv_money));
        assertEquals("￥99.40", text(clear, R.id.tv_clear));

        // Type "5" shows the plain-content pane with the text's content field.
        Activity other = open("5", "5", "{\"content\": \"门店活动已上线\"}");
        assertEquals("消息详情", text(other, R.id.header_title));
        assertEquals("门店活动已上线", text(other, R.id.tv_info));

        Activity refund = open("1", "4", REFUND_TEXT);
        assertEquals("退款通知", text(refund, R.id.header_title));
        assertEquals("订单编号：O1", text(refund, R.id.tv_ids));
        // An amount of "5" is shown as ￥5.00 behind the 退款金额 label.
        assertEquals("退款金额：￥5.00", text(refund, R.id.tv_money));
    }

    @Test
    public void refundPaneAsksForTheRefundDetailOfItsKind() {
        Activity refund = open("1", "4", REFUND_TEXT);
        refund.findViewById(R.id.tv_refund).performClick();
        StandIn.until(() -> "退款单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refund id comes from refundOrderId in the text.
        assertEquals("R9", server.last(REFUND).params.get("refundOrderId"));
        // orderTime is refundTime with its dashes, space and colons removed.
        assertEquals("20240501123000", server.last(REFUND).params.get("orderTime"));
        // msg type "4" asks only the non-digital path.
        assertNull(server.last(DIGITAL_REFUND));

        // With the same text, msg type "10" sends the query to the digital path.
        Activity digital = open("1", "10", REFUND_TEXT);
        digital.findViewById(R.id.tv_refund).performClick();
        StandIn.until(() -> "数字人民币退款单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("R9", server.last(DIGITAL_REFUND).params.get("refundOrderId"));
        assertEquals("20240501123000", server.last(DIGITAL_REFUND).params.get("orderTime"));
    }

    @Test
    public void digitalRefundDetailOpensTheRefundScreen() throws Exception {
        // Stops setUp's server before starting the replacement, so a single server answers.
        server.stop();
        server = StandIn.start("{\"" + DIGITAL_REFUND + "\": {\"resultCode\": \"00\", \"refundDetail\": {\"id\": \"R9\", \"amount\": \"5.00\"}}}");
        Activity refund = open("1", "10", REFUND_TEXT);
        refund.findViewById(R.id.tv_refund).performClick();
        // The answer arrives asynchronously; peek leaves the Intent queued, so
        // getNextStartedActivity can then take it.
        StandIn.until(() -> shadowOf(refund).peekNextStartedActivity() != null);
        Intent opened = shadowOf(refund).getNextStartedActivity();
        assertEquals("com.zj.drarira.activity.income.RefundActivity", opened.getComponent().getClassName());
        assertEquals("R9", ((RefundDetail) opened.getSerializableExtra("refundDetail")).getId());
        // The screen passes on type "1" and, as date, the refund time reduced to digits.
        assertEquals("1", opened.getStringExtra("type"));
        assertEquals("20240501123000", opened.getStringExtra("date"));
    }
}
