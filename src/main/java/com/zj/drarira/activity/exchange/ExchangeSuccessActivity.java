package com.zj.drarira.activity.exchange;

import com.drarira.R;
import com.zj.drarira.activity.TargetActivity;

/** A withdrawal was accepted: the account, the amount and the fee. */
public class ExchangeSuccessActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.exchange_success;
    }
}
