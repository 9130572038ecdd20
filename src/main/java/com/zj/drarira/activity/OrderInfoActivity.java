package com.zj.drarira.activity;

import com.drarira.R;

/** The store's ordering information (menu M116), for the merchant it is given as "model". */
public class OrderInfoActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_order_info;
    }
}
