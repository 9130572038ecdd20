package com.zj.drarira.activity;

import android.view.View;
import android.widget.EditText;

import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.base.ResultHandler;
import com.zj.drarira.utils.SharedPrefsUtil;

import org.json.JSONObject;

/**
 * 修改登录密码 (opened from the mine tab with no extras): the old password, the new one and its
 * repeat; on "00" the new one is saved as the login saves it and the result page shows the
 * server's message, else the message is a toast.
 */
public class ModifyPwdActivity extends BaseActivity {

    private EditText oldPwd;
    private EditText newPwd;
    private EditText confirmPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.modify_pwd;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected void initViews() {
        oldPwd = (EditText) findViewById(R.id.et_old_pwd);
        newPwd = (EditText) findViewById(R.id.et_new_pwd);
        confirmPwd = (EditText) findViewById(R.id.et_confirm_pwd);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndModify();
            }
        });
    }

    /** The checks of the clerk password screens: each field filled, the repeat equal to the new one. */
    private void validateAndModify() {
        if (oldPwd.getText().toString().length() == 0) {
            showToast(getString(R.string.modify_pwd_old_hint));
            return;
        }
        if (newPwd.getText().toString().length() == 0) {
            showToast(getString(R.string.hint_new_password));
            return;
        }
        if (confirmPwd.getText().toString().length() == 0) {
            showToast(getString(R.string.modify_pwd_confirm_hint));
            return;
        }
        if (!newPwd.getText().toString().equals(confirmPwd.getText().toString())) {
            showToast("两次输入的密码不一致");
            return;
        }
        showLoading();
        MerchantApi.updatePassword(this, oldPwd.getText().toString(), newPwd.getText().toString(), new ResultHandler(this) {
            @Override
            protected void onAnswer(JSONObject jsonObject) {
                SharedPrefsUtil.putPrefString(ModifyPwdActivity.this, "user_info", 0, "merchant_pwd", newPwd.getText().toString());
                showSuccess(jsonObject, getString(R.string.modify_pwd));
            }
        });
    }
}
