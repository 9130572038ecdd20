/*
 * Holds the logged-in merchant's session state and carries out logout. The state is a merchant
 * model, a page index, an enabled flag and a string of allowed function codes. Logout clears local
 * data, logs out of the chat client and removes the push alias. It then wipes the user_info
 * preferences, writes back a chosen set of values, and reopens the login screen.
 * markNotificationRead reports a message as read and broadcasts a refresh when the server accepts.
 */
package com.zj.drarira.merchant;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.PocketApplication;
import com.zj.drarira.activity.LoginActivity;
import com.zj.drarira.activity.MerchantManageActivity;
import com.zj.drarira.db.LocalDataHelper;
import com.zj.drarira.model.MerchantModel;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession implements Serializable {
    /**
     * May be null. getMerchant then returns a new empty MerchantModel on each call without storing
     * it, so edits made to that returned object are not kept.
     */
    private MerchantModel merchant;
    private int pageIndex;
    public boolean enabled;
    /**
     * Starts as an empty string, so hasFunction meets null only if setAllowedFunctions is given
     * null.
     */
    private String allowedFunctions = "";

    public UserSession() {
        enabled = true;
    }

    public MerchantModel getMerchant() {
        if (merchant == null) {
            return new MerchantModel();
        }
        return merchant;
    }

    public void setMerchant(MerchantModel b) {
        this.merchant = b;
    }

    public void setAllowedFunctions(String allowedFunctions) {
        this.allowedFunctions = allowedFunctions;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * A substring test, not a token match. With allowedFunctions "A12,B3", hasFunction("A1") is
     * true as well as hasFunction("A12"), and an empty argument is always true.
     */
    public boolean hasFunction(String function) {
        if (allowedFunctions.contains(function)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local data is cleared only when the user confirms; cancel just closes the dialog. The
     * context must be an Activity.
     */
    public void showLogoutDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("退出登录");
        builder.setMessage("确定退出账号吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new LocalDataHelper(PocketApplication.getInstance()).clearData();
                logoutAndClearSession((Activity) context);
            }
        });

        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    /**
     * Runs the same steps as the confirmed dialog, without asking.
     */
    public void logoutWithoutConfirm(Context context) {
        new LocalDataHelper(PocketApplication.getInstance()).clearData();
        logoutAndClearSession((Activity) context);
    }

    /**
     * Order matters: every value to keep is read from user_info before clearPrefs wipes that file,
     * and is written back afterwards.
     */
    public void logoutAndClearSession(Activity context) {
        // The chat logout result is ignored. The rest of logout runs at once, without waiting for
        // this callback.
        ChatClient.getInstance().logout(true, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        // protocol_popup is read here but not written back to preferences. It is passed to
        // LoginActivity as a string instead.
        LinkedHashMap map = SharedPrefsUtil.loadMap(context, "protocol_popup");
        LinkedHashMap<String, String> account_list = SharedPrefsUtil.loadMap(PocketApplication.getInstance(), "account_list");
        Boolean privateAgree = (Boolean) SharedPrefsUtil.getPrefBoolean(PocketApplication.getInstance(), "user_info", 0, "private_agree", false);
        String account = (String) SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_account", null);
        Boolean savePassword = (Boolean) SharedPrefsUtil.getPrefBoolean(context, "user_info", 0, "save_password", false);
        String password = (String) SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_pwd", null);
        String ids = (String) SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String codeAddress = (String) SharedPrefsUtil.getPrefString(context, "user_info", 0, "qr_code_address", null);
        boolean islogin = (boolean) SharedPrefsUtil.getPrefBoolean(context, "user_info", 0, "aggress_login_service", false);
        JPushInterface.deleteAlias(context, 0);
        LogUtil.log("极光推送 删除别名 444");
        // After this clear, the account list, the privacy agreement, the account name and the QR
        // code address are always restored. The password and the login-service flag are restored
        // only when they were set.
        SharedPrefsUtil.clearPrefs(context, "user_info", 0);
        SharedPrefsUtil.saveMap(PocketApplication.getInstance(), "account_list", account_list);
        SharedPrefsUtil.putPrefBoolean(PocketApplication.getInstance(), "user_info", 0, "private_agree", privateAgree);
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_account", account);
        SharedPrefsUtil.putPrefString(context, "user_info",0,"qr_code_address", codeAddress);
        // When save_password was false, both that flag and the stored password stay cleared.
        if (savePassword) {
            SharedPrefsUtil.putPrefBoolean(context, "user_info", 0, "save_password", savePassword);
            SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_pwd", password);
        }
        if (islogin) {
            SharedPrefsUtil.putPrefBoolean(context, "user_info", 0, "aggress_login_service", islogin);
            // Restoring the login-service agreement also writes login_service as isNewapp.
            SharedPrefsUtil.putPrefString(context, "user_info", 0, "login_service", "isNewapp");
        }

        // MerchantManageActivity is started before LoginActivity, so the login screen ends up on
        // top of it.
        context.startActivity(new Intent(context, MerchantManageActivity.class));
        String savedString = mapToString(map);
        Intent intent = new Intent(context, LoginActivity.class).putExtra("savedMapString", savedString);
        context.startActivity(intent);
        // Receivers must hold the named permission to get the logout broadcast. This activity then
        // finishes.
        context.sendBroadcast(new Intent("action.login.out"), "com.android.permission.RECV_ZJKJ");
        context.finish();

    }

    //把Map<String,String> 转换成字符串
    public static String mapToString(Map map) {
        // Writes each entry as key'value and joins entries with ^; a null value is written as
        // empty. Example: {a=1, b=null} gives a'1^b'.
        StringBuffer stringBuffer = new StringBuffer();
        Set set = map.entrySet();  // 映射中的条目集合
        Iterator<Map.Entry<String, String>> iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> mapentry = (Map.Entry<String, String>) iterator.next();
            stringBuffer.append(mapentry.getKey().toString());  //获取键
            stringBuffer.append('\'');
            stringBuffer.append(mapentry.getValue() == null ? "" : mapentry.getValue().toString());
            //   判断是否有下一个
            stringBuffer.append(iterator.hasNext() ? "^" : "");
        }
        return stringBuffer.toString();
    }

    /**
     * Failures are ignored. On success the only effect is an action.notification_read broadcast,
     * with no toast.
     */
    public void markNotificationRead(final Context context, String id) {
        MerchantApi.markMerchantMessagesRead(context, id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        // As in the other handlers, a failed decryption leaves the raw body to be
                        // parsed.
                        String aesResult = result;
                        try {
                            aesResult = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result888----" + aesResult);
                        JSONObject jsonObject = new JSONObject(aesResult);
                        String resultCode = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(resultCode)) {
                            context.sendBroadcast(new Intent("action.notification_read"));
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
}
