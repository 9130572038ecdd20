package com.zj.drarira.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

import java.util.TreeSet;

/**
 * The least form of a screen that other screens only open: it shows the extras it was opened with
 * and, when its caller reads a result, one field per result key, filled from the extra of the same
 * name when there is one; 确定 returns the fields under their keys with RESULT_OK.
 */
public abstract class TargetActivity extends BaseActivity {

    /** The keys the caller reads back; none by default. */
    protected String[] resultKeys() {
        return new String[0];
    }

    /** A string-array with a label for each result key. */
    protected int resultLabels() {
        return 0;
    }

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

        final String[] keys = resultKeys();
        final LinearLayout fields = (LinearLayout) findViewById(R.id.llFields);
        View confirm = findViewById(R.id.tvConfirm);
        if (keys.length == 0) {
            confirm.setVisibility(View.GONE);
            return;
        }
        String[] labels = getResources().getStringArray(resultLabels());
        for (int i = 0; i < keys.length; i++) {
            EditText field = new EditText(this);
            field.setHint(labels[i]);
            field.setText(getIntent().getStringExtra(keys[i]));
            fields.addView(field);
        }
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                for (int i = 0; i < keys.length; i++) {
                    result.putExtra(keys[i], ((EditText) fields.getChildAt(i)).getText().toString().trim());
                }
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
