package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Stand-in for the BGA QRCode library's scanner view (cn.bingoogolapple:bga-qrcode-zxing), which no
 * registry here serves. The camera is the device: this view has no preview of its own; a frame the
 * camera shows is handed to decodeQRCode(Bitmap), decoded with zxing core, and the text goes to the
 * delegate as the library does. The library's obfuscated members keep the names the app calls:
 * d() starts the camera, i() starts spotting and shows the scan box, f() starts spotting again,
 * e() stops the camera and j() releases the view.
 */
public class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private boolean cameraOpen;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** startCamera */
    public void d() {
        cameraOpen = true;
    }

    /** stopCamera: spotting ends with it. */
    public void e() {
        spotting = false;
        cameraOpen = false;
    }

    /** startSpot: opens the camera if needed and decodes the frames it shows. */
    public void f() {
        if (!cameraOpen) {
            d();
        }
        spotting = true;
    }

    /** startSpotAndShowRect */
    public void i() {
        f();
        scanBoxView.setVisibility(VISIBLE);
    }

    /** onDestroy */
    public void j() {
        e();
        delegate = null;
    }

    /** Whether frames are being decoded now. */
    public boolean isSpotting() {
        return spotting;
    }

    /**
     * Decodes a picture; while spotting a camera frame is one such picture. The delegate gets the
     * text, or null when no code is read. Like the library, spotting pauses after a code is read
     * until f() starts it again.
     */
    public void decodeQRCode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        String text = null;
        try {
            text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            // no code in this picture
        }
        if (text != null) {
            spotting = false;
        }
        if (delegate != null) {
            delegate.onScanQRCodeSuccess(text);
        }
    }
}
