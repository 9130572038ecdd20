/*
 * Tests refunding by scanned code and by typed order number against a MerchantServer that each
 * test starts with its own refund answer. setUp stores the merchant password and id. A refund goes
 * out only after that password is typed into a confirm dialog. The scan test feeds QR bitmaps to
 * the scanner view, and the manual test goes through ToolsInputActivity. Both end by opening
 * OrderDetailActivity with the order number and refund time from the answer.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zj.drarira.activity.income.OrderDetailActivity;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.time.Duration;

import org.json.JSONObject;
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

/** Scan to refund (the mine tab's refund row) and its manual entry. */
@RunWith(RobolectricTestRunner.class)
public class ZXingActivityTest {
    private static final String REFUND = "/tool/pay/order/appRefund";
    /**
     * Success answer: code 00 with the order number and refund time that are passed on to the
     * order screen.
     */
    private static final String REFUNDED = "{\"code\": \"00\", \"data\": {\"outTradeNo\": \"T1001\", \"refundTime\": \"20240102\"}}";
    private MerchantServer server;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The dialog checks the typed password against merchant_pwd; a wrong one sends no request.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_pwd", "pass123");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_id", "M9");
    }

    @After
    public void tearDown() {
        // Stops the server the test started.
        server.stop();
    }

    private static Intent refund() {
        // type 10 opens the scanner in refund mode.
        return new Intent(RuntimeEnvironment.getApplication(), ZXingActivity.class).putExtra("type", "10");
    }

    /** What the camera sees: the QR code of text. */
    private static Bitmap qrCode(String text) throws Exception {
        // Encodes the text as a 200 by 200 module matrix. Each set module becomes a black pixel
        // and every other one white, so pixels[y * 200 + x] matches matrix.get(x, y); for example
        // x 3, y 1 lands at index 203.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                pixels[y * 200 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, 200, 0, 0, 200, 200);
        return bitmap;
    }

    /** Types the password into the shown dialog and confirms; the dialog takes one confirm a second. */
    private static Dialog confirm(String password) throws InterruptedException {
        // Sleeping 1001 ms keeps just over a second between two confirms, which the dialog
        // requires. The latest dialog is then the password dialog.
        Thread.sleep(1001);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    @Test
    public void aScannedCodeIsRefundedAfterTheRightPasswordAndOpensTheOrder() throws Exception {
        // $sequence gives the first refund request the code 01 answer with its message and the
        // second request the success answer.
        server = StandIn.start("{\"" + REFUND + "\": {\"$sequence\": [{\"code\": \"01\", \"message\": \"该订单已退款\"}, " + REFUNDED + "]}}");
        ZXingActivity scanner = Robolectric.buildActivity(ZXingActivity.class, refund()).setup().get();
        // The scanner is spotting as soon as it is set up. A decoded code stops it and brings up
        // the password dialog.
        assertTrue(scanner.mZXingView.isSpotting());

        scanner.mZXingView.decodeQRCode(qrCode("T1001"));
        assertFalse(scanner.mZXingView.isSpotting());
        // A wrong password shows the tip inside the dialog and sends no request.
        Dialog dialog = confirm("wrong");
        assertEquals("密码不正确", ((TextView) dialog.findViewById(R.id.password_tip)).getText().toString());
        assertTrue(server.requests().isEmpty());

        // The server refuses: its message, and the scanner reads again five seconds later.
        confirm("pass123");
        // The server's message is shown as a toast, and the dialog is closed.
        StandIn.until(() -> "该订单已退款".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(scanner.mZXingView.isSpotting());

        // A second scan of the same code is refunded. The body carries the code as transactionId,
        // and the scanner finishes and opens the order with the answer's order number and time.
        scanner.mZXingView.decodeQRCode(qrCode("T1001"));
        confirm("pass123");
        StandIn.until(scanner::isFinishing);
        assertEquals("T1001", new JSONObject(server.last(REFUND).body).getString("transactionId"));
        Intent order = shadowOf(scanner).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("T1001", order.getStringExtra("orderId"));
        assertEquals("20240102", order.getStringExtra("date"));
    }

    @Test
    public void manualEntryRefundsATypedNumber() throws Exception {
        server = StandIn.start("{\"" + REFUND + "\": " + REFUNDED + "}");
        ZXingActivity scanner = Robolectric.buildActivity(ZXingActivity.class, refund()).setup().get();
        // header_right2 is the manual entry button shown in refund mode. It starts
        // ToolsInputActivity and finishes the scanner.
        TextView handInput = scanner.findViewById(R.id.header_right2);
        assertEquals(View.VISIBLE, handInput.getVisibility());
        handInput.performClick();
        Intent typed = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ToolsInputActivity.class.getName(), typed.getComponent().getClassName());
        assertTrue(scanner.isFinishing());

        ToolsInputActivity input = Robolectric.buildActivity(ToolsInputActivity.class, typed).setup().get();
        // The input screen is titled for a refund number. Confirming an empty field shows a toast
        // and opens no password dialog.
        assertEquals("退款单号", ((TextView) input.findViewById(R.id.header_title)).getText().toString());
        input.srue.performClick();
        assertEquals("请先输入订单号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A typed number goes through the same password dialog and refund request as a scanned
        // one. The input screen then finishes and opens the order.
        input.inputNumber.setText("T1001");
        input.srue.performClick();
        confirm("pass123");
        StandIn.until(input::isFinishing);
        assertEquals("T1001", new JSONObject(server.last(REFUND).body).getString("transactionId"));
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(input).getNextStartedActivity().getComponent().getClassName());
    }
}
