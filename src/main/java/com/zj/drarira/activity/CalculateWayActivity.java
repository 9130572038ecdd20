package com.zj.drarira.activity;

import com.drarira.R;

/** Picks the settlement way and the discount for the bank, industry and payment provider given. */
public class CalculateWayActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.cal_way_choose;
    }

    @Override
    protected String[] resultKeys() {
        return new String[]{"calWay", "discountTxt", "calWayId", "discount"};
    }

    @Override
    protected int resultLabels() {
        return R.array.cal_way_fields;
    }
}
