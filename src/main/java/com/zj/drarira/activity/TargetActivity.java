package com.zj.drarira.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

import java.util.TreeSet;

/**
 * The least form of a screen that other screens only open, where the first commit says no more of
 * it than its title and the extras it is opened with: it shows those extras.
 */
public abstract class TargetActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_target;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                Object value = extras.get(key);
                boolean plain = value == null || value instanceof CharSequence || value instanceof Number
                        || value instanceof Boolean;
                text.append(key).append(": ").append(plain ? value : JSON.toJSONString(value)).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tvExtras)).setText(text);
    }
}
