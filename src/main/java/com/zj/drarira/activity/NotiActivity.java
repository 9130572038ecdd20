/*
 * Pass-through screen with no title: when started with a "wxMiniProgramVo" extra, it hands that
 * object and the "url" extra to WxShareUtil.launchMiniProgram and finishes at once; without the
 * extra it stays open showing noti_activity.
 */
package com.zj.drarira.activity;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.WxMiniProgramVo;
import com.zj.drarira.utils.WxShareUtil;

public class NotiActivity extends BaseActivity {

    @Override
    protected void initViews() {
        if (getIntent().hasExtra("wxMiniProgramVo")) {
            WxMiniProgramVo wxMiniProgramVo = (WxMiniProgramVo) getIntent().getSerializableExtra("wxMiniProgramVo");
            assert wxMiniProgramVo != null;
            WxShareUtil.launchMiniProgram(this, wxMiniProgramVo, getIntent().getStringExtra("url"));
            finish();
        }

    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.noti_activity;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

}
