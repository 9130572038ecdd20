package com.zj.drarira.activity;

import com.drarira.R;

/** All function menus (the grid's 更多): the session as "mPresenter" and the menu groups as "menu". */
public class MoreActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_more;
    }
}
