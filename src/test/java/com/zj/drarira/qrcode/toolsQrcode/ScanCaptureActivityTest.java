/*
 * Runs the QR scanner screen for several scan types and checks where a read code leads. Most tests
 * skip the camera and call handleDecode with a built Result. showToCamera instead draws a QR code
 * into an NV21 frame of the camera's preview size and passes it through the shadow camera's
 * preview callback, so decoding runs end to end. The type extra given when the screen opens
 * selects the outcome: binding a device for 5, a refund request for 10, returning the text to the
 * caller for 2. The media player is set up before each test so that any sound reports a 200 ms
 * length.
 */
package com.zj.drarira.qrcode.toolsQrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarira.R;
import com.drarira.StandIn;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zj.drarira.activity.ToolsInputActivity;
import com.zj.drarira.activity.income.OrderDetailActivity;
import com.zj.drarira.activity.yore.YoreBindSmartDeviceActivity;
import com.zj.drarira.qrcode.camera.CameraManager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The camera scanner: what a code read for each scan type leads to, and manual entry. */
@RunWith(RobolectricTestRunner.class)
public class ScanCaptureActivityTest {

    /** The device plays the beep (any sound is 200 ms long). */
    @Before
    public void setUp() {
        beepPlays();
    }

    private static void beepPlays() {
        // Every data source reports a 200 ms length with no preparation delay, whatever sound is
        // asked for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    private static ScanCaptureActivity open(String type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ScanCaptureActivity.class).putExtra("type", type);
        // The type extra is the only input the screen is given here.
        return Robolectric.buildActivity(ScanCaptureActivity.class, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents with no component are skipped, so only started screens are returned, or null
        // once none is left.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** A preview frame (NV21, as the camera gives it) showing a QR code of text. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // The code is rendered into a 160 by 160 bit matrix, which the loops below centre in the
        // frame.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 160, 160);
        // NV21 holds a full-size Y plane followed by a half-size chroma plane, hence
        // width*height*3/2 bytes; only the Y plane is drawn and the chroma bytes stay zero.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Offsets centre the code: with a 640-pixel-wide preview, (640 - 160) / 2 = 240,
                // so cx is 0 at x = 240.
                int cx = x - (width - 160) / 2;
                int cy = y - (height - 160) / 2;
                boolean dark = cx >= 0 && cy >= 0 && cx < 160 && cy < 160 && code.get(cx, cy);
                // Dark modules get Y 0 and every other pixel Y 255, giving full contrast.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    /** Opens the scanner and shows a QR code of text to its camera; returns the screen it opens then. */
    public static Intent showToCamera(Intent open, String text) throws Exception {
        // Repeated here because showToCamera is public and may be called from a class without this
        // setUp.
        beepPlays();
        ScanCaptureActivity scanner = Robolectric.buildActivity(ScanCaptureActivity.class, open).setup().get();
        SurfaceView surface = scanner.findViewById(R.id.surfaceview);
        // surfaceCreated is called directly because no real surface comes up; the camera it leaves
        // in CameraManager's private field is then read by reflection.
        scanner.surfaceCreated(surface.getHolder());
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner.getCameraManager());
        // The frame must match the preview size the camera was configured with.
        Camera.Size size = camera.getParameters().getPreviewSize();

        shadowOf(camera).invokePreviewCallback(frameShowing(text, size.width, size.height));
        // A decoded code ends with the scanner finishing, which the wait detects.
        StandIn.until(() -> scanner.isFinishing());
        return next(scanner);
    }

    @Test
    public void aCodeSeenByTheCameraOpensTheDeviceBinding() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = showToCamera(new Intent(app, ScanCaptureActivity.class).putExtra("type", "5"), "SN-0042");
        assertEquals(YoreBindSmartDeviceActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("SN-0042", bind.getStringExtra("ids"));
        assertEquals("5", bind.getStringExtra("type"));
    }

    @Test
    public void aScannedOrderOfType10IsRefundedAndItsDetailOpens() throws Exception {
        // The refund endpoint refuses the first request and accepts the second, returning an order
        // number and refund time.
        MerchantServer server = StandIn.start("{\"/tool/pay/order/appRefund\": {\"$sequence\": ["
                + "{\"code\": \"01\", \"message\": \"该订单不可退款\"},"
                + "{\"code\": \"00\", \"data\": {\"outTradeNo\": \"O-88\", \"refundTime\": \"20240502093000\"}}]}}");
        try {
            ScanCaptureActivity scanner = open("10");
            scanner.handleDecode(new Result("T-88", null, null, BarcodeFormat.QR_CODE), null);
            StandIn.until(() -> "该订单不可退款".equals(ShadowToast.getTextOfLatestToast()));
            // After the refusal the scanner stays open and starts nothing, so the same code can be
            // tried again.
            assertFalse(scanner.isFinishing());
            assertNull(next(scanner));

            scanner.handleDecode(new Result("T-88", null, null, BarcodeFormat.QR_CODE), null);
            StandIn.until(() -> scanner.isFinishing());
            // The scanned text goes out as transactionId in the JSON body; the reply's outTradeNo
            // and refundTime become the detail screen's orderId and date.
            assertEquals("T-88", JSON.parseObject(server.last("/tool/pay/order/appRefund").body).getString("transactionId"));
            Intent detail = next(scanner);
            assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("O-88", detail.getStringExtra("orderId"));
            assertEquals("20240502093000", detail.getStringExtra("date"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aCodeOfType2GoesBackToTheCaller() {
        ScanCaptureActivity scanner = open("2");
        // Type 2 hides the manual-entry button.
        assertEquals(View.GONE, scanner.findViewById(R.id.header_right2).getVisibility());
        // The text is handed back unchanged as the data extra with RESULT_OK, and the scanner
        // finishes.
        scanner.handleDecode(new Result("https://shop.example/p/1", null, null, BarcodeFormat.QR_CODE), null);
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("https://shop.example/p/1", shadowOf(scanner).getResultIntent().getStringExtra("data"));
    }

    @Test
    public void manualEntrySwitchesToTypingTheNumber() {
        ScanCaptureActivity scanner = open("10");
        TextView manual = scanner.findViewById(R.id.header_right2);
        // Type 10 shows the manual-entry button; a tap opens ToolsInputActivity with the same type
        // and closes the scanner.
        assertEquals(View.VISIBLE, manual.getVisibility());
        assertEquals("手动输入", manual.getText().toString());
        manual.performClick();
        Intent input = next(scanner);
        assertEquals(ToolsInputActivity.class.getName(), input.getComponent().getClassName());
        assertEquals("10", input.getStringExtra("type"));
        assertTrue(scanner.isFinishing());
    }
}
