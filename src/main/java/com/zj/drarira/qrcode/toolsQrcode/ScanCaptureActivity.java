/*
 * Scans codes with the camera and routes the decoded text according to the "type" extra the
 * activity was started with. Each onResume builds a fresh CameraManager and opens the camera at
 * once if the preview surface already exists; otherwise it waits for surfaceCreated. startCamera
 * then creates the capture handler, and the public getters expose the camera manager, viewfinder
 * and handler to other code. handleDecode beeps, vibrates and then binds a device, looks up a
 * refund order or returns the text to the caller. onPause quits the handler and closes the camera,
 * so every resume starts again from scratch.
 */
package com.zj.drarira.qrcode.toolsQrcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.yore.YoreBindSmartDeviceActivity;
import com.zj.drarira.activity.ToolsInputActivity;
import com.zj.drarira.activity.income.OrderDetailActivity;
import com.zj.drarira.model.RefundModel;
import com.zj.drarira.qrcode.camera.CameraManager;
import com.zj.drarira.qrcode.decoding.InactivityTimer;
import com.zj.drarira.qrcode.view.ViewfinderView;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Initial the camera
 *
 */
public class ScanCaptureActivity extends Activity implements SurfaceHolder.Callback {

    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it to decide between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    /**
     * Recomputed on every resume from the ringer mode, while vibrate is always set back to true.
     */
    private boolean playBeep;
    private boolean vibrate;
    private ImageView backImage;
    /**
     * Replaced on every onResume and closed in onPause, so one instance lives for one resumed
     * period.
     */
    CameraManager cameraManager;
    /**
     * Stays null until the camera opens successfully; it is nulled in onPause so that the next
     * startCamera builds a new one.
     */
    private ScanCaptureActivityHandler captureHandler;
    private ViewfinderView viewfinderView;
    private SurfaceView surfaceView;
    /**
     * Both this and characterSet are reset to null in onResume and passed unchanged to the
     * handler.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    String scanType;
    TextView handInputButton;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题栏
        setContentView(R.layout.activity_scan_capture);
        //请求相机权限
        CommonUtil.isCameraPermission(this, 1);

        // The starting intent must carry a "type" extra, since equals is called on it directly
        // here and in handleDecode.
        scanType = getIntent().getStringExtra("type");
        handInputButton = (TextView) findViewById(R.id.header_right2);
        // Manual entry is offered only for types 1, 5 and 10. It passes the same type on to
        // ToolsInputActivity and finishes, so pressing back there does not return to the scanner.
        if(scanType.equals("1")||scanType.equals("5")||scanType.equals("10")){
            handInputButton.setVisibility(View.VISIBLE);
            handInputButton.setText(R.string.hand_input);
            handInputButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ScanCaptureActivity.this, ToolsInputActivity.class).putExtra("type", scanType));
                    finish();
                }
            });
        }
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinderview);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);

        backImage = (ImageView) findViewById(R.id.header_left);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Keeps the display awake while the preview runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(ScanCaptureActivity.this);
        Handler handler = new Handler();

        IntentFilter itf = new IntentFilter();
        itf.addAction("action.finish.loan.capture");
        // Only broadcasters holding the given permission can finish this screen through the
        // receiver, which is unregistered in onDestroy.
        registerReceiver(finishReceiver, itf, "com.android.permission.RECV_ZJKJ", null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 matches the one passed to isCameraPermission in onCreate. A first result
        // other than 0 (granted) shows a toast saying camera permission was denied, and the screen
        // stays open.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] != 0) {
            CommonUtil.showToastMessage(this, "相机权限被拒绝");
        }
    }

    private int portraitOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    @Override
    protected void onResume() {
        super.onResume();
        if (this.getRequestedOrientation() != portraitOrientation) {
            this.setRequestedOrientation(portraitOrientation);
        }

        // A new manager is needed because onPause closed the previous one; the viewfinder is given
        // the same instance so both work on one camera.
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface outlived the pause, surfaceCreated will not fire again, so the camera
        // is opened here; otherwise the callback is registered and surfaceCreated opens it.
        if (hasSurface) {
            startCamera(surfaceHolder);
        } else {
           
            surfaceHolder.addCallback(this);
            // Push-buffer surfaces are required for camera preview on older Android versions and
            // are ignored on newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // In silent or vibrate mode no beep plays. For example, with the ringer set to vibrate,
        // playBeep becomes false, initBeepSound creates no player, and a decode only vibrates.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler is stopped before the camera is closed, and nulling it lets startCamera
        // create a new one on the next resume.
        if (captureHandler != null) {
            captureHandler.quit();
            captureHandler = null;
        }
        cameraManager.close();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
        unregisterReceiver(finishReceiver);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (mediaPlayer != null) {
            // The player persists across pauses and is released only here.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * If opening fails with an IOException or RuntimeException, the method returns without
     * creating a handler, so nothing is decoded until the next resume.
     */
    private void startCamera(SurfaceHolder surfaceHolder) {
        try {
            cameraManager.open(surfaceHolder);
        } catch (IOException e) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // An existing handler is kept rather than replaced.
        if (captureHandler == null) {
            captureHandler = new ScanCaptureActivityHandler(ScanCaptureActivity.this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            startCamera(holder);
        }
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; closing the camera is left to onPause.
        hasSurface = false;
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) {
    }
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getCaptureHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Types 1 and 5 both send the decoded text as "ids", with the type, to
     * YoreBindSmartDeviceActivity and then finish. Type 10 stays open until the refund query
     * answers. Type 2 returns the text as "data" with RESULT_OK to the caller. Any other type only
     * beeps and vibrates.
     */
    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        if (scanType.equals("5")) {
            startActivity(new Intent(ScanCaptureActivity.this, YoreBindSmartDeviceActivity.class).putExtra("ids",obj.getText()).putExtra("type", scanType));
            finish();
        } else if (scanType.equals("1")) {
            startActivity(new Intent(ScanCaptureActivity.this, YoreBindSmartDeviceActivity.class).putExtra("ids",obj.getText()).putExtra("type", scanType));
            finish();
        } else if(scanType.equals("10")) {
            queryRefundOrder(obj.getText());
        }
        else if (scanType.equals("2")) {
            LogUtil.log("@@@@");
            Intent intent = new Intent();
            intent.putExtra("data", obj.getText());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The response body is decrypted first. If decryption throws, the raw text is parsed instead.
     * Code "00" opens the order detail with its trade number and refund time. Otherwise the server's
     * message (or msg) is shown, and the scanner stays open. A network failure is ignored.
     */
    private void queryRefundOrder(String orderNo) {
        MerchantApi.refundOrder(this, orderNo, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (null != responseBody) {
                    if (null != responseBody) {
                        // The bytes are decoded with the platform default charset.
                        String result = new String(responseBody);
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_DECRYPT_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("scanrefund~~~222"+result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing "code" key makes getString throw JSONException, which ends
                            // in the catch and shows a generic "request failed, please retry
                            // later" toast.
                            if (jsonObject.getString("code").equals("00")) {
                                RefundModel model = JSON.parseObject(jsonObject.getString("data"), RefundModel.class);
                                Intent refund = new Intent(ScanCaptureActivity.this, OrderDetailActivity.class);
                                // OrderDetailActivity receives the trade number as "orderId" and
                                // the refund time as "date".
                                refund.putExtra("orderId", model.getOutTradeNo()).putExtra("date",model.getRefundTime());
                                startActivity(refund);
                                finish();
                            }else {

                                // If the response has neither "message" nor "msg", getString
                                // throws and the generic retry toast appears instead.
                                if (jsonObject.has("message")){
                                    CommonUtil.showToastMessage(ScanCaptureActivity.this,jsonObject.getString("message"));
                                }else {
                                    CommonUtil.showToastMessage(ScanCaptureActivity.this,jsonObject.getString("msg"));
                                }
                            }
                                
                        } catch (JSONException e) {
                            e.printStackTrace();
                            CommonUtil.showToastMessage(ScanCaptureActivity.this, "请求失败，请稍后重试");
                        }

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Runs on every resume but builds a player only while none exists. If the asset cannot be
     * opened, mediaPlayer stays null and playBeepAndVibrate skips the sound.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            try {
                AssetFileDescriptor file = getAssets().openFd("qrbeep.ogg");
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                // Plays at one tenth volume on both channels.
                mediaPlayer.setVolume(0.1f, 0.1f);
                // Preparing synchronously lets start() play immediately when a code is decoded.
                mediaPlayer.prepare();

            } catch (IOException exception) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * The vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;

    private void playBeepAndVibrate() {
        // Both conditions are needed, because playBeep can be true while the player failed to
        // load.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION);
        }
    }

    private ProgressDialog progressDialog;
    /**
     * Finishes this activity on the "action.finish.loan.capture" broadcast registered in onCreate.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ScanCaptureActivity.this.finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back reports RESULT_CANCELED, so a type 2 caller receives no data.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else if ((keyCode == KeyEvent.KEYCODE_FOCUS) || (keyCode == KeyEvent.KEYCODE_CAMERA)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding after each play lets the next start() replay the beep from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

}
