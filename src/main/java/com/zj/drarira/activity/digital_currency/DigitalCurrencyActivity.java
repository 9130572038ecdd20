/*
 * Shows the text passed as the FULL_URL extra in the target_text view of activity_mine_target,
 * under the digital_currency title.
 */
package com.zj.drarira.activity.digital_currency;

import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

/** The digital-RMB merchant page: shows the page address sent as "FULL_URL". */
public class DigitalCurrencyActivity extends BaseActivity {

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
        return R.string.digital_currency;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    /**
     * Without a FULL_URL extra the string is null and the TextView shows empty text; the layout
     * must contain target_text.
     */
    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.target_text)).setText(getIntent().getStringExtra("FULL_URL"));
    }
}
