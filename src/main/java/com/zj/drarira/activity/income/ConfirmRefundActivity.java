/*
 * Collects a refund for one order and sends it through MerchantApi.refundOrder. initViews reads
 * the order from the intent, shows its ids and paid amount, and prefills the amount field with
 * that sum. The refund button runs refund(), which checks the inputs, shows the loading view and
 * posts the request. The request's handler always dismisses the loading view before acting on the
 * answer.
 */
package com.zj.drarira.activity.income;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.OrderModel;
import com.zj.drarira.model.RefundModel;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认退款: the order (Serializable extra "orderModel"), the amount to refund (the paid amount to
 * begin with) and the refund password. The refund request's answer {code "00", data
 * RefundModel} opens RefundResultActivity; any other code shows its message.
 */
public class ConfirmRefundActivity extends BaseActivity {
    private OrderModel orderModel;
    private EditText amount;
    private EditText password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_refund;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.confirm_refund;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        // The extra must be present, because its ids and amount are read right away.
        orderModel = (OrderModel) getIntent().getSerializableExtra("orderModel");
        ((TextView) findViewById(R.id.pay_id)).setText(orderModel.getIds());
        ((TextView) findViewById(R.id.pay_money)).setText("￥" + StringUtil.formatMoney(orderModel.getReal_order_amt()));
        amount = (EditText) findViewById(R.id.refund_amount);
        password = (EditText) findViewById(R.id.refund_password);
        amount.setText(StringUtil.formatMoney(orderModel.getReal_order_amt()));
        findViewById(R.id.btn_refund).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refund();
            }
        });
    }

    private void refund() {
        String money = amount.getText().toString().trim();
        // The password is sent as typed, without trimming, unlike the amount.
        String pwd = password.getText().toString();
        // An amount that reads as zero or below stops here; for example, "0.00" gives 0 and shows
        // the prompt.
        if (StringUtil.toDouble(money) <= 0) {
            showToast("请输入退款金额");
            return;
        }
        if (StringUtil.isEmpty(pwd)) {
            showToast("请输入退款密码");
            return;
        }
        showLoading();
        // The operator's login id comes from the user_info preferences and is sent along with the
        // order's ids and date.
        String loginId = SharedPrefsUtil.getPrefString(this, "user_info", 0, "ids", null);
        MerchantApi.refundOrder(this, money, orderModel.getIds(), loginId, pwd, orderModel.getOrder_date(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoading();
                String result = new String(responseBody);
                try {
                    // If decryption throws, result keeps the raw body and is parsed as it came.
                    result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // Only code "00" counts as success; any other code shows the server's message,
                    // or 退款失败 when the answer has none.
                    if ("00".equals(json.optString("code"))) {
                        // getString throws JSONException when data is missing; that lands in the
                        // catch below and shows the generic failure.
                        RefundModel refundModel = JSON.parseObject(json.getString("data"), RefundModel.class);
                        startActivity(new Intent(ConfirmRefundActivity.this, RefundResultActivity.class)
                                .putExtra("refundModel", refundModel));
                        // Finishing means that going back from the result screen does not return
                        // to this form.
                        finish();
                    } else {
                        showToast(json.optString("message", "退款失败"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("请求失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoading();
                // Transport failures and HTTP error replies end here with the same message as an
                // unreadable answer.
                showToast("请求失败，请稍后重试");
            }
        });
    }
}
