package com.zj.drarira.activity;

import com.drarira.R;

/** A preferential rate: the kind applied for and its details. */
public class RateDetailActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.rate_detail;
    }
}
