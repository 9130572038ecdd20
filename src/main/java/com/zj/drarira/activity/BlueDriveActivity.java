package com.zj.drarira.activity;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

/** PLACEHOLDER for issue 5's Bluetooth printer screen (the settings screens open it with no extras); issue 5's class replaces this file at merge. */
public class BlueDriveActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_target;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
    }
}
