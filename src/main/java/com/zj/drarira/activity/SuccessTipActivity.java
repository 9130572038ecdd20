/*
 * Shows a one-off result message. The "param1" extra picks the success view (1) or the failure
 * view (2) for the "param2" text, "param3" becomes the header title, and the submit button closes
 * the screen.
 */
package com.zj.drarira.activity;

import android.view.View;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

public class SuccessTipActivity extends BaseActivity {


    private int resultType;
    private String message;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_success_tip;
    }

    @Override
    protected int getTitleResId() {
        return R.string.tip;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // Defaults to 0 when absent; for any value other than 1 or 2, neither text view is
        // changed, so the layout's own visibility stays.
        resultType = getIntent().getIntExtra("param1",0);
        message = getIntent().getStringExtra("param2");
        String title = getIntent().getStringExtra("param3");

        setHeaderTitle(title);


        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvSuccess = (TextView)findViewById(R.id.tvSuccess);
        TextView tvFail = (TextView)findViewById(R.id.tvFail);
        if (resultType == 1)
        {
            tvSuccess.setVisibility(View.VISIBLE);
            tvSuccess.setText(message);
            tvFail.setVisibility(View.GONE);
        }else if (resultType == 2)
        {
            tvSuccess.setVisibility(View.GONE);
            tvFail.setVisibility(View.VISIBLE);
            tvFail.setText(message);

        }
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }
}
