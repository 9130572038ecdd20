package com.zj.drarira.qrcode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.activity.scanpay.QrCodeStateActivity;
import com.zj.drarira.base.BaseActivity;

/**
 * The collection step after the amount: it shows the amount ("money") and opens the payment QR
 * of a channel, QrCodeStateActivity with "type" (WeChat, zhiFB or unionpayDynamic) and "money".
 * A channel the caller already picked ("type") opens at once; leaving the QR comes back here. The
 * broadcast action.finish.loan.capture, sent when a payment ends, closes it.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {
    private String money;

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.get_money;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        money = getIntent().getStringExtra("money");
        ((TextView) findViewById(R.id.tv_capture_amount)).setText("￥" + money);
        findViewById(R.id.capture_wechat).setOnClickListener(this);
        findViewById(R.id.capture_alipay).setOnClickListener(this);
        findViewById(R.id.capture_unionpay).setOnClickListener(this);
        registerReceiver(finishReceiver, new IntentFilter("action.finish.loan.capture"), "com.android.permission.RECV_ZJKJ", null);
        String type = getIntent().getStringExtra("type");
        if (type != null) {
            showQrCode(type);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.capture_wechat) {
            showQrCode("WeChat");
        } else if (v.getId() == R.id.capture_alipay) {
            showQrCode("zhiFB");
        } else {
            showQrCode("unionpayDynamic");
        }
    }

    private void showQrCode(String type) {
        startActivity(new Intent(this, QrCodeStateActivity.class).putExtra("type", type).putExtra("money", money));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }
}
