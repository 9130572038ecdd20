package com.zj.drarira.activity.redpacket;

import com.drarira.R;
import com.zj.drarira.activity.TargetActivity;

/** Member red packets. */
public class MemberHBMainActivity extends TargetActivity {

    @Override
    protected int getTitleResId() {
        return R.string.member_red_packet;
    }
}
