package com.zj.drarira.activity.branch;

import com.drarira.R;
import com.zj.drarira.activity.TargetActivity;

/** The merchant's branch stores. */
public class StoreManagementActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.shop_merchant_branches;
    }
}
