/*
 * Shows the phone number passed in the "phone" extra under the account manager title.
 */
package com.zj.drarira.activity;

import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

/** The merchant's account manager: shows the phone number the mine tab sends as "phone". */
public class AccountManagerActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_target;
    }

    @Override
    protected int getRightIconResId() {
        // Zero means no icon on the right of the title bar.
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.account_manager;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.target_text)).setText(getIntent().getStringExtra("phone"));
    }
}
