package com.zj.drarira.activity;

import com.drarira.R;

/** The state of a preferential rate application (W, B, T or R) with its note. */
public class RateResultActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.rate_result;
    }
}
