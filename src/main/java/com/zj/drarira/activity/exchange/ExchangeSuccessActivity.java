/*
 * Fills the activity_exchange_success layout from three string extras through the base class's
 * showFields, under the exchange_success title.
 */
package com.zj.drarira.activity.exchange;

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
        // The extras go in the order bankAccount, exchangeAmt, cost, which must match the order of
        // exchange_success_fields; an extra that was not sent is passed as null.
        showFields(R.array.exchange_success_fields, getIntent().getStringExtra("bankAccount"),
                getIntent().getStringExtra("exchangeAmt"), getIntent().getStringExtra("cost"));
    }
}
