package com.zj.drarira.activity.exchange;

import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

/** A withdrawal was accepted (WithdrawPresenter.applyExchange): the account, the amount and the fee. */
public class ExchangeSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_success;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.exchange_success;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_bank_account)).setText(getIntent().getStringExtra("bankAccount"));
        ((TextView) findViewById(R.id.tv_exchange_amt)).setText(getIntent().getStringExtra("exchangeAmt"));
        ((TextView) findViewById(R.id.tv_cost)).setText(getIntent().getStringExtra("cost"));
    }
}
