/*
 * Runs a QR scanner and routes each decoded text by the "type" intent extra. For type "10" it asks
 * for a password and compares it with one stored in shared preferences. On a match it sends a
 * refund request and decrypts and parses the JSON reply, then either opens the order details or
 * shows the server message. For type "1" it hands the text to the smart-device binding screen, and
 * types "1", "5" and "10" also get a header button for manual input. After a failed refund the
 * dialog is dismissed and the scanner view's f() is posted five seconds later.
 */
package com.zj.drarira.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.income.OrderDetailActivity;
import com.zj.drarira.activity.yore.YoreBindSmartDeviceActivity;
import com.zj.drarira.base.Base3Activity;
import com.zj.drarira.model.RefundModel;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.PasswordDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫一扫
 */
public class ZXingActivity extends Base3Activity implements QRCodeView.Delegate {

    /**
     * The shared header view header_right2, shown and given a click handler only when type is 1, 5
     * or 10.
     */
    TextView handInputButton;
    /**
     * Created anew for each refund scan in showPasswordDialog; the refund response handlers
     * dismiss it and expect it to exist.
     */
    PasswordDialog scanDialog;
    /**
     * Taken from the intent in init and compared with equals there and in onScanQRCodeSuccess, so
     * the extra must be present.
     */
    String type;

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zxing_code_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.tools_scan_title;
    }

    @Override
    protected int getRightResId() {
        return 0;
    }

    @Override
    protected int getRight2ResId() {
        return 0;
    }

    /**
     * Filled by ZXingActivity_ViewBinding from R.id.zxingview before init uses it.
     */
    @BindView(R.id.zxingview)
    ZXingView mZXingView;

    /**
     * Time of the last accepted password confirm click, shared by every dialog this activity
     * opens; starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;

    @Override
    protected void init() {
        handInputButton = (TextView) findViewById(R.id.header_right2);

        // The result comes back in onRequestPermissionsResult under the same request code.
        CommonUtil.isCameraPermission(this, REQUEST_CAMERA_PERMISSINO);

        type = getIntent().getStringExtra("type");

        // The manual screen gets the same type, and this activity finishes so going back does not
        // return to the scanner.
        if (type.equals("1") || type.equals("5") || type.equals("10")) {
            handInputButton.setVisibility(View.VISIBLE);
            handInputButton.setText(R.string.hand_input);
            handInputButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ZXingActivity.this, ToolsInputActivity.class)
                            .putExtra("type", type));
                    finish();
                }
            });
        }

        // The delegate is set before the view's d() and i(), so scan and brightness callbacks
        // arrive here from the start.
        mZXingView.setDelegate(this);
        mZXingView.d();
        mZXingView.i();
    }

    @Override
    protected void onStop() {
        // Paired with onRestart, which repeats the d() and i() calls made in init.
        mZXingView.e();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mZXingView.d();
        mZXingView.i();
    }

    @Override
    protected void onDestroy() {
        // j() runs before super.onDestroy while the bound view is still referenced.
        mZXingView.j();
        super.onDestroy();
    }

    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // 200 ms of vibration as feedback that a code was decoded.
        vibrator.vibrate(200);
    }

    /**
     * Passed to isCameraPermission in init and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_PERMISSINO = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSINO) {
            // Only an explicit denial shows a toast; an empty result array is ignored.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                CommonUtil.showToastMessage(this, "相机权限被拒绝");
            }
        }
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtil.log("result!!" + result);
        vibrate2();
        LogUtil.log("扫二维码 当前type：" + type);
        // Type "10" goes to the refund password and type "1" goes to device binding; any other
        // type, such as "5", is logged and nothing more happens.
        if (type.equals("10")) {//退款
            showPasswordDialog(result);
        } else if (type.equals("1")) {
            LogUtil.log("跳到 旧的 绑定智能设备 界面 222");
            startActivity(new Intent(ZXingActivity.this, YoreBindSmartDeviceActivity.class)
                    .putExtra("ids", result).putExtra("type", type));
            finish();
        }
    }

    /**
     * code1 is the scanned text, later sent as the order identifier for the refund.
     */
    public void showPasswordDialog(final String code1) {
        scanDialog = PasswordDialog.create(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long onClickTime = System.currentTimeMillis();
                // Clicks within 1000 ms of the last accepted one are ignored. For example, clicks
                // at 10000, 10600 and 11200 ms: the second is dropped (600) and the third passes
                // (1200 after 10000). An empty-password click still counts as accepted.
                if (onClickTime - lastClickTime > 1000) {
                    lastClickTime = onClickTime;
                    String password = scanDialog.getPassword();
                    if (StringUtil.isEmpty(password)) {
                        scanDialog.showTip("密码不能为空", 0);
                    } else {
                        //验证密码
                        verifyPasswordAndRefund(code1, password);
                    }
                }
            }
        });
        scanDialog.show();
    }

    /**
     * Posts the scanner view's f() after 5000 ms on the calling thread's looper, with the same
     * delay the refund failure paths use inline.
     */
    public void restartScanDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mZXingView.f();
            }
        }, 5000);
    }

    /*当点击退款时，验证密码*/
    public void verifyPasswordAndRefund(String outTrade, String password) {
        LogUtil.log("扫码退款 输入密码");
        //获取保存在本地的密码
        String oldPwd = SharedPrefsUtil.getPrefString(this, "user_info", MODE_PRIVATE, "merchant_pwd", null);
        LogUtil.log("存本地的 密码已读取");
        if (password.equals(oldPwd)) {
            //匹配  退款
            showLoading();
            // The dialog stays open while the request runs; the response handlers dismiss it.
            requestRefund(outTrade);
        } else {
            //提示密码输入错误
            scanDialog.showTip("密码不正确", 0);
        }
    }


    private void requestRefund(String outTrade) {
        showLoading();
        MerchantApi.refundOrder(this, outTrade, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseString) {
                dismissLoading();
                if (responseString != null && responseString != null) {
                    try {
                        // The bytes are decoded with the platform default charset.
                        String res = new String(responseString);
                        try {
                            // If decryption throws, the trace is printed and the text goes on to
                            // JSON parsing unchanged.
                            res = CryptoUtil.decrypt(res, "RESPONSE_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("扫码退款 scanrefund~~~333" + res);
                        // Unparsable text jumps to the JSONException catch, which shows the
                        // generic failure toast.
                        JSONObject json = new JSONObject(res);
                        if (json.has("code")) {/*code00：成功*/
                            // On code "00" the "data" object becomes a RefundModel, whose trade
                            // number and refund time go to the details screen as "orderId" and
                            // "date".
                            if (json.getString("code").equals("00")) {
                                scanDialog.dismiss();
                                RefundModel refundModel = JSON.parseObject(json.getString("data"), RefundModel.class);
                                Intent intent1 = new Intent(ZXingActivity.this, OrderDetailActivity.class);
                                intent1.putExtra("orderId", refundModel.getOutTradeNo()).putExtra("date", refundModel.getRefundTime());
                                startActivity(intent1);
                                //成功后，立即跳转  交易详情
                                finish();
                            } else {//退款失败
                                //判断哪种提示语
                                if (json.has("message") || json.has("msg")) {
                                    // "message" wins over "msg" when both exist; if neither
                                    // exists, nothing is shown and the dialog stays open.
                                    if (json.has("message")) {
                                        LogUtil.log("扫码退款 有message:" + json.getString("message"));
                                        CommonUtil.showToastMessage(ZXingActivity.this, json.getString("message"));
                                    } else {
                                        LogUtil.log("扫码退款 有msg:" + json.getString("msg"));
                                        CommonUtil.showToastMessage(ZXingActivity.this, json.getString("msg"));
                                    }

                                    //隐藏对话框   ，一段时间 回复扫一扫
                                    scanDialog.dismiss();
                                    // Calls the scanner view's f() five seconds after the failure,
                                    // the same as the other failure paths.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mZXingView.f();
                                        }
                                    }, 5000);
                                }
                            }
                        } else if (json.has("message") || json.has("msg")) {
                            // A reply with no "code" key is handled like a failed code, shown the
                            // same way.
                            if (json.has("message")) {
                                LogUtil.log("扫码退款 有message:" + json.getString("message"));
                                CommonUtil.showToastMessage(ZXingActivity.this, json.getString("message"));
                            } else {
                                LogUtil.log("扫码退款 有msg:" + json.getString("msg"));
                                CommonUtil.showToastMessage(ZXingActivity.this, json.getString("msg"));
                            }

                            //隐藏对话框   ，一段时间 回复扫一扫
                            scanDialog.dismiss();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mZXingView.f();
                                }
                            }, 5000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure is reported with the same toast as a network failure.
                        CommonUtil.showToastMessage(ZXingActivity.this, "请求失败，请稍后重试");
                        scanDialog.dismiss();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mZXingView.f();
                            }
                        }, 5000);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseString, Throwable throwable) {
                // A transport or HTTP error shows a toast, clears the loading view and the dialog,
                // and schedules f() five seconds later.
                CommonUtil.showToastMessage(ZXingActivity.this, "请求失败，请稍后重试");
                //取消加载提示
                dismissLoading();
                //隐藏对话框   ，一段时间 回复扫一扫
                scanDialog.dismiss();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mZXingView.f();
                    }
                }, 5000);
            }
        });
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The leading newline puts the warning on its own line under the existing tip.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            // The contains check keeps repeated dark callbacks from appending the warning again.
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts from the warning onward, e.g. "Align the code\n环境过暗，请打开闪光灯" becomes "Align
                // the code"; any text after the warning is dropped too.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only a toast is shown; the activity stays open.
        CommonUtil.showToastMessage(this, "打开相机出错");
    }
}
