/*
 * Covers the capture step and the payment QR screen against a local MerchantServer. The capture
 * activity passes the amount and channel on to QrCodeStateActivity, which posts a unified order,
 * draws its codeUrl as a QR image and then polls the order query on the main looper's clock. Tests
 * advance that clock with idleFor and count query requests to show when polling runs and when it
 * stops. A paid status opens the success screen, a cancelled one closes both screens after a
 * dialog, leaving the QR screen stops polling, and a refused order draws nothing and never polls.
 */
package com.zj.drarira.activity.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import butterknife.internal.Debounce;
import com.drarira.R;
import com.drarira.StandIn;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zj.drarira.qrcode.CaptureActivity;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The capture step and the payment QR: the unified order, the QR drawn from it, polling the order. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeStateActivityTest {
    /**
     * A JSON key and value pair, not a whole object, so tests wrap it in braces next to an
     * orderQuery entry.
     */
    private static final String ORDER = "\"/paynew/epay/order/unifiedOrder\": {\"code\": \"00\", \"message\": \"ok\","
            + " \"data\": {\"codeUrl\": \"weixin://wxpay/bizpayurl?pr=Q1\", \"outChannelNo\": \"OC-1\"}}";
    /**
     * payStatus "I" is the unpaid status that keeps polling going.
     */
    private static final String PAYING = "{\"code\": \"00\", \"message\": \"ok\", \"data\": {\"payStatus\": \"I\"}}";
    private Application app;
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        // Clears debounce state left by an earlier test so the first click here is not swallowed.
        Debounce.reset();
        app = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putPrefString(app, "user_info", 0, "ids", "L9");
        SharedPrefsUtil.putPrefString(app, "user_info", 0, "merchant_id", "M9");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idleFor(int seconds) {
        // Runs every task posted on the main looper within the given seconds of its fake clock,
        // which is how the delayed status polls fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Counts orderQuery requests over the whole test, not just since the last check.
     */
    private int queries() {
        int n = 0;
        for (MerchantServer.Request request : server.requests()) {
            n += request.path.equals("/paynew/epay/order/orderQuery") ? 1 : 0;
        }
        return n;
    }

    /** The capture step as the WeChat button opens it; it goes on to the QR of that channel. */
    private QrCodeStateActivity openWeChatQr() {
        // With a type extra the capture step opens the QR screen straight away instead of
        // scanning.
        Intent fromInput = new Intent(app, CaptureActivity.class).putExtra("money", "12.5").putExtra("type", "WeChat");
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, fromInput).setup().get();
        Intent qr = shadowOf(capture).getNextStartedActivity();
        assertEquals(QrCodeStateActivity.class.getName(), qr.getComponent().getClassName());
        return Robolectric.buildActivity(QrCodeStateActivity.class, qr).setup().get();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white before QRCodeReader reads it; a
        // failed read throws, failing the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void theOrderQrIsDrawnAndPolledUntilPaidThenTheSuccessScreenOpens() throws Exception {
        server = StandIn.start("{" + ORDER + ", \"/paynew/epay/order/orderQuery\": {\"$sequence\": [" + PAYING + ","
                + " {\"code\": \"00\", \"message\": \"ok\", \"data\": {\"payStatus\": \"P\", \"outChannelNo\": \"OC-1\","
                + " \"payWayCode\": \"weixin\", \"orderTime\": \"20240501120000\"}}]}}");
        QrCodeStateActivity screen = openWeChatQr();
        ImageView qr = screen.findViewById(R.id.iv_state);
        // The QR is drawn only after the unified order reply, so a drawable marks that the order
        // was placed.
        StandIn.until(() -> qr.getDrawable() != null);

        assertEquals("12.5", ((TextView) screen.findViewById(R.id.tv_amt)).getText().toString());
        assertEquals("微信收款", ((TextView) screen.findViewById(R.id.title_qrcode)).getText().toString());
        // The pay API takes a JSON body rather than form params, so its fields are read by parsing
        // the body.
        com.alibaba.fastjson.JSONObject sent = JSON.parseObject(server.last("/paynew/epay/order/unifiedOrder").body);
        assertEquals("wxPubQR", sent.getString("payTypeCode"));
        assertEquals("12.5", sent.getString("amount"));
        // Decoding the drawn image shows it encodes the reply's codeUrl, not merely that some
        // image was set.
        assertEquals("weixin://wxpay/bizpayurl?pr=Q1", decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        // After 10 seconds exactly one query has gone out, carrying the order's outChannelNo.
        idleFor(10);
        StandIn.until(() -> queries() == 1);
        assertEquals("OC-1", JSON.parseObject(server.last("/paynew/epay/order/orderQuery").body).getString("outChannelNo"));
        // The second query, within 8 more seconds, gets payStatus "P", so the screen finishes and
        // opens the success screen.
        idleFor(8);
        StandIn.until(() -> screen.isFinishing());
        Intent success = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // pay_id, type and order_date come from outChannelNo, payWayCode and orderTime in the paid
        // status reply.
        assertEquals("OC-1", success.getStringExtra("pay_id"));
        assertEquals("weixin", success.getStringExtra("type"));
        assertEquals("20240501120000", success.getStringExtra("order_date"));
    }

    @Test
    public void statusRepliesWithoutAMessageKeepPollingUntilPaid() throws Exception {
        // The same unpaid then paid sequence as above, but with no message field in either reply.
        server = StandIn.start("{" + ORDER + ", \"/paynew/epay/order/orderQuery\": {\"$sequence\": ["
                + " {\"code\": \"00\", \"data\": {\"payStatus\": \"I\"}},"
                + " {\"code\": \"00\", \"data\": {\"payStatus\": \"P\", \"outChannelNo\": \"OC-1\","
                + " \"payWayCode\": \"weixin\", \"orderTime\": \"20240501120000\"}}]}}");
        QrCodeStateActivity screen = openWeChatQr();
        StandIn.until(() -> ((ImageView) screen.findViewById(R.id.iv_state)).getDrawable() != null);
        idleFor(10);
        StandIn.until(() -> queries() == 1);
        idleFor(8);
        StandIn.until(() -> screen.isFinishing());
        assertEquals(2, queries());
        // A reply missing its message must not be taken as a failure; the toast check guards that.
        assertFalse("支付失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backToScanningReturnsToTheCaptureStepAndStopsPolling() throws Exception {
        server = StandIn.start("{" + ORDER + ", \"/paynew/epay/order/orderQuery\": " + PAYING + "}");
        QrCodeStateActivity screen = openWeChatQr();
        StandIn.until(() -> ((ImageView) screen.findViewById(R.id.iv_state)).getDrawable() != null);
        idleFor(10);
        StandIn.until(() -> queries() == 1);

        // Going back to scanning finishes the screen; a further minute of clock with still one
        // query shows the poll was cancelled, not just left waiting.
        screen.findViewById(R.id.ll_scan).performClick();
        assertTrue(screen.isFinishing());
        idleFor(60);
        assertEquals(1, queries());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCancelledOrderEndsTheCollectionAndClosesTheCaptureStep() throws Exception {
        server = StandIn.start("{" + ORDER + ", \"/paynew/epay/order/orderQuery\":"
                + " {\"code\": \"00\", \"message\": \"ok\", \"data\": {\"payStatus\": \"C\"}}}");
        // No type extra, so the capture step waits for a channel button instead of opening the QR
        // screen itself.
        Intent fromInput = new Intent(app, CaptureActivity.class).putExtra("money", "3");
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, fromInput).setup();
        capture.get().findViewById(R.id.capture_alipay).performClick();
        Intent qr = shadowOf(capture.get()).getNextStartedActivity();
        // The Alipay button sends type "zhiFB", which becomes payTypeCode "alipayQR" in the order
        // body.
        assertEquals("zhiFB", qr.getStringExtra("type"));
        QrCodeStateActivity screen = Robolectric.buildActivity(QrCodeStateActivity.class, qr).setup().get();
        StandIn.until(() -> ((ImageView) screen.findViewById(R.id.iv_state)).getDrawable() != null);
        assertEquals("alipayQR", JSON.parseObject(server.last("/paynew/epay/order/unifiedOrder").body).getString("payTypeCode"));

        idleFor(10);
        // The first poll returns payStatus "C", which shows a dialog with a message instead of
        // opening the success screen.
        StandIn.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("该订单已取消", message.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Runs the work posted by the ok click before checking that the QR screen and the capture
        // step both finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertTrue(capture.get().isFinishing());
    }

    @Test
    public void aRefusedOrderShowsTheServersMessageAndDrawsNoQr() throws Exception {
        // The unified order fails with code "E1"; the reply's message is toasted as it stands.
        server = StandIn.start("{\"/paynew/epay/order/unifiedOrder\": {\"code\": \"E1\", \"message\": \"商户未开通该支付方式\"}}");
        QrCodeStateActivity screen = openWeChatQr();
        StandIn.until(() -> server.last("/paynew/epay/order/unifiedOrder") != null && "商户未开通该支付方式".equals(ShadowToast.getTextOfLatestToast()));
        // A minute of clock with no queries and no drawable shows polling never started after the
        // refused order.
        idleFor(60);
        assertEquals(0, queries());
        assertEquals(null, ((ImageView) screen.findViewById(R.id.iv_state)).getDrawable());
    }
}
