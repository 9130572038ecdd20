/*
 * Shows one staff account's details and lets the user delete it, reset its password, open an edit
 * screen or dial its phone. initViews reads a stored deposit flag to choose which sections are
 * visible, takes the account from the launching intent, wires the header delete action and fills
 * the text views through showAccountInfo. The delete and reset calls go through MerchantApi with
 * async handlers; each decrypts the body with CryptoUtil, parses JSON and treats resultCode "00"
 * as success. account and accountIds are shared state that onActivityResult replaces after an
 * edit, so later delete or reset requests target the edited account.
 */
package com.zj.drarira.activity.permission;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.McerchAccountModel;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.ConfirmDialog;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionDetailActivity extends BaseActivity {

    @BindView(R.id.view)
    View view;
    @BindView(R.id.level_lin)
    LinearLayout rel;
    @BindView(R.id.in_level)
    TextView inLevel;
    @BindView(R.id.real_name)
    TextView realName;
    @BindView(R.id.real_js)
    TextView realJs;
    @BindView(R.id.real_login_zh)
    TextView realZh;
    @BindView(R.id.real_phone)
    TextView realPhone;
    @BindView(R.id.tv_authorize_refund)
    TextView  authorizeRefund;
    @BindView(R.id.permiss_rel)
    LinearLayout permiss_rel;
    /**
     * Ids of the shown account, passed to both deleteAccount and resetPassword and refreshed from
     * the edited model in onActivityResult.
     */
    String accountIds;
    /**
     * Index supplied by the caller under "position" and echoed back on a successful delete.
     */
    int position;
    String depositFlag;
    McerchAccountModel account;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_detail;
    }

    @Override
    protected int getTitleResId() {
        return R.string.detail;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews() {
        LogUtil.log("来到 店员详情 页面");
        // Reads "isDeposit" from the "user_info" prefs with "" as the default, so a missing value
        // leaves the flag non-null and the equals check below false.
        depositFlag = SharedPrefsUtil.getPrefString(this, "user_info", 0, "isDeposit", "");
        // Only the exact string "true" shows the divider and level row and hides the permission
        // section; any other value keeps the layout's own visibility.
        if (depositFlag.equals("true")) {
            view.setVisibility(View.VISIBLE);
            rel.setVisibility(View.VISIBLE);
            permiss_rel.setVisibility(View.GONE);
        }

        setRightText(R.string.delete);
        setRightTextColor(getResources().getColor(R.color.col_666666));

        // The caller must supply a McerchAccountModel under "bean"; getInt yields 0 when
        // "position" is absent.
        account = (McerchAccountModel) getIntent().getSerializableExtra("bean");
        Bundle ex =   getIntent().getExtras();
        position   = ex.getInt("position");
        LogUtil.error("position" + position);
        accountIds = account.getIds();
        // The header's right slot holds the delete text set above, so its click listener is
        // attached by id here rather than through the binding.
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the dialog's confirm button; cancelling leaves the
                // account untouched.
                ConfirmDialog.create(PermissionDetailActivity.this, "确定", "取消", "确定删除该店员？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteAccount(accountIds);
                    }
                }).show();
            }
        });
        showAccountInfo();
    }

    /**
     * On resultCode "00" returns RESULT_OK with the position to the caller and closes; any other
     * code shows the server's msg.
     */
    private void deleteAccount(String accountId) {
        MerchantApi.deleteAccount(this, accountId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A null body shows nothing and leaves the screen open.
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        // The response body arrives encrypted
                        try {
                            // If decryption throws, the trace is printed and the undecrypted text
                            // goes on to the JSON parser; a parse failure then lands in the
                            // JSONException branch.
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);
                        JSONObject obj = new JSONObject(result);
                        // getString throws when either key is missing, which also leads to the
                        // "result unknown, refresh to confirm" toast.
                        String resultCode = obj.getString("resultCode");
                        String msg = obj.getString("msg");
                        if ("00".equals(resultCode)) {

                            Intent intent=new Intent(PermissionDetailActivity.this, PermissionActivityNew.class);
                            // The position travels as a String, e.g. 3 becomes "3", so the
                            // receiver has to read it with a string getter.
                            intent.putExtra("position","" + position);
                            setResult(RESULT_OK, intent);
                            finish();
                            CommonUtil.showToastMessage(PermissionDetailActivity.this, "删除成功");
                        } else {
                            CommonUtil.showToastMessage(PermissionDetailActivity.this, msg);
                        }
                    } catch (JSONException e1) {
                       e1.printStackTrace();
                       CommonUtil.showToastMessage(PermissionDetailActivity.this, "删除结果未知，请刷新后确认");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Fills the text views from account; the refund row shows "是" (yes) for "A" and "否" (no) for
     * any other non-empty value, and an empty value leaves the row's text unchanged.
     */
    private void showAccountInfo() {
        realName.setText(account.getUsername());
        realJs.setText(account.getRole_name());
        realZh.setText(account.getLogin_account());
        realPhone.setText(account.getPhone());
        String can_refund = account.getCanRefund();
        if(!StringUtil.isEmpty(can_refund)){
            if(can_refund.equals("A")){
                authorizeRefund.setText("是");
            }else{
                authorizeRefund.setText("否");
            }
        }
        inLevel.setText(account.getCompanyName());
    }


    /**
     * One handler serves the three views that the view binding routes here.
     */
    @OnClick({R.id.reset_password, R.id.revise_butten, R.id.real_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reset_password:
                ConfirmDialog.create(this, "确定", "取消", "确定重置密码？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetPassword(accountIds);
                    }
                }).show();
                break;
            case R.id.revise_butten:
                Intent intent=new Intent(PermissionDetailActivity.this, PermissionReviseActivity.class);
                intent.putExtra("bean",account);
                // Request code 0 is the one onActivityResult checks for.
                startActivityForResult(intent,0);
                break;
            case  R.id.real_phone:
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call, and an empty phone does nothing.
                if (!StringUtil.isEmpty(account.getPhone())) {
                    Intent intents = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + account.getPhone());
                    intents.setData(data);
                    startActivity(intents);
                }
                break;
        }
    }

    /**
     * Shows a loading message, then asks the server to reset the password; on "00" opens
     * PermissionSuccessActivity with the new login account and password and type 0.
     */
    private void resetPassword(String accountId) {
        showLoadingMessage("正在重置密码...");
        MerchantApi.resetAccountPassword(this, accountId, "", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // Dismissing first means the loading message closes even when parsing below
                    // fails.
                    dismissLoading();
                    if (responseBody != null) {
                        String result = new String(responseBody);
                        // The response body arrives encrypted
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                        JSONObject obj = new JSONObject(result);
                        String resultCode = obj.getString("resultCode");
                        String msg = obj.getString("msg");
                        if ("00".equals(resultCode)) {
                            // loginInfo is read with getString and parsed again, which accepts
                            // either a nested object or JSON text because getString coerces the
                            // value to a string.
                            JSONObject data = new JSONObject(obj.getString("loginInfo"));
                            Intent intent = new Intent(PermissionDetailActivity.this, PermissionSuccessActivity.class);
                            intent.putExtra("login_account", data.getString("login_account"));
                            intent.putExtra("login_password", data.getString("login_password"));
                            intent.putExtra("type", 0);
                            startActivity(intent);
                        } else {
                            CommonUtil.showToastMessage(PermissionDetailActivity.this, msg);
                        }
                    }
                } catch (JSONException e1) {
                   // JSON errors here only print a trace; no toast is shown, unlike in
                   // deleteAccount.
                   e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure only closes the loading message, with no message to the user.
                dismissLoading();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 0 that carries data is applied, whatever its resultCode; the edit
        // screen must put the updated model under "model".
        if (requestCode==0&& data!=null){
           account = (McerchAccountModel) data.getSerializableExtra("model");
            realName.setText(account.getUsername());
            realJs.setText(account.getRole_name());
            realZh.setText(account.getLogin_account());
            realPhone.setText(account.getPhone());
            String can_refund = account.getCanRefund();
            if(!StringUtil.isEmpty(can_refund)){
                if(can_refund.equals("A")){
                    authorizeRefund.setText("是");
                }else{
                    authorizeRefund.setText("否");
                }
            }
            // Refreshing the ids makes later delete and reset calls act on the edited account.
            accountIds = account.getIds();
            // Forwards the edited model under the same "model" key.
            Intent intent=new Intent(  );
            intent.putExtra("model",account);
            // This hands the caller RESULT_CANCELED with the edited model. A later successful
            // delete replaces it with RESULT_OK.
            setResult(RESULT_CANCELED, intent);
        }
    }
}
