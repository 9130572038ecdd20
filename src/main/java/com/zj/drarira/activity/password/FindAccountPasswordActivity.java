/*
 * initViews wires the confirm button. If either box is empty, the screen stays open and shows the
 * login hint. Otherwise it returns both texts with RESULT_OK as the "account" and "pwd" extras and
 * finishes. The caller must start this screen for a result to receive them.
 */
package com.zj.drarira.activity.password;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.StringUtil;

/** Takes the account and the password to log in with and hands them back to the login screen. */
public class FindAccountPasswordActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_account_password;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_find_password;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        final EditText account = (EditText) findViewById(R.id.et_account);
        final EditText password = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(account.getText().toString()) || StringUtil.isEmpty(password.getText().toString())) {
                    CommonUtil.showToastMessage(FindAccountPasswordActivity.this, getString(R.string.hint_login_new_account));
                    return;
                }
                // The extras hold the text exactly as typed, with no trimming.
                setResult(RESULT_OK, new Intent()
                        .putExtra("account", account.getText().toString())
                        .putExtra("pwd", password.getText().toString()));
                finish();
            }
        });
    }
}
