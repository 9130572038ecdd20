package com.zj.drarira.activity;

import com.drarira.R;

/** Picks the bank of the account for the province and city it is given. */
public class BankActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.bank_choose;
    }

    @Override
    protected String[] resultKeys() {
        return new String[]{"bankName", "bankId", "isCooperative"};
    }

    @Override
    protected int resultLabels() {
        return R.array.bank_fields;
    }
}
