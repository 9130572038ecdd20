package com.zj.drarira.activity.membership;

import com.drarira.R;
import com.zj.drarira.activity.TargetActivity;

/** Member management. */
public class MemberManageActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.member_manage;
    }
}
