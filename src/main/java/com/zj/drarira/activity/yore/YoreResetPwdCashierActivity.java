/*
 * Sets a new login password for a cashier account. The ids and login account come in as "ids" and
 * "login_account" extras, which YoreEditCashierActivity sends. The account is shown read-only, and
 * the reset button runs validation and then sends the typed password with
 * MerchantApi.resetAccountPassword. The reply is decrypted and parsed as JSON; on code "00" a
 * success toast is shown and the screen closes, and otherwise the server's msg is shown.
 */
package com.zj.drarira.activity.yore;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class YoreResetPwdCashierActivity extends BaseActivity {

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yore_reset_pwd_cashier;
    }

    @Override
    protected int getTitleResId() {
        return R.string.yore_reset_pwd_cashier;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @BindView(R.id.yore_add_cashierAccount_EditText)
    EditText yore_add_cashierAccount_EditText;

    @BindView(R.id.yore_add_cashierPwd_EditText)
    EditText yore_add_cashierPwd_EditText;

    @BindView(R.id.yore_add_cashierConfirmPwd_EditText)
    EditText yore_add_cashierConfirmPwd_EditText;

    @BindView(R.id.yore_add_cashier_resetPwd_layout)
    RelativeLayout yore_add_cashier_resetPwd_layout;

    /**
     * Set from the "ids" extra in loadIntentData and handed to sendResetRequest as the account to
     * reset.
     */
    String cashierIds;

    String loginAccount;


    @Override
    protected void initViews() {
        LogUtil.log("来到 新的 重置店员密码 页面");
        loadIntentData();
        fillForm();
    }

    private void loadIntentData() {
        // getExtras() is null when the intent has no extras, which throws here; a missing key
        // gives null from getString instead.
        cashierIds = getIntent().getExtras().getString("ids");
        loginAccount = getIntent().getExtras().getString("login_account");
    }


    private void fillForm() {
        yore_add_cashierAccount_EditText.setText(loginAccount);
        yore_add_cashierAccount_EditText.setEnabled(false);  //登录账号失能，无法修改
        yore_add_cashier_resetPwd_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("重置密码 点击");
                validateAndReset();
            }
        });
    }

    private void validateAndReset() {
        // Checks run in order: the password is present, the confirmation is present, then the two
        // match. The comparison is exact with no trimming, so "abc" and "abc " count as different.
        // No rule on length or content is applied.
        if (yore_add_cashierPwd_EditText.getText().toString().length() == 0) {
            showToast("请输入登录密码");
            return;
        }

        if (yore_add_cashierConfirmPwd_EditText.getText().toString().length() == 0) {
            showToast("请再次输入登录密码");
            return;
        }

        if (!yore_add_cashierPwd_EditText.getText().toString().equals(yore_add_cashierConfirmPwd_EditText.getText().toString())) {
            showToast("两次输入的密码不一致");
            return;
        }
        requestReset();
    }

    private void requestReset() {
        LogUtil.log("重置请求");
        sendResetRequest(cashierIds);
    }

    private void sendResetRequest(String ids) {

        // After validation this equals the confirmation field, so only this one is read, and it is
        // sent as typed.
        String newPassword = yore_add_cashierPwd_EditText.getText().toString();

        showLoadingMessage("正在重置密码...");

        MerchantApi.resetAccountPassword(this, ids, newPassword, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // dismissLoading is inside the try, so the loading view goes away before any parse
                // error; a null body only dismisses it.
                try {
                    dismissLoading();
                    if (bytes != null) {
                        String result = new String(bytes);
                        try {
                            // If decryption throws, result keeps the raw text and parsing is tried
                            // on that.
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);

                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");

                        if ("00".equals(resultCode)) {
                            CommonUtil.showToastMessage(YoreResetPwdCashierActivity.this, "重置密码成功");
                            // finish() runs without setResult, so the caller gets RESULT_CANCELED
                            // with no data.
                            finish();
                        } else {
                            CommonUtil.showToastMessage(YoreResetPwdCashierActivity.this, msg);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The request did reach a reply but it could not be read, so the message asks
                    // the user to check whether the password actually changed.
                    CommonUtil.showToastMessage(YoreResetPwdCashierActivity.this, "服务器返回数据异常，请确认密码是否已重置");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only removes the loading view and shows no message.
                dismissLoading();
            }
        });
    }


}
