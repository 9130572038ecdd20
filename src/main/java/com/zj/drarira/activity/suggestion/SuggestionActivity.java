package com.zj.drarira.activity.suggestion;

import com.zj.drarira.base.BaseActivity;

/** PLACEHOLDER so the mine tab compiles; issue 8 writes this screen and its class replaces this file. */
public class SuggestionActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return com.drarira.R.layout.activity_mine_target;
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
    protected void initViews() {
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }
}
