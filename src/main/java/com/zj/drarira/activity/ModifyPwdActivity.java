package com.zj.drarira.activity;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

/** 修改登录密码 (opened from the mine tab with no extras). */
public class ModifyPwdActivity extends BaseActivity {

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
        return R.string.modify_pwd;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
    }
}
