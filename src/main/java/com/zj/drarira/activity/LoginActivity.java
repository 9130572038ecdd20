/*
 * Runs the merchant login screen. Opening the screen restores the remembered account, password and
 * agreement state from the "user_info" preferences, then gates SDK start-up behind a privacy
 * consent dialog and a phone-state/storage permission request. A login tap makes two chained
 * requests: it fetches the merchant's payment provider, then logs in with that provider. Each
 * reply body is decrypted, falling back to the raw text, and parsed as JSON. A successful login
 * saves the token, ids, role and upload settings to preferences and adds the account to a
 * recent-account list of at most five entries. It then opens MerchantManageActivity for a result
 * and broadcasts that the main activity should finish. The checkbox handlers, the account
 * drop-down and the login callbacks all share state through the same preference keys, so renaming
 * any key must be done everywhere at once.
 */
package com.zj.drarira.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.AppConfig;
import com.drarira.MerchantApi;
import com.drarira.PocketApplication;
import com.drarira.R;
import com.zj.drarira.activity.password.FindAccountPasswordActivity;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.utils.AppHelper;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.PasswordMaskTransformation;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.ConfirmDialog2;
import com.zj.drarira.view.popup.AccountPopup;

import cz.msebera.android.httpclient.Header;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layout, title and login fields are bound by ButterKnife from getLayoutId, so the bound views
 * only exist once BaseActivity has bound them before calling initViews.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Carries the delayed scroll task posted from the two field touch listeners; onDestroy clears
     * its queue so a pending scroll cannot touch views after destruction.
     */
    private WeakHandler handler = new WeakHandler(this);

    /**
     * Becomes true once initSdk has been called from this screen, or takes the value
     * MerchantManageActivity returns; it is passed on as the "isSDKinit" extra at login.
     */
    boolean isSdkInit = false;

    @BindView(R.id.account_list_img)
    ImageView accountlistImg;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.text_login_ser)
    TextView loginSer;
    @BindView(R.id.cb_account)
    CheckBox cbAccount;
    @BindView(R.id.cb_password)
    CheckBox cbPassword;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;

    @BindView(R.id.etLoginAccount)
    EditText etLoginAccount;
    @BindView(R.id.etLoginPwd)
    EditText etLoginPwd;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.lin_account)
    LinearLayout lin_account;

    @BindView(R.id.iv_pwd_visility)
    ImageView ivPwdVisility;

    /**
     * Loaded fresh from the "account_list" preference map in every onResume; account removal in
     * the drop-down edits it and writes it straight back.
     */
    private LinkedHashMap<String, String> accountMap; //用户登录账号集合
    /**
     * Recreated on every tap of the drop-down icon; its listener callbacks dismiss it or refresh
     * its list.
     */
    AccountPopup accountPopup;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_activity_login;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    /**
     * The weak reference is never read in the shown code, so the handler is used only to post and
     * cancel the scroll runnable on the main thread.
     */
    private static class WeakHandler extends Handler {
        WeakReference<LoginActivity> activityRef;

        public WeakHandler(LoginActivity activity) {
            activityRef = new WeakReference<LoginActivity>(activity);
        }

    }

    /**
     * Steps run in this order: copy any protocol map passed in the intent into preferences, run
     * privacy and permission checks, secure the window, wire the fields, restore saved
     * credentials, build the agreement link text, and register the finish receiver.
     */
    @Override
    protected void initViews() {
        String savedMapString = "";
        // The extra is a '^'/'\'' encoded string; it is decoded with parseSavedMap and stored
        // under "protocol_popup", replacing whatever map was there.
        if (getIntent().hasExtra("savedMapString")) {
            savedMapString = getIntent().getStringExtra("savedMapString");
            if (savedMapString != null && savedMapString.length() > 0) {
                Map savedMap = parseSavedMap(savedMapString);

                LogUtil.log("jdoe 协议更新 弹窗 LoginActivity 首先判断之前本地是否有保存 map：" + savedMap);
                Map<String, String> map = new HashMap<>();
                // The HashMap from parseSavedMap has no defined order, so the copy into this
                // LinkedHashMap keeps whatever order that map's iteration happens to give.
                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();

                if (savedMap.size() > 0) {
                    for (Object key : savedMap.keySet()) {
                        String value = (String) savedMap.get(key);
                        System.out.println("Key = " + key + ", Value = " + value);
                        linkedHashMap.put((String) key, value);
                    }
                }
                SharedPrefsUtil.saveMap(LoginActivity.this, "protocol_popup", linkedHashMap);
            }
        }


        LogUtil.log("jdoe 协议更新 弹窗 LoginActivity 首先判断之前本地是否有保存 savedMapString：" + savedMapString);
        LogUtil.log("jdoe 协议更新 弹窗 LoginActivity 首先判断之前本地是否有保存 savedMap："
                + SharedPrefsUtil.loadMap(LoginActivity.this, "protocol_popup"));

        // Privacy consent is checked before the permission request, so a user who already agreed
        // has initSdk called here and possibly again when the permission result arrives.
        checkPermissions();
        initService();

        // FLAG_SECURE stops the system from capturing this window in screenshots or showing its
        // content in the recent-apps preview, which keeps the password field out of captures.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        // Root detection only shows a long warning toast; the login screen stays fully usable.
        if (CommonUtil.isRoot() || CommonUtil.isRooted()) { //判断手机是否root
            CommonUtil.showToastMessageLong(LoginActivity.this, "您的设备已经Root,继续使用将承担被攻击风险");
        }

        // Password masking starts on; ivPwdVisility's selected state later tracks whether the
        // password is shown.
        etLoginPwd.setTransformationMethod(new PasswordMaskTransformation());
        etLoginPwd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The scroll runs 300 ms after the finger lifts, by which time the field has
                    // taken focus. Returning false lets the EditText still handle the touch
                    // itself.
                    handler.postDelayed(scrollToBottomTask, 300);
                }
                return false;
            }
        });
        etLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login button is drawn as selected only while both fields are non-empty; the
                // else branch covers every other case, so clearing either field deselects it.
                if (!StringUtil.isEmpty(s.toString()) && !StringUtil.isEmpty(etLoginAccount.getText().toString())) {
                    tvLogin.setSelected(true);
                } else if (StringUtil.isEmpty(etLoginAccount.getText().toString()) || StringUtil.isEmpty(s.toString())) {
                    tvLogin.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etLoginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the password watcher with the roles swapped, so typing in either field
                // re-evaluates the same both-non-empty rule.
                if (!StringUtil.isEmpty(s.toString()) && !StringUtil.isEmpty(etLoginPwd.getText().toString())) {
                    tvLogin.setSelected(true);
                } else if (StringUtil.isEmpty(etLoginPwd.getText().toString()) || StringUtil.isEmpty(s.toString())) {
                    tvLogin.setSelected(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivPwdVisility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected means the password is currently visible. Tapping flips between a
                // visible-password input type with no transformation and a password type with the
                // custom mask.
                if (ivPwdVisility.isSelected()) {
                    ivPwdVisility.setSelected(false);
                    etLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etLoginPwd.setTransformationMethod(new PasswordMaskTransformation());
                } else {
                    ivPwdVisility.setSelected(true);
                    etLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etLoginPwd.setTransformationMethod(null);
                }
            }
        });

        etLoginAccount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    handler.postDelayed(scrollToBottomTask, 300);
                }
                return false;
            }
        });
        // save_password defaults to false and save_account to true, so on a fresh install the
        // account is remembered but the password is not.
        boolean save_password = SharedPrefsUtil.getPrefBoolean(LoginActivity.this, "user_info", 0, "save_password", false);
        boolean servie = SharedPrefsUtil.getPrefBoolean(LoginActivity.this, "user_info", 0, "aggress_login_service", false);
        // A previously accepted agreement re-ticks the checkbox and rewrites "login_service", the
        // same two writes cb_agreement makes when ticked.
        if (servie) {
            cbAgreement.setChecked(true);
            SharedPrefsUtil.putPrefString(this, "user_info", 0, "login_service", "isNewapp");
        }
        boolean save_account = SharedPrefsUtil.getPrefBoolean(LoginActivity.this, "user_info", 0, "save_account", true);
        String account = SharedPrefsUtil.getPrefString(this, "user_info", 0, "merchant_account", null);
        // The restored account is the server-returned login_account saved by the last successful
        // login, not necessarily the text that was typed.
        if (save_account && account != null) {
            etLoginAccount.setText(account);
            etLoginAccount.setSelection(account.length());
        }
        // The password box is ticked whenever save_password is set, even if no password string was
        // stored.
        if (save_password) {
            String pwd = SharedPrefsUtil.getPrefString(this, "user_info", 0, "merchant_pwd", null);
            cbPassword.setChecked(true);
            if (pwd != null) {
                etLoginPwd.setText(pwd);
                etLoginPwd.setSelection(pwd.length());
            }
        }

        String text = getResources().getString(R.string.login_service);
        SpannableString span = new SpannableString(text);
        //取出当前客户端的字体颜色
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.main_black));
        // The span offsets 0–4, 4–29 and 29–43 index into the login_service string resource. It
        // must be at least 43 characters long, or setSpan throws IndexOutOfBoundsException.
        span.setSpan(span1, 0, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.color_eb8c24));
        span.setSpan(span2, 4, 29, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Each clickable span opens its agreement page in WebViewActivity. updateDrawState keeps
        // the orange colour and removes the default link underline.
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = WebViewActivity.createIntent(LoginActivity.this, "http://www.merchant-portal.example/WxO2O/merchant/deal/deal_register.html", true, false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_eb8c24));
                ds.setUnderlineText(false);
            }
        };
        // Characters 4–17 open the first agreement page; character 17 lies between this span and
        // the next and opens nothing.
        span.setSpan(click, 4, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        click = new ClickableSpan() {
            public void onClick(View widget) {
                Intent intent = WebViewActivity.createIntent(LoginActivity.this, "http://www.merchant-portal.example/WxO2O/merchant/deal/deal_service_qt.html", true, false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_eb8c24));
                ds.setUnderlineText(false);
            }
        };
        // The second link covers characters 18–29. The third link below starts at 29, so the
        // orange colour span, which ends at 29, does not cover it.
        span.setSpan(click, 18, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        click = new ClickableSpan() {
            public void onClick(View widget) {
                Intent intent = WebViewActivity.createIntent(LoginActivity.this, "http://www.merchant-portal.example/WxO2O/merchant/deal/probibited_products.html", true, false);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_eb8c24));
                ds.setUnderlineText(false);
            }
        };
        span.setSpan(click, 29, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the TextView route taps inside the ClickableSpans to
        // their onClick methods.
        loginSer.setMovementMethod(LinkMovementMethod.getInstance());
        loginSer.setText(span);

        IntentFilter filter = new IntentFilter();
        filter.addAction("action.finish.login.activity");
        // Only broadcasters holding the named permission can deliver
        // "action.finish.login.activity"; the receiver just finishes this screen and is
        // unregistered in onDestroy.
        registerReceiver(finishReceiver, filter, "com.android.permission.RECV_ZJKJ", null);
    }

    /**
     * Asks for the permissions the push and voice services need; the answer comes back as request
     * 10, which starts the SDKs once the privacy terms are agreed.
     */
    private void initService() {
        // One missing permission is enough to request both at once. The method returns after the
        // first request so the system dialog is not asked for twice.
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 10);
                return;
            }
        }
    }

    /**
     * Entries are split on '^' and each entry is split on '\''. For example, "a'1^b'2" gives {a=1,
     * b=2} and "c" gives {c=null}. StringTokenizer skips empty tokens, so "^^a'1" still gives one
     * entry. An entry made only of apostrophes makes nextToken throw NoSuchElementException.
     */
    public static Map parseSavedMap(String mapString) {
        Map  result = new HashMap();

        StringTokenizer  entries = new  StringTokenizer (mapString , "^" );
        while (entries.hasMoreTokens()) {
            StringTokenizer  keyValue = new  StringTokenizer (entries.nextToken() , "'" );

            result.put(keyValue.nextToken() , keyValue.hasMoreTokens() ? keyValue.nextToken() : null );
        }

        return  result;
    }


    /**
     * Resetting fontScale to 1 keeps layouts and the fixed span text at their designed size
     * whatever font size the system uses. Every getResources call, including those in the span
     * code, goes through this check.
     */
    @Override
    public  Resources getResources() {
        Resources res = super .getResources();

        Configuration config = res.getConfiguration();
        // updateConfiguration changes the shared Configuration object in place, so after the first
        // reset later calls see fontScale 1 and skip the update.
        if (config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return  res;
    }


    /**
     * 获取 用户权限
     */
    public void checkPermissions() {
        LogUtil.log("登陆界面 获取用户权限");
        // The "private_agree" flag is read from the application context, the same preferences that
        // onPrivacyAgreed and handlePermissionResult use.
        Boolean isagree = SharedPrefsUtil.getPrefBoolean(PocketApplication.getInstance(), "user_info", 0, "private_agree", false);
        LogUtil.log("登陆界面 isagree：" + isagree);
        if (!isagree) {  //当前用户没有 隐私协议 通过 弹窗
            LogUtil.log("登陆界面 获取用户手机权限 未授权");
            showFirstPrivacyDialog();
        } else {
            LogUtil.log("登陆界面 获取用户手机权限 已授权");
            onPrivacyAgreed();
        }
    }

    /**
     * A new first dialog is built only when none exists or the existing one is not showing, which
     * stops repeated calls from stacking copies.
     */
    public void showFirstPrivacyDialog() {
        if (firstPrivacyDialog == null || !firstPrivacyDialog.isShowing()) {
            ConfirmDialog2 dialog = firstPrivacyDialog;
            // Agreeing runs onPrivacyAgreed, which saves consent and starts the SDKs. Disagreeing
            // opens the second dialog, whose re-read button comes back here.
            firstPrivacyDialog = ConfirmDialog2.createFirst(LoginActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.log("第一个弹窗 点击");
                    switch (v.getId()) {
                        case R.id.cancel:  //不同意
                            LogUtil.log("第一个弹窗 点击 不同意");
                            showSecondPrivacyDialog();
                            break;
                        case R.id.ok: //同意
                            LogUtil.log("第一个弹窗 点击 同意");
                            onPrivacyAgreed();

                            break;
                    }
                }
            });
            firstPrivacyDialog.show();
        }
    }

    private ConfirmDialog2 firstPrivacyDialog;
    private ConfirmDialog2 secondPrivacyDialog;

    /**
     * The second dialog's "disagree" only logs, and its "re-read" reopens the first dialog; SDK
     * start-up can happen only through the first dialog's agree button.
     */
    public void showSecondPrivacyDialog() {
        LogUtil.log("显示 第二个 弹窗");
        if (secondPrivacyDialog == null || secondPrivacyDialog.isShowing()) {
            ConfirmDialog2 dialog = secondPrivacyDialog;
            ConfirmDialog2.createSecond(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.log("第一个弹窗 点击");
                    switch (v.getId()) {
                        case R.id.cancel:  //不同意
                            LogUtil.log("第一个弹窗 点击 不同意");
                            break;
                        case R.id.ok: //重新阅读
                            LogUtil.log("第一个弹窗 点击 重新阅读");
                            showFirstPrivacyDialog();
                            break;
                    }
                }
            }).show();
        }
    }

    /**
     * 执行SDK初始化
     */
    public void agreeAndInitSdk() {
        ((PocketApplication) getApplication()).initSdk();
        // Set right after initSdk so the flag passed to MerchantManageActivity reflects that this
        // screen already started the SDKs.
        isSdkInit = true;
    }

    /**
     * 处理 用户同意 隐私协议后的后续事宜
     */
    public void onPrivacyAgreed() {
        // The consent flag is written before initSdk, so a permission result arriving later sees
        // consent and initialises too.
        SharedPrefsUtil.putPrefBoolean(PocketApplication.getInstance(), "user_info", 0, "private_agree", true);
        agreeAndInitSdk();
    }


    //                补充请求权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class handles the result first; grantResults can be empty when the request is
        // interrupted, hence the length guard in the log line.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.log("权限回调 requestCode:" + requestCode);
        LogUtil.log("权限回调 grantResults[0]:" + (grantResults.length > 0 ? grantResults[0] : ""));
        LogUtil.log("权限回调 permissions:" + permissions);

        handlePermissionResult(requestCode, grantResults);
    }

    /**
     * 权限处理结果
     */
    private void handlePermissionResult(int requestCode, int[] grantResults) {
        // Only request code 10 from initService is handled, and only the first result,
        // READ_PHONE_STATE, decides between starting the SDKs and showing the denial dialog.
        if (requestCode == 10 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.log("用户点击接受");
                // Without saved privacy consent a granted permission does nothing further, so the
                // SDKs never start before the user agrees.
                if (SharedPrefsUtil.getPrefBoolean(PocketApplication.getInstance(), "user_info", 0, "private_agree", false)) {
                    ((PocketApplication) getApplication()).initSdk();
                    isSdkInit = true;
                }
            } else {
                LogUtil.log("用户点击拒绝");
                showPermissionDeniedDialog();
            }
        }
    }

    public void showPermissionDeniedDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must choose either the settings page or closing the app.
        builder.setCancelable(false);
        builder.setTitle("权限设置");
        builder.setMessage("应用缺乏必要的权限，是否前往手动赋予该权限？");
        builder.setPositiveButton("确定", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LogUtil.log("确定");
                        AppHelper mzPermissionHelper = new AppHelper(LoginActivity.this);
                        mzPermissionHelper.gotoPermissionSettings();
                    }
                });
        builder.setNegativeButton("关闭", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LogUtil.log("关闭");
                        // System.exit(0) ends the whole process, not just this activity.
                        System.exit(0);
                    }
                });
        builder.create().show();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this screen repeats the consent check, so with consent saved initSdk is
        // called again on every restart.
        checkPermissions();
        LogUtil.log("jdoe LoginActivity onRestart");
    }

    @OnClick(R.id.tvLogin)
    public void doLogin() {
        // The keyboard is hidden before validation so toasts and the loading view are not covered.
        CommonUtil.hideSoftKeybord(LoginActivity.this);
        final String strAccount = etLoginAccount.getText().toString();
        final String strPassword = etLoginPwd.getText().toString();
        // With both fields empty the tap is silently ignored. With only one empty, a toast
        // appears; both single-empty cases use the same hint string.
        if (StringUtil.isEmpty(strAccount) && StringUtil.isEmpty(strPassword)) {
            return;
        }
        if (TextUtils.isEmpty(strAccount)) {
            CommonUtil.showToastMessage(LoginActivity.this, getString(R.string.hint_login_new_account));
            return;
        }

        if (TextUtils.isEmpty(strPassword)) {
            CommonUtil.showToastMessage(LoginActivity.this, getString(R.string.hint_login_new_account));
            return;
        }
        // The agreement checkbox must be ticked before any network request is made.
        if (!cbAgreement.isChecked()) {
            showToast("请先同意《商户技术和系统服务协议》");
            return;
        }

        showLoading();
        // First request: look up the payment provider for this account. The login request is only
        // sent from inside its success path, using the returned provider.
        MerchantApi.getPayment(LoginActivity.this, strAccount, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoading();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        // If decryption throws, result keeps the raw body text and parsing
                        // continues on it; a non-JSON body then ends in the JSONException branch
                        // with a "登录失败" toast.
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_CRYPTO_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // "app_safe" is set to true on any non-null reply body, before the result
                        // code is checked.
                        SharedPrefsUtil.putPrefBoolean(LoginActivity.this, "app_config", 0, "app_safe", true);

                        LogUtil.log("getPaymentResult----" + statusCode);
                        JSONObject jsonObj = new JSONObject(result);
                        String resultCode = jsonObj.getString("resultCode");
                        // "00" marks success. getString throws JSONException for a missing key, so
                        // a success reply without "payment" or "uploadInterfaceUrl" fails the
                        // whole login.
                        if ("00".equals(resultCode)) {
                            String payment = jsonObj.getString("payment");
                            SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "payment", payment);

                            String uploadUrl = jsonObj.getString("uploadInterfaceUrl");
                            // When "upload_switch" is present, every storage key read in this
                            // block is also required; any one missing aborts the login through the
                            // JSONException branch.
                            if (jsonObj.has("upload_switch")) {
                                String cos_isopen = jsonObj.getString("upload_switch");
                                SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "cos_isopen", cos_isopen);

                                String secretKey = "";
                                String regionName = "";
                                String secretId = "";
                                String cos_banner_pub_URL = jsonObj.getString("access_path_pub");
                                String cos_bannerPath = jsonObj.getString("loan_pic_path");
                                String cos_public_name = jsonObj.getString("bucket_name_pub");
                                String cos_appId = jsonObj.getString("appId");
                                String cos_bucket_name = jsonObj.getString("bucket_name_pri");
                                secretKey = jsonObj.getString("secretKey");
                                regionName = jsonObj.getString("region");
                                secretId = jsonObj.getString("secretId");
                                String cos_path_pri = jsonObj.getString("access_path_pri");

                                // The optional keys are saved only when present, so a reply
                                // without them leaves the previously stored values in place.
                                if (jsonObj.has("unionpayQrc")) { //支持云闪付
                                    String unionpayQrc = jsonObj.getString("unionpayQrc");
                                    SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "unionpay", unionpayQrc);
                                }

                                if (jsonObj.has("dishes_pic_path")) { //直客菜品图片路径
                                    String cos_dishes_path = jsonObj.getString("dishes_pic_path");
                                    SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "cos_dishes_path", cos_dishes_path);
                                }

                                SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "cos_path_pri", cos_path_pri);
                                LogUtil.error("loan_pic_path" + cos_bannerPath);
                                SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "loan_anyang_pic_path", cos_bannerPath);
                                SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "cos_PATH_PUB", cos_banner_pub_URL);
                                SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "cos_public_name", cos_public_name);
                                LogUtil.error("bucket_name_pub" + cos_public_name);
                                SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "appId", cos_appId);
                                SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "cos_bucket_name", cos_bucket_name);
                                SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "secretId", secretId);
                                SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "secretKey", secretKey);
                                SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "region", regionName);

                            }

                            // The upload address is saved even when payment turns out empty and
                            // the login request is skipped.
                            SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "upload_image_address", uploadUrl);
                            // An empty provider stops the flow here with a toast; the loading view
                            // was already dismissed at the top of onSuccess.
                            if (!StringUtil.isEmpty(payment)) {
                                LogUtil.log("jdoe 登录请求333");
                                showLoadingMessageRes(R.string.logining);
                                // Second request: credentials plus the provider from the first
                                // reply. Its reply is decrypted and parsed the same way.
                                MerchantApi.login(LoginActivity.this, strAccount, strPassword, payment, new AsyncHttpResponseHandler() {

                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        dismissLoading();
                                        if (responseBody != null) {
                                            try {
                                                String result = new String(responseBody);
                                                try {
                                                    result = CryptoUtil.decrypt(result, "YOUR_CRYPTO_KEY");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                LogUtil.log("jdoe 登录请求333 result----" + statusCode);
                                                JSONObject jsonObj = new JSONObject(result);

                                                String resultCode = jsonObj.getString("resultCode");
                                                String msg = jsonObj.getString("msg");
                                                if ("00".equals(resultCode)) {
                                                    String overTimeMsg = "false";
                                                    String isWantModifyPassword = "false";
                                                    Boolean isShowLocationAlert = false;
                                                    // isShowLocationAlert is written only when present,
                                                    // so an older stored value survives a reply that
                                                    // lacks it. "iscoming" is always written, defaulting
                                                    // to "false".
                                                    if (jsonObj.has("isShowLocationAlert")) {
                                                        isShowLocationAlert = jsonObj.getBoolean("isShowLocationAlert");
                                                        SharedPrefsUtil.putPrefBoolean(LoginActivity.this, "user_info", 0, "isShowLocationAlert", isShowLocationAlert);
                                                    }
                                                    String isComing = "false";
                                                    if (jsonObj.has("isComing")) {
                                                        isComing = jsonObj.getString("isComing");
                                                    }
                                                    SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "iscoming", isComing);

                                                    if (jsonObj.has("overTimeMsg")) {
                                                        overTimeMsg = jsonObj.getString("overTimeMsg");
                                                    }
                                                    if (jsonObj.has("isWantModifyPassword")) {
                                                        isWantModifyPassword = jsonObj.getString("isWantModifyPassword");
                                                    }
                                                    if (jsonObj.has("picture_download_domain")) {
                                                        // pictureDownloadDomain is a static field in
                                                        // AppConfig, so the value is visible app-wide after
                                                        // login.
                                                        AppConfig.pictureDownloadDomain = jsonObj.getString("picture_download_domain");
                                                    }
                                                    String strToken = jsonObj.getString("accessToken");
                                                    // loginInfo is read with getString and parsed again.
                                                    // org.json turns a nested object into its JSON text,
                                                    // so this works whether the server sends an object
                                                    // or a JSON string.
                                                    JSONObject jsObj = new JSONObject(jsonObj.getString("loginInfo"));
                                                    String strIds = jsObj.getString("ids");
                                                    String strMerId = jsObj.getString("merchant_id");
                                                    LogUtil.log("merchantId" + strMerId);
                                                    // This local shadows the typed strAccount, so the
                                                    // account saved below and added to the drop-down
                                                    // list is the server's login_account.
                                                    String strAccount = jsObj.getString("login_account");

                                                    // A value inside loginInfo overrides the top-level
                                                    // isWantModifyPassword read above.
                                                    if (jsObj.has("isWantModifyPassword")) {
                                                        isWantModifyPassword = jsObj.getString("isWantModifyPassword");
                                                    }
                                                    int role = jsObj.getInt("role");

                                                    //保存登录信息
                                                    SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "token", strToken);
                                                    SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "ids", strIds);
                                                    SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "merchant_id", strMerId);
                                                    SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "merchant_account", strAccount);
                                                    // The password is written under "merchant_pwd" on
                                                    // every success; whether initViews restores it is
                                                    // decided only by the save_password flag written two
                                                    // lines below.
                                                    SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "merchant_pwd", strPassword);
                                                    SharedPrefsUtil.putPrefInt(LoginActivity.this, "user_info", 0, "role", role);
                                                    SharedPrefsUtil.putPrefBoolean(LoginActivity.this, "user_info", 0, "save_account", cbAccount.isChecked());
                                                    SharedPrefsUtil.putPrefBoolean(LoginActivity.this, "user_info", 0, "save_password", cbPassword.isChecked());

                                                    // last_loginId is set only when absent, so it keeps
                                                    // the ids of the first login on this install.
                                                    String last_loginId = SharedPrefsUtil.getPrefString(LoginActivity.this, "user_info", 0, "last_loginId", null);
                                                    LogUtil.error("last_loginId" + last_loginId);
                                                    if (last_loginId == null) {
                                                        SharedPrefsUtil.putPrefString(LoginActivity.this, "user_info", 0, "last_loginId", strIds);
                                                    }

                                                    // The drop-down list stores an empty password for
                                                    // accounts logged in with "save password" unticked.
                                                    saveAccount(strAccount, cbPassword.isChecked() ? strPassword : "");

                                                    Intent intent = new Intent(LoginActivity.this, MerchantManageActivity.class);
                                                    intent.putExtra("isLogin", false);
                                                    intent.putExtra("overTimeMsg", overTimeMsg);
                                                    intent.putExtra("isWantModifyPassword", isWantModifyPassword);
                                                    intent.putExtra("isFromLoginActivity", true);
                                                    intent.putExtra("isSDKinit", isSdkInit);
                                                    LogUtil.log("jdoe 登录界面 传给首页的 isSDKinit：" + isSdkInit);
                                                    // Request code 10001 routes this activity's result
                                                    // back to onActivityResult, where the returned
                                                    // isSDKinit is taken over.
                                                    startActivityForResult(intent, 10001);
                                                    sendBroadcast(new Intent("action.finish.main_activity"));
                                                    //登录成功后绑定jpush id
                                                    JPushInterface.setAlias(getApplicationContext(), 0, strIds);
                                                    LogUtil.log("极光推送设置别名 登陆界面 ids：" + strIds);

                                                    SharedPrefsUtil.putPrefBoolean(LoginActivity.this, "user_info", 0, "xg_register_result", true);

                                                } else {
                                                    CommonUtil.showToastMessage(LoginActivity.this, msg);
                                                }
                                            } catch (JSONException e) {
                                                // Also dismisses loading here, covering a parse
                                                // failure; onSuccess already dismissed it, so this
                                                // second call is harmless only if dismissLoading
                                                // tolerates it.
                                                dismissLoading();
                                                e.printStackTrace();
                                                CommonUtil.showToastMessage(LoginActivity.this, "登录失败");
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        dismissLoading();
                                        // A failure with no body dismisses loading without any
                                        // message to the user.
                                        if (responseBody != null) {
                                            LogUtil.log("responseBody----" + new String(responseBody));
                                            showToast("出错：" + new String(responseBody));
                                        }
                                    }
                                });
                            } else {
                                CommonUtil.showToastMessage(LoginActivity.this, "获取支付服务商失败");
                            }
                        } else {
                            if (jsonObj.has("msg")) {
                                CommonUtil.showToastMessage(LoginActivity.this, jsonObj.getString("msg"));
                            } else {
                                CommonUtil.showToastMessage(LoginActivity.this, "未选择支付服务商");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        CommonUtil.showToastMessage(LoginActivity.this, "登录失败");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoading();
                CommonUtil.showToastMessage(LoginActivity.this, "选择支付服务商失败");
            }
        });

    }

    //保存登录成功的account列表
    private void saveAccount(String strAccount, String strPassword) {
        // 取出保存账号的集合
        LinkedHashMap<String, String> map = SharedPrefsUtil.loadMap(LoginActivity.this, "account_list");
        // A null map means no account has been saved yet.
        if (map == null) {
            map = new LinkedHashMap<>();
        }
        map.put(strAccount, strPassword);
        // With accounts A–E saved, logging in as F makes six entries and removes A, the first key
        // in the map's iteration order. Logging in again as an existing account replaces its
        // password without growing the map.
        if (map.size() > 5) {
            //当登录账号超过5条时删除最早的一条
            Iterator<String> iterator = map.keySet().iterator();
            String first = "";
            if (iterator.hasNext()) {
                first = iterator.next();
            }
            if (!"".equals(first)) {
                map.remove(first);
            }
        }
        // 将集合保存起来
        SharedPrefsUtil.saveMap(LoginActivity.this, "account_list", map);
    }

    /**
     * Only the anonymous subclass in scrollToBottomTask gives run a body.
     */
    private static class NoOpRunnable implements Runnable {
        @Override
        public void run() {
        }
    }

    @Override
    protected void onResume() {
        LogUtil.log("jdoe 登录界面 onResume");
        super.onResume();
        accountMap = SharedPrefsUtil.loadMap(LoginActivity.this, "account_list");
        // The icon needs at least two saved accounts; onBtnClick's size check relies on accountMap
        // being non-null whenever the icon can be tapped.
        if (accountMap != null && accountMap.size() > 1) {
            //如果有账号登录过，且账号数量大于1， 显示下拉图标
            accountlistImg.setVisibility(View.VISIBLE);
        } else {
            accountlistImg.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.account_list_img, R.id.forget_password, R.id.text_login_ser})
    public void onBtnClick(View v) {
        switch (v.getId()) {
            case R.id.account_list_img:
                // The key set is copied into accountList so the popup, selection and removal
                // callbacks all index the same ordered list.
                Set<String> set = accountMap.keySet();
                List<String> accountList = new ArrayList<>();
                if (set.size() >= 2) {
                    accountList.addAll(set);
                    final String[] accountArray = accountList.toArray(new String[accountList.size()]);
                    accountPopup = new AccountPopup(LoginActivity.this, lin_account, new AccountPopup.AccountPopupListener() {
                        @Override
                        public void onAccountSelected(int position) {
                            etLoginAccount.setText(accountArray[position]);
                            String last_account = SharedPrefsUtil.getPrefString(LoginActivity.this, "user_info", 0, "merchant_account", null);

                            // The password is filled only for the account saved as
                            // "merchant_account"; for it the map holds the saved password, or an
                            // empty string.
                            if (accountArray[position].equals(last_account)) {
                                //与最后一次登录成功的账号一样时 密码框从本地账号集合中取密码
                                etLoginPwd.setText(accountMap.get(accountArray[position]));
                            } else {
                                //选择的不是最后一次登录的账号时 密码框置空
                                etLoginPwd.setText("");
                            }
                            accountPopup.dismiss();
                        }

                        @Override
                        public void onAccountRemoved(int position) {
                            // Removal updates the in-memory map, preferences, the index list and
                            // the popup, in that order; the icon hides once one account or none is
                            // left.
                            accountMap.remove(accountList.get(position));
                            SharedPrefsUtil.saveMap(LoginActivity.this, "account_list", accountMap);
                            accountList.remove(position);
                            String[] accountArray = accountList.toArray(new String[accountList.size()]);
                            accountPopup.setAccounts(accountArray);
                            if (accountList.size() <= 1) {
                                accountlistImg.setVisibility(View.GONE);
                            } else {
                                accountlistImg.setVisibility(View.VISIBLE);
                            }
                        }
                    }, accountArray);
                    accountPopup.showAsDropDown(lin_account);

                }
                break;
            case R.id.forget_password:
                Intent forget_pwd_intetnt = new Intent(this, FindAccountPasswordActivity.class);
                // Request code 1 returns the new account and password from the password recovery
                // screen to onActivityResult.
                startActivityForResult(forget_pwd_intetnt, 1);
                break;
            case R.id.text_login_ser:
                Intent intent = WebViewActivity.createIntent(LoginActivity.this, "http://www.merchant-portal.example/WxO2O/merchant/deal/deal_register.html", true, false);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("jdoe 退出登录回调方法");
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Either extra may be missing; each field is overwritten only when its extra is
                // non-null, and the cursor goes to the end of the new account.
                if (resultCode == RESULT_OK && data != null) {
                    String newPasd = data.getStringExtra("pwd");
                    String newAccount = data.getStringExtra("account");
                    if (newPasd != null) {
                        etLoginPwd.setText(newPasd);
                    }
                    if (newAccount != null) {
                        etLoginAccount.setText(newAccount);
                        etLoginAccount.setSelection(newAccount.length());
                    }
                }
                break;
            case 10001:
                // The manage screen can report whether the SDKs are running; the value is passed
                // on at the next login.
                if (data != null && data.hasExtra("isSDKinit")) {
                    isSdkInit = data.getBooleanExtra("isSDKinit", false);
                    LogUtil.log("jdoe 退出登录传过来来的 isSDKinit：" + isSdkInit);
                }
                break;

        }
    }

    @OnClick({R.id.cb_account, R.id.cb_password, R.id.cb_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            // Unticking "save account" also unticks "save password", and ticking "save password"
            // ticks "save account". The rule is that save_password never stays true while
            // save_account is false.
            case R.id.cb_account:
                SharedPrefsUtil.putPrefBoolean(LoginActivity.this, "user_info", 0, "save_account", cbAccount.isChecked());
                if (!cbAccount.isChecked()) {
                    cbPassword.setChecked(false);
                    SharedPrefsUtil.putPrefBoolean(LoginActivity.this, "user_info", 0, "save_password", cbPassword.isChecked());
                }
                break;
            case R.id.cb_password:
                SharedPrefsUtil.putPrefBoolean(LoginActivity.this, "user_info", 0, "save_password", cbPassword.isChecked());
                if (cbPassword.isChecked()) {
                    cbAccount.setChecked(true);
                    SharedPrefsUtil.putPrefBoolean(LoginActivity.this, "user_info", 0, "save_account", cbAccount.isChecked());
                }
                break;
            case R.id.cb_agreement:
                // The agreement choice is saved at once; initViews reads it on the next launch to
                // re-tick the box.
                SharedPrefsUtil.putPrefBoolean(LoginActivity.this, "user_info", 0, "aggress_login_service", cbAgreement.isChecked());
                if (cbAgreement.isChecked())
                    SharedPrefsUtil.putPrefString(this, "user_info", 0, "login_service", "isNewapp");
                break;
        }
    }

    NoOpRunnable scrollToBottomTask = new NoOpRunnable() {
        @Override
        public void run() {
            // Scrolls so the bottom layout's height is the vertical offset, bringing the lower
            // part of the form into view above the keyboard.
            scrollView.scrollTo(0, bottomLayout.getHeight());
        }
    };
    /**
     * Finishes this screen when "action.finish.login.activity" arrives, for example when another
     * screen completes the login flow.
     */
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in initViews must be unregistered here, or Android reports a
        // leaked receiver; clearing the handler drops any pending scroll task.
        unregisterReceiver(finishReceiver);
        handler.removeCallbacksAndMessages(null);
    }
}
