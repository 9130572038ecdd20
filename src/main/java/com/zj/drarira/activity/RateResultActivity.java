package com.zj.drarira.activity;

import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

/**
 * The state of a preferential rate application ("status" W, B, T or R) in words, with its note
 * ("desc": the kind of rate for T, the approval note for R).
 */
public class RateResultActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate_result;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.rate_result;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        String[] meanings = getResources().getStringArray(R.array.rate_status);
        ((TextView) findViewById(R.id.tv_rate_status)).setText(meanings["WBTR".indexOf(getIntent().getStringExtra("status"))]);
        ((TextView) findViewById(R.id.tv_rate_desc)).setText(getIntent().getStringExtra("desc"));
    }
}
