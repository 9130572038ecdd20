package com.zj.drarira.activity.suggestion;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

/** The feedback screen the mine tab opens; it takes no extras and returns nothing. */
public class SuggestionActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.msg_suggestion_title;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
    }
}
