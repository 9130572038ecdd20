/*
 * Shows one cashier account from the previous screen as read-only details and offers delete,
 * reset-password and edit actions. The model arrives in the "bean" extra with the tapped list
 * "position". Its ids and login account are cached for the delete and reset calls. Delete asks for
 * confirmation, posts the ids, decrypts and parses the JSON reply, and on result code "00" returns
 * RESULT_OK with the position to the caller and closes. Edit opens the edit screen with request
 * code 2; when it returns data, the page redraws from the returned model and hands that model back
 * to its own caller.
 */
package com.zj.drarira.activity.yore;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.permission.PermissionActivityNew;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.McerchAccountModel;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.view.ConfirmDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店员详情界面 yore新版本
 */
public class YoreDetailCashierActivity extends BaseActivity {

    /**
     * Filled by the generated binding class; each lookup is required, so a missing or mistyped
     * view in the layout fails binding before initViews runs.
     */
    @BindView(R.id.yore_add_cashierName_EditText)
    EditText yore_add_cashierName_EditText;//收银员姓名

    @BindView(R.id.yore_add_cashierPhone_EditText)
    EditText yore_add_cashierPhone_EditText;//收银员手机号

    @BindView(R.id.yore_add_cashierAccount_EditText)
    EditText yore_add_cashierAccount_EditText;//收银员账号

    @BindView(R.id.yore_add_casher_authRefund_Text)
    TextView yore_add_casher_authRefund_Text;//授权退款 开关

    @BindView(R.id.yore_add_casher_authCheckFlow_Text)
    TextView yore_add_casher_authCheckFlow_Text;//授权查看流水 开关

    @BindView(R.id.yore_add_cashier_resetPwd_layout)
    RelativeLayout yore_add_cashier_resetPwd_layout;//重置密码 按钮

    @BindView(R.id.yore_add_cashier_saveEdit_layout)
    RelativeLayout yore_add_cashier_saveEdit_layout;//编辑按钮

    /**
     * Set once from the incoming model and used only as the login account sent to the
     * reset-password screen.
     */
    String loginAccount;//记录 账号
    /**
     * Ids of the shown account, sent by delete and reset; refreshed from the model returned by the
     * edit screen.
     */
    String accountIds;
    /**
     * Index of the tapped item in the previous list; forwarded to the edit screen and returned on
     * delete so the caller knows which row to drop.
     */
    int position;
    /**
     * The model on display; replaced when the edit screen returns data.
     */
    McerchAccountModel merchantAccount;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yore_detail_cashier;
    }

    @Override
    protected int getTitleResId() {
        return R.string.yore_detail_cashier;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    /**
     * Order matters here. loadIntentData fills merchantAccount, and initView reads it.
     * disableEditors runs last so the fields stay display-only after they are filled.
     */
    @Override
    protected void initViews() {
        LogUtil.log("来到 新的 收银员详情 页面");
        //载入上一界面传来信息
        loadIntentData();
        //初始化界面
        initView();
        //无法编辑详情信息
        disableEditors();
    }

    /**
     * 载入上一界面传来信息
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        // The caller must put the model under "bean"; if it is absent the cast yields null and
        // getIds below throws a NullPointerException.
        merchantAccount = (McerchAccountModel) intent.getSerializableExtra("bean");

        //点击了这个position 所在的item
        position = getIntent().getExtras().getInt("position");

        // The position was read with getInt, which gives 0 when the extra is missing, so a caller
        // that leaves it out is treated as row 0.
        LogUtil.error("position" + position);
        accountIds = merchantAccount.getIds();
        loginAccount = merchantAccount.getLogin_account();
    }

    /**
     * 无法编辑详情信息
     */
    private void disableEditors() {
        // The account field is also disabled inside initView, so it is locked even before this
        // call.
        yore_add_cashierName_EditText.setEnabled(false);
        yore_add_cashierPhone_EditText.setEnabled(false);
        yore_add_cashierAccount_EditText.setEnabled(false);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The header's right slot becomes a delete text button; tapping it only opens a dialog,
        // and the request is sent from the dialog's listener.
        setRightText(R.string.delete);
        setRightTextColor(getResources().getColor(R.color.col_666666));
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("删除 点击");

                ConfirmDialog.create(YoreDetailCashierActivity.this,
                        "确定", "取消", "确定删除该店员？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtil.log("确认删除 点击");

                                deleteCashier(accountIds);
                            }
                        })
                        .show();
            }
        });

        //昵称 展示
        String userName = merchantAccount.getUsername();
        // The three text fields and the two yes/no labels are filled the same way again in
        // onActivityResult, so a change to one display rule must be made in both places.
        yore_add_cashierName_EditText.setText(userName);

        //手机号码 展示
        String phone = merchantAccount.getPhone();
        yore_add_cashierPhone_EditText.setText(phone);

        //登录账号 展示
        String accountNumber = merchantAccount.getLogin_account();
        yore_add_cashierAccount_EditText.setText(accountNumber);
        yore_add_cashierAccount_EditText.setEnabled(false);
        //设置是否 授权退款
        if ("A".equals(merchantAccount.getCanRefund())) {
            LogUtil.log("默认 授权退款开关 开");
            yore_add_casher_authRefund_Text.setText("是");
        } else {
            LogUtil.log("默认 授权退款开关 关");
            yore_add_casher_authRefund_Text.setText("否");
        }
        //设置是否查看流水
        if ("2".equals(merchantAccount.getRole())) {
            LogUtil.log("默认 授权查看流水开关 开");
            yore_add_casher_authCheckFlow_Text.setText("是");
        } else {
            LogUtil.log("默认 授权查看流水开关 关");
            yore_add_casher_authCheckFlow_Text.setText("否");
        }

        //重置密码 按钮
        yore_add_cashier_resetPwd_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("重置密码 点击");

                startResetPwdActivity();
            }
        });

        //编辑 按钮
        yore_add_cashier_saveEdit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("编辑 点击");

                startEditActivity();
            }
        });
    }

    /**
     * 跳转到 编辑页面
     */
    private void startEditActivity() {
        // Request code 2 is the value onActivityResult matches to redraw from the edited model.
        Intent intent = new Intent(YoreDetailCashierActivity.this, YoreEditCashierActivity.class);
        intent.putExtra("bean", merchantAccount).putExtra("position", position);
        startActivityForResult(intent, 2);
    }

    /**
     * 删除店员
     *
     * @param ids 店员的 ids
     */
    private void deleteCashier(String ids) {
        MerchantApi.deleteAccount(YoreDetailCashierActivity.this, ids, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A null body ends the callback silently, with no toast and the page left open.
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            // If decryption throws, result keeps the raw body text and is parsed
                            // as JSON as it is.
                            result = CryptoUtil.decrypt(result, "RESPONSE_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        LogUtil.log("result----" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when "resultCode" or "msg" is missing;
                        // that is caught below and only printed, so the user sees nothing.
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            // The position travels as a String, not an int, so the caller must
                            // read it with getStringExtra; the target class is only carried in the
                            // result intent and nothing is started.
                            Intent intent = new Intent(YoreDetailCashierActivity.this, PermissionActivityNew.class);
                            intent.putExtra("position", "" + position);
                            setResult(RESULT_OK, intent);
                            finish();
                            CommonUtil.showToastMessage(YoreDetailCashierActivity.this, "删除成功");
                        } else {
                            CommonUtil.showToastMessage(YoreDetailCashierActivity.this, msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * 跳转到重置密码界面
     */
    private void startResetPwdActivity() {
        String accountName=yore_add_cashierAccount_EditText.getText().toString();

        // Request code 111 matches no branch in onActivityResult, so whatever the reset screen
        // returns is ignored here.
        Intent intent = new Intent(YoreDetailCashierActivity.this, YoreResetPwdCashierActivity.class);
        intent.putExtra("login_account", loginAccount).putExtra("ids", accountIds);
        startActivityForResult(intent,111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //requestCode为2 表示为修改店员页面返回而来的
        if (requestCode == 2 && data != null) {
            // The edit screen must return the model under "model", not "bean"; a missing extra
            // leaves merchantAccount null and the next line throws.
            merchantAccount = (McerchAccountModel) data.getSerializableExtra("model");
            //昵称 展示
            String userName = merchantAccount.getUsername();
            yore_add_cashierName_EditText.setText(userName);

            //手机号码 展示
            String phone = merchantAccount.getPhone();
            yore_add_cashierPhone_EditText.setText(phone);

            //登录账号 展示
            String accountNumber = merchantAccount.getLogin_account();
            yore_add_cashierAccount_EditText.setText(accountNumber);
            yore_add_cashierAccount_EditText.setEnabled(false);
            //设置是否 授权退款
            if ("A".equals(merchantAccount.getCanRefund())) {
                LogUtil.log("默认 授权退款开关 开");
                yore_add_casher_authRefund_Text.setText("是");
            } else {
                LogUtil.log("默认 授权退款开关 关");
                yore_add_casher_authRefund_Text.setText("否");
            }
            //设置是否查看流水
            if ("2".equals(merchantAccount.getRole())) {
                LogUtil.log("默认 授权查看流水开关 开");
                yore_add_casher_authCheckFlow_Text.setText("是");
            } else {
                LogUtil.log("默认 授权查看流水开关 关");
                yore_add_casher_authCheckFlow_Text.setText("否");
            }
            // Refreshing the ids here makes a later delete or reset use the edited account's ids
            // rather than the ones from the first load.
            accountIds = merchantAccount.getIds();
            //把修改后的数据回传给上个页面
            Intent intent = new Intent();
            // The caller gets the updated model under "model" with RESULT_CANCELED, so a caller
            // that checks for RESULT_OK skips it.
            intent.putExtra("model",merchantAccount);

            setResult(RESULT_CANCELED, intent);//提交结果,不加回传数据的话，在第一个界面调用 重写的onActivityResult方法时 data会返回为null
        }
    }
}
