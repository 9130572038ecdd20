package com.zj.drarira.activity;

import com.drarira.R;

/** The transaction limits (the old home's M39 entry when no H5 page is configured). */
public class LimitActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_limit;
    }
}
