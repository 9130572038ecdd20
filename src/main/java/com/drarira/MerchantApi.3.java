package com.drarira;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.drarira.utils.EncryptUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import java.util.TreeMap;

/**
 * Every request here follows the same pattern. Start from createBaseParams, add the endpoint's
 * keys, compute the signature over the whole map, and only then add "sign". A TreeMap always
 * iterates its keys in ascending String order, so the order of the put calls never changes what
 * buildSign sees. Renaming a key or changing its case does change the order and the signed
 * content.
 */
public class MerchantApi {
    /**
     * 获取收益列表接口
     *
     * @param context
     * @param begin_settle_date
     * @param end_settle_date
     * @param handler
     */
    public static void getMerIncomeList(Context context, String begin_settle_date, String end_settle_date, AsyncHttpResponseHandler handler) {
        // With the keys added below, the signed order is accessToken, begin_settle_date, clientId,
        // end_settle_date, loginId, merchantId, among whatever createBaseParams put first.
        LogUtil.log("getMerIncomeList 333");
        // Session values come from the "user_info" preferences and default to null when nothing is
        // stored. A TreeMap accepts null values, so a missing token, login or merchant id is still
        // put under its key.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("begin_settle_date", begin_settle_date);
        list.put("end_settle_date", end_settle_date);
        // The signature covers exactly the keys present at this point. A parameter added after
        // this line is sent but not signed. The "sign" key itself is never part of its own input.
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/getMerIncomeList"), list, handler);
    }


    /**
     * 收益明细列表
     */
    public static void getMerIncomeListByMonth(Context context, String begin_settle_month, String end_settle_month, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        // The start month is optional. When it is null the key is left out entirely, so it is
        // neither sent nor signed. The end month is always put, even when null.
        if (begin_settle_month != null) {
            list.put("begin_settle_date", begin_settle_month);
        }
        list.put("end_settle_date", end_settle_month);
        // Ints are turned into decimal strings before signing, for example pagenum 3 becomes "3".
        list.put("pagenum", pagenum + "");
        list.put("pagesize", pagesize + "");
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/getMerIncomeListByMonth"), list, handler);
    }

    /**
     * 修改密码
     *
     * @param context
     * @param oldpwd
     * @param newpwd
     * @param handler
     */
    public static void updatePassword(Context context, String oldpwd, String newpwd, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        // Both passwords go through the same EncryptUtil.encrypt call and are upper-cased, the
        // same form login uses for "password". The key names "newPwd" and "oldPwd" are
        // case-sensitive.
        list.put("newPwd", EncryptUtil.encrypt(newpwd).toUpperCase());
        list.put("oldPwd", EncryptUtil.encrypt(oldpwd).toUpperCase());
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/updatePwd"), list, handler);
    }

    public static void login(Context context, String loginAccount, String password, String payment, AsyncHttpResponseHandler handler) {
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginAccount", loginAccount);
        // The password is sent only in the EncryptUtil.encrypt form, upper-cased. The plain value
        // never enters the map.
        list.put("password", EncryptUtil.encrypt(password).toUpperCase());
        // "payment" is only sent and signed when the caller passes a value. null leaves the key
        // out.
        if (payment != null) {

            list.put("payment", payment);
        }
        String registrationID = JPushInterface.getRegistrationID(context);
        // The key is always sent, even when StringUtil.isEmpty reports the push registration ID as
        // empty. In that case the value is "", so "registrationID" always takes part in the
        // signature.
        list.put("registrationID", StringUtil.isEmpty(registrationID) ? "" : registrationID);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        LogUtil.log("trace 登录接口请求接口：" + String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/login"));
        // the password is kept out of the logged parameters
        TreeMap<String, String> loggedParams = new TreeMap<String, String>(list);
        loggedParams.remove("password");
        LogUtil.log("trace 登录接口请求参数：" + loggedParams.toString());
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/login"), list, handler);
    }

    /**
     * This call reads no session values, so it works before login. Each optional key is left out
     * when its argument is null. The base address is PAYMENT_URL, not API_URL.
     */
    public static void getPayment(Context context, String merchant_login_account, String bank_type, AsyncHttpResponseHandler handler) {
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("clientId", AppConfig.CLIENT_ID);
        if (merchant_login_account != null) {
            list.put("merchant_login_account", merchant_login_account);
        }
        if (bank_type != null) {
            list.put("bank_type", bank_type);
        }
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.PAYMENT_URL, "jf/api/bank/getPayment"), list, handler);
    }

    /**
     * 获取给商户推荐的商品关联类别列表
     *
     * @param context
     * @param handler
     */
    public static void getProductList(Context context, AsyncHttpResponseHandler handler) {
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("loginId", loginId);
        list.put("clientId", AppConfig.CLIENT_ID);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        // This list is served from POCKET_HOST rather than API_URL. Only loginId and clientId are
        // added, with no token or merchant id.
        ApiHttpClient.post(context, String.format(ApiHttpClient.POCKET_HOST, "jf/api/proclass/list"), list, handler);
    }

    public static void getAppVersion(Context context, AsyncHttpResponseHandler handler) {
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("loginId", loginId);
        list.put("clientId", AppConfig.CLIENT_ID);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        // The version check is sent to MSP_URL and carries the token and login id from the saved
        // session.
        ApiHttpClient.get(context, String.format(ApiHttpClient.MSP_URL, "app/version"), list, handler);
    }

    /**
     * 子分店账号管理接口
     *
     * @param context
     * @param pagenum
     * @param pagesize
     * @param handler
     */
    public static void listAccounts(Context context, int pagenum, int pagesize, int role, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("pagenum", pagenum + "");
        list.put("pagesize", 2000 + "");
        // A role of -1 leaves "role" out, so no role filter is sent. Any other value, including 0,
        // is sent as its decimal string.
        if (role != -1) {
            list.put("role", role + "");
        }
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/list"), list, handler);
    }

    public static void searchAccounts(Context context, int pagenum, int pagesize, int role, String username, String companyId, String searchContent, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("pagenum", pagenum + "");
        list.put("pagesize", 2000 + "");
        // Empty filters are left out rather than sent as "". The key names differ from
        // addBranchAccount: "userName" and "companyIdStr" here, against "username" and "companyId"
        // there.
        if (!StringUtil.isEmpty(username)) {
            list.put("userName", username);
        }
        if (!StringUtil.isEmpty(companyId)) {
            list.put("companyIdStr", companyId);
        }
        if (role != -1) {
            list.put("role", role + "");
        }
        if (!StringUtil.isEmpty(searchContent)) {
            list.put("searchContent", searchContent);
        }
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/list"), list, handler);
    }

    /**
     * 新增账号接口
     *
     * @param context
     * @param userName
     * @param phone
     * @param email
     * @param role
     * @param companyIdStr
     * @param handler
     */

    public static void addBranchAccount(Context context, String userName, String phone, String email, int role, String companyIdStr, String canRefund, String password, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("email", email);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("phone", phone);
        list.put("role", role + "");
        list.put("username", userName);
        // "canRefund" and "companyId" are only sent when non-empty. email, phone and username are
        // always put, even when null.
        if (!StringUtil.isEmpty(canRefund)) {
            list.put("canRefund", canRefund);
        }
        if (!StringUtil.isEmpty(companyIdStr)) {
            list.put("companyId", companyIdStr);
        }
        // The password is put as passed in, without the EncryptUtil step that login applies.
        list.put("password", password);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/addBranch"), list, handler);
    }

    /**
     * 删除账号接口
     *
     * @param context
     * @param login_account_id
     * @param handler
     */
    public static void deleteAccount(Context context, String login_account_id, AsyncHttpResponseHandler handler) {
        // The base map is created before the session values are read. The order has no effect
        // because the TreeMap sorts the keys anyway.
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        // In sorted order "loginId" comes before "login_account_id", because 'I' (73) sorts below
        // '_' (95). Likewise "merchantId" comes before any "merchant_..." key.
        list.put("login_account_id", login_account_id);
        list.put("merchantId", merchantId);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/delete"), list, handler);
    }

    public static void resetAccountPassword(Context context, String loginAccountId, String password, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("login_account_id", loginAccountId);
        list.put("merchantId", merchantId);
        // The password is put as passed in, without the EncryptUtil step that login applies.
        list.put("password", password);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/resetPwd"), list, handler);
    }

    public static void listRoles(Context context, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantrole/list"), list, handler);
    }

    /**
     * This builds an edit request for the "editBranch" endpoint. role arrives as a String and is
     * put unconditionally, so a null role is stored as a null value. canRefund and companyIdStr
     * are dropped when empty.
     */
    public static void getSettleWaysWithDiscount(Context context, String branchId, String username, String phone, String role, String canRefund, String companyIdStr, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("branchId", branchId);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("phone", phone);
        list.put("role", role);
        list.put("username", username);
        if (!StringUtil.isEmpty(canRefund)) {
            list.put("canRefund", canRefund);
        }
        if (!StringUtil.isEmpty(companyIdStr)) {
            list.put("companyId", companyIdStr);
        }
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/editBranch"), list, handler);
    }

    /**
     * 搜索商户
     *
     * @param context
     * @param pagenum
     * @param pagesize
     * @param key
     * @param handler
     */
    public static void searchMerchant(Context context, int pagenum, int pagesize, String key, AsyncHttpResponseHandler handler) {
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("loginId", loginId);
        // bank_name, city and province are always sent as empty strings. That keeps all three keys
        // present and inside the signature. No merchant id is read here.
        list.put("bank_name", "");
        list.put("city", "");
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("key", key);
        list.put("pagenum", pagenum + "");
        list.put("pagesize", pagesize + "");
        list.put("province", "");
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/searchMerchant"), list, handler);
    }

    /**
     * 结算账户查询接口
     *
     * @param context
     * @param pagenum
     * @param pagesize
     * @param settle_date
     * @param handler
     */
    public static void listSettlements(Context context, int pagenum, int pagesize, String settle_date, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("pagenum", pagenum + "");
        list.put("pagesize", pagesize + "");
        // settle_date is put unconditionally, so a null date is stored under its key as a null
        // value.
        list.put("settle_date", settle_date);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/settleList"), list, handler);
    }

    public static void selectBranch(Context context, int pagenum, int pagesize, String settle_date, String name, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("pagenum", pagenum + "");
        list.put("pagesize", pagesize + "");
        list.put("settle_date", settle_date);
        // name is put unconditionally, like settle_date, so null values are kept under their keys.
        list.put("name", name);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/selectBranch"), list, handler);
    }

    /**
     * 结算账户管理接口
     *
     * @param context
     * @param status
     * @param type
     * @param pagenum
     * @param pagesize
     * @param handler
     */
    public static void listBranches(Context context, String status, int type, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("pagenum", pagenum + "");
        list.put("pagesize", pagesize + "");
        // "status" is optional and left out when null. "type" is always sent, as a decimal string.
        if (status != null) {
            list.put("status", status);
        }
        list.put("type", type + "");
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/list"), list, handler);
    }

    /**
     * 删除账户接口
     *
     * @param context
     * @param branch_ids
     * @param handler
     */
    public static void deleteBranch(Context context, String branch_ids, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        // branch_ids is passed through as a single string, with no splitting or validation here.
        list.put("branch_ids", branch_ids);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/delete"), list, handler);
    }

    /**
     * 设置支付密码接口
     *
     * @param context
     * @param loginAccountId
     * @param merchantId
     * @param password
     * @param verifyCode
     * @param payment
     * @param handler
     */
    public static void setPaymentPassword(Context context, String loginAccountId, String merchantId, String password, String verifyCode, String payment, AsyncHttpResponseHandler handler) {
        // This request reads no session values. The account and merchant ids come from the caller,
        // and the password is sent in the same EncryptUtil, upper-case form as login.
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginAccountId", loginAccountId);
        list.put("merchantId", merchantId);
        list.put("password", EncryptUtil.encrypt(password).toUpperCase());
        list.put("verifyCode", verifyCode);
        list.put("payment", payment);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/settingPwd"), list, handler);
    }

    /**
     * This uses the same "settingPwd" endpoint as setPaymentPassword, plus
     * "merchant_login_account". That extra key falls after "merchantId" in the signed order.
     */
    public static void setAccountPaymentPassword(Context context, String loginAccountId, String merchantId, String password, String verifyCode, String merchantLoginAccount, String payment, AsyncHttpResponseHandler handler) {
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginAccountId", loginAccountId);
        list.put("merchantId", merchantId);
        list.put("password", EncryptUtil.encrypt(password).toUpperCase());
        list.put("verifyCode", verifyCode);
        list.put("merchant_login_account", merchantLoginAccount);
        list.put("payment", payment);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/settingPwd"), list, handler);
    }

    /**
     * 结算账户审核接口
     *
     * @param context
     * @param branch_ids
     * @param status
     * @param handler
     */

    public static void reviewBranch(Context context, String branch_ids, int status, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("branch_ids", branch_ids);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        // The review status is sent as its decimal string, for example 1 becomes "1".
        list.put("status", status + "");
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/review"), list, handler);
    }

    public static void applyBranch(Context context, String head_merchant_ids, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        // head_merchant_ids is passed through unchanged as a single string.
        list.put("head_merchant_ids", head_merchant_ids);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/apply"), list, handler);
    }

    public static void cancelBranch(Context context, String branch_ids, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("branch_ids", branch_ids);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/cancle"), list, handler);
    }

    public static void getBranchInfo(Context context, String relationship_ids, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        // relationship_ids is passed through unchanged as a single string.
        list.put("relationship_ids", relationship_ids);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/getBranchInfo"), list, handler);
    }

    /**
     * 申请兑现
     *
     * @param context
     * @param exchange_amt
     * @param handler
     */
    public static void applyExchange(Context context, String exchange_amt, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        // The amount is sent exactly as the caller formatted it, under the key "exchangeamt"
        // without an underscore. Nothing here parses or rounds it.
        list.put("exchangeamt", exchange_amt);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/exchange/apply"), list, handler);
    }

    public static void listExchanges(Context context, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        // Paging values are sent as decimal strings, for example pagenum 1 and pagesize 20 become
        // "1" and "20".
        list.put("pagenum", pagenum + "");
        list.put("pagesize", pagesize + "");
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/exchange/list"), list, handler);
    }

    public static void listExplosions(Context context, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", (String) null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", (String) null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", (String) null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        // Paging values are sent as decimal strings, the same as in listExchanges.
        list.put("pagenum", pagenum + "");
        list.put("pagesize", pagesize + "");
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/list"), list, handler);
    }


}
