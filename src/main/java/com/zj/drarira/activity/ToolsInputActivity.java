/*
 * Lets the user type a number and acts on it according to the "type" extra. For "10" the text is a
 * refund order number. The user must enter a password, which is compared with the one saved in
 * shared preferences, and then a refund request is sent. For any other type the trimmed text is
 * passed on as a device ID to the device-binding screen. The refund flow runs click →
 * showPasswordDialog → verifyPasswordAndRefund → requestRefund, and on success opens
 * OrderDetailActivity. The passwordDialog field is shared along that chain, so the dialog must be
 * created before verification, and both response handlers close it.
 */
package com.zj.drarira.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.income.OrderDetailActivity;
import com.zj.drarira.activity.yore.YoreBindSmartDeviceActivity;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.RefundModel;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.PasswordDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolsInputActivity extends BaseActivity {

    @BindView(R.id.input_tools_number)
    EditText inputNumber;

    @BindView(R.id.sure)
    TextView srue;

    /**
     * Holds the "type" extra: "10" selects refund mode, "5" only changes the hint, and every other
     * value takes the device path on click.
     */
    String type;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_input_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.input_tools;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews() {
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
            // Only "10" changes the title as well as the hint; "5" still follows the device branch
            // when the button is pressed.
            if (type.equals("10")) {
                setHeaderTitle("退款单号");
                inputNumber.setHint("请输入退款单号");
            }
            if (type.equals("5")) {
                inputNumber.setHint("输入智能设备的ID可进行签到");
            }

        }
        srue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("10")) {
                    // The emptiness check uses the trimmed text, but the untrimmed text is what
                    // reaches the password dialog and the refund request.
                    if (StringUtil.isEmpty(inputNumber.getText().toString().trim())) {
                        showToast("请先输入订单号");
                        return;
                    }
                    showPasswordDialog(inputNumber.getText().toString());
                } else {
                    if (!StringUtil.isEmpty(inputNumber.getText().toString().trim())) {
                        LogUtil.log("跳到 旧的 绑定智能设备 界面 111");
                        // The trimmed ID and the current type are forwarded, then this screen
                        // finishes, so Back skips it.
                        startActivity(new Intent(ToolsInputActivity.this, YoreBindSmartDeviceActivity.class).putExtra("ids", inputNumber.getText().toString().trim()).putExtra("type", type));
                        finish();
                    } else {
                        showToast("请先输入设备号");
                    }
                }
            }
        });
    }

    /**
     * 退款按钮 输入密码对话框
     */
    PasswordDialog passwordDialog;

    /**
     * A new dialog is built on each call and stored in passwordDialog; the confirm listener reads
     * the password back through that same field.
     */
    public void showPasswordDialog(final String orderNo) {
        passwordDialog = PasswordDialog.create(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // Clicks within 1000 ms of the last accepted one are dropped and do not move
                // lastClickTime. For example, if a click is accepted at t=5000, one at 5600 is
                // ignored and one at 6200 is accepted.
                if (currentTimeMillis - lastClickTime > 1000) {// 防抖动
                    lastClickTime = currentTimeMillis;
                    String pwd = passwordDialog.getPassword();
                    if (!StringUtil.isEmpty(pwd)) {
                        verifyPasswordAndRefund(orderNo, pwd);// 验证密码
                    } else {
                        passwordDialog.showTip("密码不能为空", 0);
                    }
                }
            }
        });
        passwordDialog.show();
    }

    private long lastClickTime = 0;// 上一次点击的时间


    public void verifyPasswordAndRefund(String orderNo, String pwd) {

        // The stored password defaults to null; pwd is non-empty here, so a missing preference
        // makes equals false and shows the wrong-password tip.
        String typePwd = SharedPrefsUtil.getPrefString(this, "user_info",
                Context.MODE_PRIVATE, "merchant_pwd", null);

        if (pwd.equals(typePwd)) {
            // 退款
            showLoading();
            // The loading indicator is shown first, and both response handlers dismiss it.
            requestRefund(orderNo);
        } else {
            passwordDialog.showTip("密码不正确", 0);
        }
    }

    /**
     * 退款请求
     */
    private void requestRefund(String orderNo) {
        MerchantApi.refundOrder(this, orderNo, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                // The dialog is closed before parsing, whatever the response says.
                passwordDialog.dismiss();

                if (bytes != null) {
                    if (bytes != null) {
                        try {
                            String json = new String(bytes);
                            try {
                                // If decryption throws, json keeps the raw body and parsing
                                // continues on it.
                                json = CryptoUtil.decrypt(json, "YOUR_DECRYPT_KEY");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("scanrefund~~~111" + json);
                            JSONObject jo = new JSONObject(json);
                            // Code "00" means success. Its "data" object is mapped by fastjson to
                            // RefundModel, whose trade number and refund time open the detail
                            // screen.
                            if (jo.getString("code").equals("00")) {
                                RefundModel refundModel = JSON.parseObject(jo.getString("data"),
                                        RefundModel.class);
                                Intent intent = new Intent(ToolsInputActivity.this,
                                        OrderDetailActivity.class);
                                intent.putExtra("orderId",
                                        refundModel.getOutTradeNo()).putExtra("date", refundModel.getRefundTime());
                                startActivity(intent);
                                finish();
                            } else {
                                // The error text comes from "message" if present, otherwise "msg".
                                // If neither key exists, getString throws, and the catch below
                                // shows the generic toast.
                                if (jo.has("message")) {
                                    showToast(jo.getString("message"));
                                } else {
                                    showToast(jo.getString("msg"));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("请求失败，请稍后重试");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes,
                                  Throwable throwable) {
                // On failure only the loading view and dialog are closed; no message is shown.
                dismissLoading();
                passwordDialog.dismiss();
            }
        });
    }

}
