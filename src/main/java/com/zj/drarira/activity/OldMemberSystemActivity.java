/*
 * Shows the old membership menu, which has two entries: one opens the red-packet member screen and
 * the other opens member management. The @OnClick binding routes both taps through onClick, so
 * initViews has nothing to set up. Layout, title, icon and header visibility come from the
 * BaseActivity hooks below.
 */
package com.zj.drarira.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.drarira.R;
import com.zj.drarira.activity.membership.MemberManageActivity;
import com.zj.drarira.activity.redpacket.MemberHBMainActivity;
import com.zj.drarira.base.BaseActivity;

/**
 * 会员系统
 */
public class OldMemberSystemActivity extends BaseActivity {

    @Override
    protected void initViews() {

    }

    @OnClick({R.id.rl_vip_hb, R.id.rl_vip_manage})
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_vip_hb:
                startActivity(new Intent(OldMemberSystemActivity.this, MemberHBMainActivity.class));
                break;
            case R.id.rl_vip_manage:
                startActivity(new Intent(OldMemberSystemActivity.this, MemberManageActivity.class));
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_member_system_old;
    }

    @Override
    protected int getTitleResId() {
        return R.string.vip_system;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }
}
