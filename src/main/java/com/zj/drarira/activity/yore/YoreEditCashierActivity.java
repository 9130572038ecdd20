/*
 * Shows and edits an existing cashier account that the calling screen passes in as a serialized
 * McerchAccountModel under the "bean" extra. initViews first copies the ids and login account from
 * that model into fields, then fills the form and wires two buttons: one opens
 * YoreResetPwdCashierActivity with those fields, the other validates the form and saves it. Saving
 * turns the two switches into the codes the model uses ("A"/"I" for refund, "2"/"5" for role) and
 * sends them with MerchantApi.getSettleWaysWithDiscount. The reply is decrypted and parsed as
 * JSON, and on code "00" the updated model is returned to the caller in the result intent before
 * the screen closes.
 */
package com.zj.drarira.activity.yore;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.McerchAccountModel;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class YoreEditCashierActivity extends BaseActivity {

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yore_edit_cashier;
    }

    @Override
    protected int getTitleResId() {
        return R.string.yore_edit_cashier;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    /**
     * These view fields are filled by YoreEditCashierActivity_ViewBinding, which looks up each id
     * in the layout, and are set back to null by its unbind.
     */
    @BindView(R.id.yore_add_cashierName_EditText)
    EditText yore_add_cashierName_EditText;

    @BindView(R.id.yore_add_cashierPhone_EditText)
    EditText yore_add_cashierPhone_EditText;

    @BindView(R.id.yore_add_cashierAccount_EditText)
    EditText yore_add_cashierAccount_EditText;

    @BindView(R.id.yore_add_casher_authRefund_Switch)
    Switch yore_add_casher_authRefund_Switch;

    @BindView(R.id.yore_add_casher_authCheckFlow_Switch)
    Switch yore_add_casher_authCheckFlow_Switch;

    @BindView(R.id.yore_add_cashier_resetPwd_layout)
    RelativeLayout yore_add_cashier_resetPwd_layout;

    @BindView(R.id.yore_add_cashier_saveEdit_layout)
    RelativeLayout yore_add_cashier_saveEdit_layout;

    /**
     * The account being edited, taken from the "bean" extra; fillForm reads every starting value
     * from it.
     */
    McerchAccountModel merchAccount;

    /**
     * The account's ids, sent both with the save request and to the reset password screen as the
     * "ids" extra.
     */
    String cashierIds;

    String loginAccount;

    /**
     * Read from the extras but only logged in this class.
     */
    int position;

    @Override
    protected void initViews() {
        LogUtil.log("来到 新的 编辑店员 页面");
        // loadIntentData must run before fillForm, which reads merchAccount; if the "bean" extra
        // is absent, merchAccount is null and getIds throws a NullPointerException.
        loadIntentData();
        fillForm();
    }

    private void loadIntentData() {
        merchAccount = (McerchAccountModel) getIntent().getSerializableExtra("bean");
        // getExtras() is null when the intent carries no extras, and getInt gives 0 when the
        // "position" key is missing.
        position = getIntent().getExtras().getInt("position");
        LogUtil.error("position" + position);
        cashierIds = merchAccount.getIds();
        loginAccount = merchAccount.getLogin_account();
    }

    private void fillForm() {
        String username = merchAccount.getUsername();
        yore_add_cashierName_EditText.setText(username);
        String phone = merchAccount.getPhone();
        yore_add_cashierPhone_EditText.setText(phone);
        String login_account = merchAccount.getLogin_account();
        yore_add_cashierAccount_EditText.setText(login_account);
        yore_add_cashierAccount_EditText.setEnabled(false); //登录账号失能，无法修改
        // Only the exact value "A" turns the refund switch on; any other value, null included,
        // leaves it off, and submitEdit writes "A" or "I" back.
        if ("A".equals(merchAccount.getCanRefund())) {
            LogUtil.log("默认 授权退款开关 开");
            yore_add_casher_authRefund_Switch.setChecked(true);
        } else {
            LogUtil.log("默认 授权退款开关 关");
            yore_add_casher_authRefund_Switch.setChecked(false);
        }
        // Only role "2" turns the view-flow switch on; submitEdit sends "2" when it is on and "5"
        // when it is off.
        if ("2".equals(merchAccount.getRole())) {
            LogUtil.log("默认 授权查看流水开关 开");
            yore_add_casher_authCheckFlow_Switch.setChecked(true);
        } else {
            LogUtil.log("默认 授权查看流水开关 关");
            yore_add_casher_authCheckFlow_Switch.setChecked(false);
        }

        yore_add_cashier_resetPwd_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("重置密码 点击");
                openResetPassword();
            }
        });
        yore_add_cashier_saveEdit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("保存编辑 点击");
                validateAndSave();
            }
        });
    }

    private void openResetPassword() {
        yore_add_cashierAccount_EditText.getText().toString();
        // The extras use the keys "login_account" and "ids", which are the ones
        // YoreResetPwdCashierActivity reads, with request code 111.
        startActivityForResult(new Intent(this, YoreResetPwdCashierActivity.class)
                .putExtra("login_account", loginAccount)
                .putExtra("ids", cashierIds), 111
        );
    }

    /**
     * Checks run in order and the first one that fails shows its toast and stops the save. Lengths
     * are taken from the raw text with no trimming, so a name of spaces passes. The phone must
     * have exactly 11 characters, so a 10-character entry such as "1380013800" is rejected, and
     * the length test alone does not check for digits.
     */
    private void validateAndSave() {
        if (yore_add_cashierName_EditText.getText().toString().length() == 0) {
            showToast("请输入收银员姓名或昵称");
            return;
        }

        if (yore_add_cashierPhone_EditText.getText().toString().length() == 0) {
            showToast("请输入收银员手机号码");
            return;
        }

        if (yore_add_cashierPhone_EditText.getText().toString().length() != 11) {
            showToast("请输入11位手机号码");
            return;
        }

        submitEdit();
    }

    private void submitEdit() {

        String name = yore_add_cashierName_EditText.getText().toString();
        String phone = yore_add_cashierPhone_EditText.getText().toString();

        // Mirrors fillForm: checked gives "A", unchecked gives "I".
        String canRefund;
        if (yore_add_casher_authRefund_Switch.isChecked()) {
            LogUtil.log("授权退款开关 开");
            canRefund = "A";
        } else {
            LogUtil.log("授权退款开关 关");
            canRefund = "I";
        }
        String checkFlow;
        if (yore_add_casher_authCheckFlow_Switch.isChecked()) {
            LogUtil.log("授权查看流水开关 开");
            checkFlow = "2";
        } else {
            LogUtil.log("授权查看流水开关 关");
            checkFlow = "5";
        }
        // The loading view shown here is dismissed first thing in both onSuccess and onFailure.
        showLoading();
        // The arguments are passed in this order: ids, name, phone, view-flow code, refund code,
        // then an empty string.
        MerchantApi.getSettleWaysWithDiscount(this, cashierIds, name, phone, checkFlow, canRefund, "", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                // With a null body the loading view is already gone and nothing else is shown, so
                // the screen stays as it was.
                if (bytes != null) {
                    try {
                        String result = new String(bytes);
                        try {
                            // If decryption throws, result keeps the raw text, and the JSON parse
                            // below is tried on that instead.
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);
                        // getString throws if "resultCode" or "msg" is missing. The catch below
                        // shows a failure toast, and the screen stays open.
                        JSONObject jsonObject = new JSONObject(result);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");

                        if ("00".equals(resultCode)) {
                            showToast("修改成功");
                            // loginInfo holds the account as a JSON string, and fastjson maps it
                            // onto McerchAccountModel. getString throws if the key is missing, and
                            // the catch then shows the failure toast after the success toast.
                            String loginInfo = jsonObject.getString("loginInfo");
                            McerchAccountModel merchantBean = JSON.parseObject(loginInfo, McerchAccountModel.class);

                            // The caller gets both the whole model and separate fields with
                            // RESULT_CANCELED, so the caller must look at the data rather than
                            // test for RESULT_OK.
                            Intent intent = new Intent();
                            intent.putExtra("model", merchantBean);
                            intent.putExtra("role_name",merchantBean.getRole_name());
                            intent.putExtra("ids",merchantBean.getIds());
                            intent.putExtra("role",merchantBean.getRole());
                            intent.putExtra("username",merchantBean.getUsername());
                            intent.putExtra("phone",merchantBean.getPhone());
                            intent.putExtra("login_account",merchantBean.getLogin_account());
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        } else {
                            // For any code other than "00", the server's msg is shown and the form
                            // stays open for another try.
                            CommonUtil.showToastMessage(YoreEditCashierActivity.this, msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("修改失败");
                    }

                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request only logs the body when there is one and shows no message.
                dismissLoading();
                if (bytes != null) {
                    LogUtil.log("result----" + new String(bytes));
                }
            }
        });

    }

}
