package com.zj.drarira.activity;

import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

/**
 * Where a scanned device code goes (scan types "1" and "5"): it shows the device number ("ids")
 * and the scan type ("type") it was opened with.
 */
public class BindToolsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_tools;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.bind_tools;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_tools_ids)).setText(getString(R.string.bind_tools_ids, getIntent().getStringExtra("ids")));
        ((TextView) findViewById(R.id.tv_tools_type)).setText(getString(R.string.bind_tools_type, getIntent().getStringExtra("type")));
    }
}
