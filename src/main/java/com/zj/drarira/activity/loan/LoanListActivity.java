package com.zj.drarira.activity.loan;

import com.drarira.R;
import com.zj.drarira.activity.TargetActivity;

/** The loan products (menu M117 when no H5 page is configured). */
public class LoanListActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.title_loan_list;
    }
}
