package com.zj.drarira.activity.branch;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.MessageText;
import com.zj.drarira.model.PushMsgModel;

/**
 * A branch-binding message, opened from the message list or a push: the binding's key ("Ids") and,
 * when the message itself comes along ("model"), its text. From a push ("isNotice") back leads to
 * the main screen.
 */
public class BranchBindDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_branch_bind_detail;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.msg_branch_bind_title;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        backToMain = getIntent().getBooleanExtra("isNotice", false);
        ((TextView) findViewById(R.id.tv_ids)).setText(getString(R.string.msg_branch_bind_ids) + getIntent().getStringExtra("Ids"));
        PushMsgModel model = (PushMsgModel) getIntent().getSerializableExtra("model");
        if (model != null) {
            MessageText text = JSON.parseObject(model.getMessage_text(), MessageText.class);
            ((TextView) findViewById(R.id.tv_info)).setText(text != null ? text.getContent() : model.getText());
        }
    }
}
