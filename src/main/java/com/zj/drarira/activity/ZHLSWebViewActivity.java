package com.zj.drarira.activity;

import com.drarira.R;

/** The smart-retail page (marketing menu M125). */
public class ZHLSWebViewActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_zhls;
    }
}
