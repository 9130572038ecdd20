package com.zj.drarira.activity.my;

import com.drarira.R;
import com.zj.drarira.activity.TargetActivity;

/** The store's information (the merchant it is given). */
public class NewStoreInfoActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.shop_info;
    }
}
