/*
 * Form for adding a cashier. Tapping the confirm layout runs validateAndSubmit, which checks the
 * fields in order and stops at the first failure with a toast. requestAddCashier then turns the
 * two switches into permission codes and sends them, with the name, phone and password, through
 * MerchantApi.addBranchAccount, showing a loading state until either callback runs. On resultCode
 * "00" it copies the returned login info into an intent, opens PermissionSuccessActivity, returns
 * the same intent as RESULT_OK and finishes; any other code shows the server message.
 */
package com.zj.drarira.activity.yore;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.permission.PermissionSuccessActivity;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

// 新增店员
public class YoreAddCashierActivity extends BaseActivity{
    
    @Override
    protected boolean isTitleVisible() {
        return true;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_yore_add_cashier;
    }
    
    @Override
    protected int getTitleResId() {
        return R.string.yore_add_cashier;
    }
    
    @Override
    protected int getRightIconResId() {
        return 0;
    }
    
    // 控件
    //店员 姓名
    @BindView(R.id.yore_add_cashierName_EditText)
    EditText yore_add_cashierName_EditText;
    //店员 手机号码
    @BindView(R.id.yore_add_cashierPhone_EditText)
    EditText yore_add_cashierPhone_EditText;
    //登录 密码
    @BindView(R.id.yore_add_cashierPwd_EditText)
    EditText yore_add_cashierPwd_EditText;
    //再次输入密码
    @BindView(R.id.yore_add_cashierConfirmPwd_EditText)
    EditText yore_add_cashierConfirmPwd_EditText;
    //授权退款 开关
    @BindView(R.id.yore_add_casher_authRefund_Switch)
    Switch yore_add_casher_authRefund_Switch;
    //授权查看流水 开关
    @BindView(R.id.yore_add_casher_authCheckFlow_Switch)
    Switch yore_add_casher_authCheckFlow_Switch;
    //确认新增
    @BindView(R.id.yore_add_cashier_confirmAdd_layout)
    RelativeLayout yore_add_cashier_confirmAdd_layout;
    
    
    /**
     * Only wires the confirm click; nothing is fetched from the server when the screen opens.
     */
    @Override
    protected void initViews() {
        
        LogUtil.log("来到 新的 添加店员 页面");
        // 绑定监听器
        bindListeners();
    }
    
    // 绑定监听器
    private void bindListeners() {
        //确认新增
        yore_add_cashier_confirmAdd_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.log("确认新增 点击");
                // 校验并提交
                validateAndSubmit();
            }
        });
    }
    
    // 校验并提交
    private void validateAndSubmit() {
        
        //收银员 姓名或昵称 1
        if (yore_add_cashierName_EditText.getText().toString().length() == 0) {
            // Checks run in this order and each returns at once, so only the first problem is
            // toasted.
            showToast("请输入收银员姓名或昵称");
            return;
        }
        //收银员 手机 2
        if (yore_add_cashierPhone_EditText.getText().toString().length() == 0) {
            showToast("请输入收银员手机号码");
            return;
        }
        //收银员 手机 2_2 须为11位
        if (yore_add_cashierPhone_EditText.getText().toString().length() != 11) {            
            // Only the length is compared, so any entry of exactly 11 characters passes, while 10
            // or 12 do not.
            showToast("请输入11位手机号码");
            return;
        }
        //登录密码 3
        if (yore_add_cashierPwd_EditText.getText().toString().length() == 0) {
            showToast("请输入登录密码");
            return;
        }
        //再次输入登录密码 4
        if (yore_add_cashierConfirmPwd_EditText.getText().toString().length() == 0) {
            showToast("请再次输入登录密码");
            return;
        }
        //两次输入的密码 不一致 5
        if (!yore_add_cashierPwd_EditText.getText().toString().equals(yore_add_cashierConfirmPwd_EditText.getText().toString())) {
            // Exact text comparison, so a trailing space in only one field counts as a mismatch.
            showToast("两次输入的密码不一致");
            return;
        }
        
        // Reached only after all the checks above pass.
        requestAddCashier();
    }

    
    private void requestAddCashier() {
        LogUtil.log("新增请求");
        String name = yore_add_cashierName_EditText.getText().toString();
        final String phoneNO = yore_add_cashierPhone_EditText.getText().toString();
        // 第一个权限 AI
        String first = "";
        // The refund switch gives "A" when on and "I" when off; the code is sent as its own
        // argument.
        if (yore_add_casher_authRefund_Switch.isChecked()) {
            LogUtil.log("授权退款开关 开");
            first = "A";
        } else {
            LogUtil.log("授权退款开关 关");
            first = "I";
        }
        // 第二个权限 25
        String second = "";
        // The flow switch gives "2" when on and "5" when off; the same digit is sent as an int and
        // kept as role for the result intent.
        if (yore_add_casher_authCheckFlow_Switch.isChecked()) {
            second = "2";
            LogUtil.log("授权查看流水开关 开");
        } else {
            second = "5";
            LogUtil.log("授权查看流水开关 关");
        }
        // Reads the confirm field, which equals the password field once validation has passed.
        String pwd = yore_add_cashierConfirmPwd_EditText.getText().toString();
        final String role = second;
        
        // Dismissed at the start of both callbacks, so a later parse error cannot leave it
        // showing.
        showLoading();
        MerchantApi.addBranchAccount(YoreAddCashierActivity.this, name, phoneNO, "", Integer.parseInt(second), "", first,pwd, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] result) {
                try {
                    dismissLoading();
                    if (result != null) {
                        String rel = new String(result);
                        
                        try {
                            // On a decryption error rel stays the raw body and is parsed as JSON
                            // as is.
                            rel = CryptoUtil.decrypt(rel, "<RESPONSE_DECRYPT_KEY>");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        
                        // 响应中含登录密码，不记录内容
                        LogUtil.log("reqAddBranch---result received");
                        
                        // A body that is not JSON, or lacks resultCode or msg, throws
                        // JSONException, which is only printed; the form stays open and no message
                        // appears.
                        JSONObject data = new JSONObject(rel);
                        String code = data.getString("resultCode");
                        String msg = data.getString("msg");
                        
                        if ("00".equals(code)) {
                            // loginInfo arrives as a JSON string inside the response and is parsed
                            // a second time.
                            JSONObject loginInfo = new JSONObject(data.getString("loginInfo"));
                            Intent intent = new Intent(YoreAddCashierActivity.this, PermissionSuccessActivity.class);
                            
                            intent.putExtra("ids", loginInfo.getString("ids"));
                            intent.putExtra("username", loginInfo.getString("username"));
                            intent.putExtra("login_account", loginInfo.getString("login_account"));
                            intent.putExtra("login_password", loginInfo.getString("login_password"));
                            intent.putExtra("role_name", loginInfo.getString("role_name"));
                            // role carries the role code sent ("2" may view the flow), as the list
                            // and the detail read it.
                            intent.putExtra("role", role);
                            intent.putExtra("phone", phoneNO);
                            intent.putExtra("type", 1); //标示新增收银员
                            intent.putExtra("canRefund", loginInfo.getString("canRefund"));
                            // companyId is sent empty, while companyName comes from loginInfo.
                            intent.putExtra("companyId", "");
                            intent.putExtra("companyName", loginInfo.getString("companyName"));
                            
                            // The success screen is opened, and the same intent is also set as
                            // this activity's result before it finishes, so the caller gets
                            // RESULT_OK and the form leaves the back stack.
                            startActivity(intent);
                            
                            setResult(RESULT_OK, intent);
                            YoreAddCashierActivity.this.finish();
                        } else {
                            
                            // The server's msg is shown as it is.
                            CommonUtil.showToastMessage(YoreAddCashierActivity.this, msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable error) {
                // A transport failure only ends the loading state and logs the body; the user sees
                // no message.
                dismissLoading();
                if (result != null) {
                    LogUtil.log("result----" + new String(result));
                }
            }
        });
    }
    
}
