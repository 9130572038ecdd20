package com.zj.drarira.activity;

import com.drarira.R;

/** An activity's details. */
public class ActivityInfoActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.activity_info;
    }
}
