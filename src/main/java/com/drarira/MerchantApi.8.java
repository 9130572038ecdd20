package com.drarira;

import android.content.Context;
import android.os.Build;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request builders. Each one reads the login state from the "user_info" preferences and
 * builds a TreeMap of parameters, which keeps keys sorted by String.compareTo. It signs that map
 * and sends the request, and the result reaches the caller only through the given handler.
 */
public class MerchantApi {

    /**
     * 获取营销表情的菜单
     */
    public static void getMarketMenu(Context context,AsyncHttpResponseHandler handler) {
        // token, merchantId and loginId default to null when never stored, while payment and
        // bankId default to "". The values are put into the map as read.
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        // 角色ID
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        // 银行ID
        String bankId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "bank_id", "");

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        params.put("loginId", loginId);
        params.put("payment", payment);
        params.put("bankId", bankId);
        params.put("appTag", "pocket");
        params.put("equipmentCode", "android");
        // role defaults to 0 when never stored, so roleId is then sent as "0".
        params.put("roleId", role + "");
        params.put("softId", "2");
        String sign = buildSign(params);
        // sign is computed from the map before the "sign" key is added, so the signature never
        // covers itself. Any parameter put after this line is sent but left out of the signed set.
        params.put("sign", sign);
        // Each call hands ApiHttpClientNoSSL a new AsyncHttpClient before issuing the request. The
        // set must stay ahead of the get.
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/marketMenu"), params,
                handler);

    }

    /**
     * 获取营销表情的内容
     * @param menuCode 菜单的编码
     */
    public static void getAdverts(Context context, String menuCode, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        // 角色ID
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        // 银行ID
        String bankId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "bank_id", "");

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        params.put("loginId", loginId);
        params.put("bankId", bankId);
        params.put("appTag", "pocket");
        // menuCode is sent under the key "codes".
        params.put("codes", menuCode);
        String sign = buildSign(params);
        params.put("sign", sign);

        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        // Menu and advert requests both format their path into ApiHttpClient.MENU and go through
        // ApiHttpClientNoSSL.
        ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/adverts"), params,
                handler);
    }


    /**
     * 注销账户信息
     */
    public static void getRemoveAccountInfo(Context context,AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();
        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        params.put("loginId",  loginId);
        params.put("payment", payment);
        // Here the sign goes only into the JSON body, not into params. The body repeats each field
        // put into params above, so a key or value changed in one place must be changed in the
        // other too.
        String sign = buildSign(params);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", "" + CommonUtil.getVersionCode(PocketApplication.getInstance()));
            jsonObject.put("reqtime", DateUtil.getCurrentTime());
            // nextInt(10000) yields 0 to 9999, written without padding. For example, 7 becomes "7"
            // and 9999 becomes "9999".
            jsonObject.put("rancode", "" + random.nextInt(10000));
            // A null token, merchantId or loginId is not written as JSON null: JSONObject.put with
            // a null value removes that key, so the body then lacks it.
            jsonObject.put("accessToken", token);
            jsonObject.put("clientId", AppConfig.CLIENT_ID);
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("loginId",  loginId);
            jsonObject.put("payment", payment);
            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If getBytes throws, entity stays null and that null is passed to the request below.
        // UTF-8 is a charset every Java platform must support, so this branch is not expected to
        // run.
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The JSON body goes out through ApiHttpClient.get with an explicit application/json
        // content type.
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/mcerchaccount/getRemoveAccountInfo"), entity,
                "application/json", handler);
    }


    /**
     * 通过身份证号验证商户
     */
    public static void verifyMerchantByIdent(Context context,String idCardNo, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();
        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        params.put("idCardNo", idCardNo);
        params.put("payment", payment);
        String sign = buildSign(params);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", "" + CommonUtil.getVersionCode(PocketApplication.getInstance()));
            jsonObject.put("reqtime", DateUtil.getCurrentTime());
            jsonObject.put("rancode", "" + random.nextInt(10000));
            jsonObject.put("accessToken", token);
            jsonObject.put("clientId", AppConfig.CLIENT_ID);
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("idCardNo",  idCardNo);
            jsonObject.put("payment", payment);
            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // idCardNo is signed and repeated in the body in the same way as the stored fields.
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/mcerchaccount/verifyMerchantByIdent"), entity,
                "application/json", handler);
    }


    /**
     * 注销账户
     */
    public static void removeAccount(Context context,String phone,String verifyCode, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();
        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        params.put("payment", payment);
        String sign = buildSign(params);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", "" + CommonUtil.getVersionCode(PocketApplication.getInstance()));
            jsonObject.put("reqtime", DateUtil.getCurrentTime());
            jsonObject.put("rancode", "" + random.nextInt(10000));
            jsonObject.put("accessToken", token);
            jsonObject.put("clientId", AppConfig.CLIENT_ID);
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("phone",  phone);
            jsonObject.put("verifyCode", verifyCode);
            jsonObject.put("payment", payment);
            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The account removal is a POST with the JSON body. phone and verifyCode come from the
        // caller and are both signed and repeated in the body.
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/mcerchaccount/removeAccount"), entity,
                "application/json", handler);
    }


    /**
     * 商户注册
     */
    public static void registerMerchant(Context context, AsyncHttpResponseHandler handler) {

        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        // This endpoint takes the role under the key "role", not "roleId" as in getMarketMenu.
        params.put("role", "" + role);
        String sign = buildSign(params);
        params.put("sign", sign);
        // Registration sends form params to the TOOL_ADJUST base, with sign as an ordinary
        // parameter.
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "pay/merchant/coming/merchantRegister"), params, handler);
    }


    /**
     * 进件登录
     */
    public static void comingLogin(Context context, AsyncHttpResponseHandler handler) {
        String account = SharedPrefsUtil.getPrefString(context, "user_info", 0, "loan_anyang_phone", "");
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        params.put("loginId", loginId);
        params.put("role", "" + role);
        String sign = buildSign(params);
        params.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "pay/merchant/coming/comingLogin"), params, handler);
    }


    /**
     * 未发货订单统计
     */
    public static void getUnShippedOrders(Context context, AsyncHttpResponseHandler handler) {
        String account = SharedPrefsUtil.getPrefString(context, "user_info", 0, "loan_anyang_phone", "");
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        params.put("loginId", loginId);
        String sign = buildSign(params);
        params.put("sign", sign);
        // The unshipped-order count uses the SMLL_SHIPPED base rather than TOOL_ADJUST.
        ApiHttpClient.get(context, String.format(ApiHttpClient.SMLL_SHIPPED, "orderInfo/unShipped"), params, handler);
    }


    /**
     * 查询公司树
     */
    public static void getCompanyTree(Context context, AsyncHttpResponseHandler handler) {
        String account = SharedPrefsUtil.getPrefString(context, "user_info", 0, "loan_anyang_phone", "");
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        String merchantAccount = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_account", null);

        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        params.put("loginId", loginId);
        // loginAccount is the stored merchant_account, null if never stored.
        params.put("loginAccount", merchantAccount);
        String sign = buildSign(params);
        params.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/company/getCompanyTree"), params, handler);
    }


    /**
     * 查询商户角色树
     */
    public static void getMerchantRoleTree(Context context, String companyCode, AsyncHttpResponseHandler handler) {
        String account = SharedPrefsUtil.getPrefString(context, "user_info", 0, "loan_anyang_phone", "");
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        String merchantAccount = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_account", null);
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        params.put("loginId", loginId);
        params.put("loginAccount", merchantAccount);
        // companyCode is sent under the key userName.
        params.put("userName", companyCode);
        String sign = buildSign(params);
        params.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/merchantrole/merchantRoleTree"), params, handler);
    }


    /**
     * 判断是否签约商户
     */
    public static void signContract(Context context, AsyncHttpResponseHandler handler) {
        String account = SharedPrefsUtil.getPrefString(context, "user_info", 0, "loan_anyang_phone", "");
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        String merchantAccount = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_account", null);

        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        params.put("loginId", loginId);
        params.put("loginAccount", merchantAccount);
        String sign = buildSign(params);
        params.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/merchant/merinfo/signContract"), params, handler);
    }


    /**
     * 获取当前签约状态
     */
    public static void getSignStatus(Context context, AsyncHttpResponseHandler handler) {
        String account = SharedPrefsUtil.getPrefString(context, "user_info", 0, "loan_anyang_phone", "");
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        String merchantAccount = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_account", null);

        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        params.put("loginId", loginId);
        params.put("loginAccount", merchantAccount);
        String sign = buildSign(params);
        params.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/merchant/merinfo/getSignStatus"), params, handler);
    }


    /**
     * 获取商户积分
     */
    public static void getMerchantPoints(Context context, AsyncHttpResponseHandler handler) {
        String account = SharedPrefsUtil.getPrefString(context, "user_info", 0, "loan_anyang_phone", "");
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        String merchantAccount = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_account", null);

        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();

        TreeMap<String, String> params = createBaseParams(context);
        // The URL is the host, then "/msp/point/merchant", then "/" + payment + "/" + merchantId.
        // For example, payment "P1" and merchantId "1001" give .../msp/point/merchant/P1/1001. An
        // empty payment gives "merchant//1001", and a null merchantId is formatted as the text
        // "null". Only the base params go with it: no token or sign is added, and identity travels
        // in the path.
        ApiHttpClient.get(context, String.format("%s%s/%s/%s", "https://www.merchant-points.example", "/msp/point/merchant",payment,merchantId), params, handler);
    }


    /**
     * 商户退款
     */
    public static void refundOrder(Context context, String transactionId, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);

        // Refund starts from a plain TreeMap and signs it with getNewSign rather than
        // createBaseParams and buildSign. Its whole field set is built here.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("systemCode", AppConfig.SYSTEM_CODE);
        params.put("transactionId", transactionId);
        params.put("merchantNo", merchantId);
        params.put("merchantLoginNo", loginId);

        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");  //归属
        // rancode and version are kept in locals so the signed map and the JSON body carry the
        // same strings.
        String rancode = "" + new Random().nextInt(10000);
        String version = "" + CommonUtil.getVersionCode(PocketApplication.getInstance());
        params.put("payment", payment);
        params.put("rancode", rancode);
        params.put("reqtime", DateUtil.getCurrentTime());
        params.put("version", version);
        // The sign is not put into the map; it is written only to the body below.
        String sign = getNewSign(params);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("systemCode", AppConfig.SYSTEM_CODE);
            jsonObject.put("merchantNo", merchantId);
            jsonObject.put("merchantLoginNo", loginId);
            jsonObject.put("transactionId", transactionId);
            jsonObject.put("payment", payment);
            jsonObject.put("rancode", rancode);
            jsonObject.put("reqtime", DateUtil.getCurrentTime());
            jsonObject.put("version", version);
            jsonObject.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.log("json" + jsonObject.toString());
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The refund is a POST of the JSON body to the TOOL_ADJUST base.
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOL_ADJUST, "pay/order/appRefund"), entity,
                "application/json", handler);
    }


    /**
     * 修改商户备注信息
     */
    public static void changeMerchantRemark(Context context, String merchantRemark, String orderId, String paySuccessTime, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // 归属
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        // 当前登录用户ID
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        // This endpoint gets the login ID under the lowercase key "loginid", in both the signed
        // map and the body (line 544). Keep the two spellings equal.
        params.put("loginid", loginId);
        params.put("payment", payment);
        params.put("merchantRemark", merchantRemark);
        params.put("orderId", orderId);
        params.put("paySuccessTime", paySuccessTime);
        String sign = buildSign(params);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", "" + CommonUtil.getVersionCode(PocketApplication.getInstance()));
            jsonObject.put("reqtime", DateUtil.getCurrentTime());
            jsonObject.put("rancode", "" + random.nextInt(10000));
            jsonObject.put("accessToken", token);
            jsonObject.put("clientId", AppConfig.CLIENT_ID);
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("loginid", loginId);
            jsonObject.put("payment", payment);
            jsonObject.put("merchantRemark", merchantRemark);
            jsonObject.put("orderId", orderId);
            jsonObject.put("paySuccessTime", paySuccessTime);
            jsonObject.put("sign", sign);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The remark change is a POST. merchantRemark, orderId and paySuccessTime are signed and
        // repeated in the body as given, with no conversion of the time string.
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/merchant/trade/merchantRemark/change"), entity,
                "application/json", handler);
    }


    /**
     * 上传异常信息
     *
     * @param errorContent 错误内容
     */
    public static void uploadExceptionLog(Context context, String errorContent, AsyncHttpResponseHandler handler) {
        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null));
        params.put("payment", SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", ""));
        params.put("clientId", AppConfig.CLIENT_ID);

        String loginAccount = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_account", null);
        // A missing value is sent as "" so the loginAccount and userId keys are always present in
        // the signed map.
        if (loginAccount != null) {
            params.put("loginAccount", loginAccount);
        } else {
            params.put("loginAccount", "");
        }

        String userId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        if (userId != null) {
            params.put("userId", userId);
        } else {
            params.put("userId", "");
        }

        // mobileBrand is Build.BRAND as reported by the device.
        params.put("mobileBrand", Build.BRAND);
        // Uppercase keys sort first in the TreeMap ('A' is 65, 'a' is 97), so AppName and
        // AppVersion come before accessToken. Changing a key's case moves it in this order.
        params.put("AppName", "口袋零钱商户APP");
        // AppVersion is the numeric version code as a string, read from the passed context.
        params.put("AppVersion", "" + CommonUtil.getVersionCode(context));
        params.put("errorContent", errorContent);
        String sign = buildSign(params);
        params.put("sign", sign);

        LogUtil.log("//dev app异常信息收集记录 请求接口：" + String.format(ApiHttpClient.API_URL, "appExceptionLogs/save"));
        // Exception logs go to the API_URL base as form params, not to TOOL_ADJUST as a JSON body.
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "appExceptionLogs/save"), params, handler);
    }

}
