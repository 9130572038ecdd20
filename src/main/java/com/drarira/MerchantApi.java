package com.drarira;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zj.drarira.model.ContentModel;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.utils.EncryptUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

/**
 * Static request builders for the merchant API. Each call fills a TreeMap with the base fields and
 * the session fields read from the "user_info" preferences, adds a "sign", and hands the map to an
 * HTTP helper. Any session value that was never saved goes in as null.
 */
public class MerchantApi {

    /**
     * Joins the values in ascending key order and appends SIGN_KEY before hashing. Keys are not
     * part of the input, so two maps with the same values in the same order give the same sign.
     * Example: {"b":"2","a":"1"} hashes "12" followed by SIGN_KEY.
     */
    public static String buildSign(TreeMap<String, String> map) {
        // TreeMap iterates in natural String order, so the order in which callers put entries has
        // no effect on the result.
        Iterator<String> iterator = map.keySet().iterator();
        StringBuffer sb = new StringBuffer("");
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // A null value appends the four characters "null", so a missing session field still
            // changes the hash.
            sb.append(map.get(key));
        }
        return EncryptUtil.hash(sb.append(AppConfig.SIGN_KEY).toString());
    }

    /**
     * Uses a key=value& form instead of bare values. Example: {"a":"1","b":"2"} hashes
     * "a=1&b=2&key=" followed by NEW_SIGN_KEY.
     */
    public static String getNewSign(TreeMap<String, String> map) {
        Iterator<String> iterator = map.keySet().iterator();
        StringBuffer sb = new StringBuffer("");
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            sb.append(key + "="+ map.get(key) + "&");
        }
        LogUtil.log("getNewSign sb.toString():"+ sb.toString());
        // The secret always goes last, after the trailing "&" of the final pair. An empty map
        // hashes only "key=" plus the secret.
        sb.append("key="+ AppConfig.NEW_SIGN_KEY);
        return EncryptUtil.hash(sb.toString());
    }

    /**
     * Starts every signed request. The version code comes from the application instance, not from
     * the passed context.
     */
    public static TreeMap<String, String> createBaseParams(Context context) {
        TreeMap<String, String> map = new TreeMap();
        Random random = new Random();
        map.put("version", CommonUtil.getVersionCode(PocketApplication.getInstance()) + "");
        map.put("reqtime", DateUtil.getCurrentTime());
        // nextInt(10000) gives 0 to 9999 inclusive. A new Random is created on every call.
        map.put("rancode", random.nextInt(10000) + "");
        return map;
    }

    /**
     * 商户入驻时校验商户信息
     */
    public static void checkMerchantInfo(Context context, String merchantName,
                                         String contacts, String telNo, String wxNo, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("identity_card", contacts);
        map.put("name", merchantName);
        map.put("tellphone", telNo);
        map.put("payment", wxNo);
        // The sign must be the last entry put. Any field added after this line is sent but not
        // covered by the sign. The sign itself is not part of its own input because it is computed
        // before being put.
        map.put("sign", buildSign(map));
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/checkMerchantInfo"), map, asyncHttpResponseHandler);
    }

    /**
     * 更新商户门面图
     */
    public static void updateShopImage(Context context, String fileId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        // With no saved login, these reads return null. The nulls are still put into the map and
        // signed as "null".
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("shopimage", fileId);
        map.put("sign", buildSign(map));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/updateShopImage"), map, asyncHttpResponseHandler);
    }

    /**
     * 保存内容
     */
    public static void saveContents(Context context, List<ContentModel> content, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        // The content list is sent as one JSON string field, so its exact serialised text is what
        // goes into the sign.
        map.put("contentsList", JSON.toJSONString(content));
        map.put("sign", buildSign(map));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/contents/save"), map, asyncHttpResponseHandler);
    }

    /**
     * 红包查询
     */
    public static void listRedpacketsForMerchant(Context context, String request_type, int pageNumber, int pageCount, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("merchant_branch_id", request_type);
        map.put("pagenum", pageNumber + "");
        map.put("pagesize", pageCount + "");
        map.put("sign", buildSign(map));
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/fundrecords/listRedpacketsForMerchant"), map, asyncHttpResponseHandler);
    }

    /**
     * 商户账务接口
     */
    public static void getIncomeInfo(Context context, String request_type, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("merchant_branch_id", request_type);
        map.put("sign", buildSign(map));
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/incomeInfo"), map, asyncHttpResponseHandler);
    }

    /**
     * 获取内容列表
     */
    public static void listContents(Context context, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("sign", buildSign(map));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/contents/list"), map, asyncHttpResponseHandler);
    }

    /**
     * 上传图片
     */
    public static void uploadImageRate(Context context, File file, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        //读取保存的上传图片地址
        String uploadImageAddress = SharedPrefsUtil.getPrefString(context, "user_info", 0, "upload_image_address", null);
        // This upload is sent without a sign and without session fields. Only the base fields and
        // the file are sent.
        RequestParams requestParams;
        try {
            requestParams = new RequestParams();
            Random random = new Random();
            requestParams.put("version", CommonUtil.getVersionCode(context) + "");
            requestParams.put("reqtime", DateUtil.getCurrentTime());
            requestParams.put("rancode", random.nextInt(10000) + "");
            requestParams.put("imgFile", file);
            // A new AsyncHttpClient is installed on the shared no-SSL helper before each upload.
            // Settings made on the previous client are lost.
            ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
            ApiHttpClientNoSSL.postImageRate(context, uploadImageAddress, requestParams, asyncHttpResponseHandler);
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 上传图片
     */
    public static void uploadImage(Context context, File file, String imageType, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        //读取保存的上传图片地址
        String uploadImageAddress = SharedPrefsUtil.getPrefString(context, "user_info", 0, "upload_image_address", null);
        // Unlike the other requests, this one has no base params and no sign. The target address
        // comes from preferences and is null if it was never saved.
        RequestParams requestParams;
        try {
            requestParams = new RequestParams();
            String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
            String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
            requestParams.put("imgFile", file);
            requestParams.put("clientId", AppConfig.CLIENT_ID);
            requestParams.put("type", imageType);
            // imageType must not be null, because equals is called on it. merchantId is sent only
            // for B02 and B03, and userId only for A03. Other types send just the file, clientId
            // and type.
            if (imageType.equals("B02") || imageType.equals("B03")) {
                requestParams.put("merchantId", merchantId);
            }
            if (imageType.equals("A03")) {
                requestParams.put("userId", login_id);
            }
            ApiHttpClient.postImage(context, uploadImageAddress, requestParams, asyncHttpResponseHandler);
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 根据联系人、银行卡号和支付方式校验入驻信息
     */
    public static void judgeByContacts(Context context, String contacts, String bankNum, String payment, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("contacts", contacts);
        map.put("bank_num", bankNum);
        map.put("payment", payment);
        map.put("sign", buildSign(map));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/judgeByContacts"), map, asyncHttpResponseHandler);
    }

    /**
     * 注册商户
     */
    public static void registerMerchant(Context context, String name, String nike_name, String addr, String province,
                                        String city, String area, String merchant_industry, float discount, float undiscount,
                                        String tellphone, String customerManagerPhone, String contacts, float baidu_x, float baidu_y,
                                        String identity_card, String bank_type, String bank_acc, String bank_num, String weixinOREmail,
                                        String saleman, String attribute, String id_card_image, String merchant_license, String id_card_opposite_image,
                                        String bank_image, String aptitude_image, String bank_outlets_id, String settle_way_ids,
                                        String imageurls, String payment, int accountType, String certiCode, String certiType,
                                        String bankOutletsFlag, String bankBranch, String bankCertificateImage, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("merinfo.name", name);
        map.put("merinfo.nike_name", nike_name);
        map.put("merinfo.addr", addr);
        map.put("merinfo.province", province);
        map.put("merinfo.city", city);
        map.put("merinfo.area", area);
        map.put("merinfo.merchant_industry", merchant_industry);
        map.put("merinfo.attribute", attribute);
        // A value of -1 means "not given" for discount, undiscount, baidu_x, baidu_y and
        // accountType. The field is then left out rather than sent as -1.
        if (discount != -1) {
            map.put("merinfo.discount", String.valueOf(discount));
        }
        if (undiscount != -1) {
            map.put("merinfo.undiscount", String.valueOf(undiscount));
        }
        if (customerManagerPhone != null) {
            map.put("merinfo.customer_manager_phone", customerManagerPhone);
        }
        map.put("merinfo.tellphone", tellphone);
        map.put("merinfo.contacts", contacts);
        if (baidu_x != -1) {
            map.put("merinfo.baidu_x", String.valueOf(baidu_x));
        }
        if (baidu_y != -1) {
            map.put("merinfo.baidu_y", String.valueOf(baidu_y));
        }
        map.put("merinfo.identity_card", identity_card);
        map.put("merinfo.bank_type", bank_type);
        map.put("merinfo.bank_acc", bank_acc);
        map.put("merinfo.bank_num", bank_num);
        // Single and small merchants get this value as a WeChat number, and all other attributes
        // get it as an email. attribute is compared to the localized resource text, so it must
        // match the string of the current locale. attribute must be non-null whenever
        // weixinOREmail is non-null.
        if (weixinOREmail != null) {
            if (attribute.equals(context.getResources().getString(R.string.single_merchant))
                || attribute.equals(context.getResources().getString(R.string.small_merchant))) {
                map.put("merinfo.wx_no", weixinOREmail);
            } else {
                map.put("merinfo.email", weixinOREmail);
            }
        }

        if (saleman != null) {
            map.put("merinfo.salesman", saleman);
        }
        map.put("merinfo.id_card_image", id_card_image);
        map.put("merinfo.id_card_opposite_image", id_card_opposite_image);
        if (bank_image != null) {
            map.put("merinfo.bank_image", bank_image);
        }
        if (aptitude_image != null) {
            map.put("merinfo.aptitude_image", aptitude_image);
        }
        map.put("merinfo.merchant_license", merchant_license);
        // bankOutletsFlag must be non-null. The value "0" leaves the outlet ids out.
        if (!bankOutletsFlag.equals("0")) {
            map.put("merinfo.bank_outlets_ids", bank_outlets_id);
        }
        map.put("merinfo.settle_way_ids", settle_way_ids);
        map.put("imageurls", imageurls);
        map.put("payment", payment);
        if (accountType != -1) {
            map.put("merinfo.account_type", accountType + "");
        }
        if (certiCode != null) {
            map.put("merinfo.business_license_num", certiCode);
        }
        if (certiType != null) {
            map.put("merinfo.business_license_type", certiType);
        }
        // The bank branch is sent only when it is non-empty and the merchant is neither single nor
        // small. Because of short-circuiting, attribute is read here only when bankBranch is
        // non-empty.
        if (!StringUtil.isEmpty(bankBranch)
            && !(attribute.equals(context.getResources().getString(R.string.single_merchant))
                   || attribute.equals(context.getResources().getString(R.string.small_merchant)))) {
            map.put("merinfo.bank_branch", bankBranch);
        }
        if (!StringUtil.isEmpty(bankCertificateImage)) {
            map.put("merinfo.bank_certificate_image", bankCertificateImage);
        }
        // The optional fields above change which keys exist, so the signed string differs with
        // each combination of omitted fields.
        map.put("sign", buildSign(map));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/register"), map, asyncHttpResponseHandler);
    }

    /**
     * 更改商户信息
     */
    public static void updateMerchantInfo(Context context, String attribute, String phone, String email, String id_card_image
            , String id_card_opposite_image, String bank_image, String aptitude_image, String merchant_license, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String atoken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        TreeMap map = createBaseParams(context);
        map.put("accessToken", atoken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", login_id);
        map.put("merchantId", merchantId);
        // Every field is put even when null, and a null field is signed as "null".
        map.put("merinfo.attribute", attribute);
        map.put("merinfo.phone", phone);
        map.put("merinfo.email", email);
        map.put("merinfo.id_card_image", id_card_image);
        map.put("merinfo.id_card_opposite_image", id_card_opposite_image);
        map.put("merinfo.bank_image", bank_image);
        map.put("merinfo.aptitude_image", aptitude_image);
        map.put("merinfo.merchant_license", merchant_license);
        map.put("sign", buildSign(map));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/updateInfo"), map, asyncHttpResponseHandler);
    }

    /**
     * 获取订单信息
     */
    public static void getOrderInfo(Context context, String orderId, String checkValues, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        map.put("orderId", orderId);
        map.put("checkValues", checkValues);
        // outChannelNo repeats orderId and merchantNo repeats merchantId, so each of those values
        // is sent twice under different keys.
        map.put("outChannelNo", orderId);
        map.put("merchantNo", merchantId);
        // This sign is built from a fixed sequence of five fields plus SIGN_KEY, not from
        // buildSign. checkValues and the repeated fields are not part of it. String concatenation
        // turns a null token or id into "null".
        map.put("sign", EncryptUtil.hash(accessToken + AppConfig.CLIENT_ID + loginId + merchantId + orderId + AppConfig.SIGN_KEY));
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "pay/order/orderinfo"), map, asyncHttpResponseHandler);
    }

    /**
     * Returns merchant order details. The sign covers only token, clientId, loginId, merchantId
     * and orderId, the same fixed sequence as getOrderInfo.
     */
    public static void getOrderDetailForMerch(Context context, String orderId, String request_type, String marketing, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        String atoken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        map.put("accessToken", atoken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", login_id);
        map.put("merchantId", merchantId);
        map.put("orderId", orderId);
        // merchant_branch_id is left out when null, but date below is always present.
        if (request_type != null) {
            map.put("merchant_branch_id", request_type);
        }
        // A null marketing value is sent as an empty date, so the key is never missing.
        if (marketing != null) {
            map.put("date", marketing);
        } else {
            map.put("date", "");
        }
        map.put("sign", EncryptUtil.hash(atoken + AppConfig.CLIENT_ID + login_id + merchantId + orderId + AppConfig.SIGN_KEY));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/order/getOrderDetailForMerch"), map, asyncHttpResponseHandler);
    }

    /**
     * Same fields and sign as getOrderDetailForMerch, but sent to a different base address.
     */
    public static void getDigitalOrderDetailForMerch(Context context, String orderId, String request_type, String marketing, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        Log.v("OrderApi", "getDigitalOrderDetailForMerch ~~~~~~~~~~~");
        TreeMap map = createBaseParams(context);
        String atoken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        map.put("accessToken", atoken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", login_id);
        map.put("merchantId", merchantId);
        map.put("orderId", orderId);
        if (request_type != null) {
            map.put("merchant_branch_id", request_type);
        }
        if (marketing != null) {
            map.put("date", marketing);
        } else {
            map.put("date", "");
        }
        map.put("sign", EncryptUtil.hash(atoken + AppConfig.CLIENT_ID + login_id + merchantId + orderId + AppConfig.SIGN_KEY));
        // DIGITAL_URL is used as a plain prefix joined directly to the path, not as a format
        // template like API_URL.
        ApiHttpClient.post(context, String.format("%s%s", ApiHttpClient.DIGITAL_URL, "jf/api/order/getOrderDetailForMerchForDigital"), map, asyncHttpResponseHandler);
    }

    /**
     * 撤销订单
     */
    public static void refundPay(Context context, String orderId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String atoken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        TreeMap map = createBaseParams(context);
        map.put("accessToken", atoken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", login_id);
        map.put("merchantId", merchantId);
        map.put("orderId", orderId);
        // The order id is inside the buildSign input here, unlike the fixed-sequence sign used by
        // the order detail calls.
        map.put("sign", buildSign(map));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/retunPay"), map, asyncHttpResponseHandler);
    }

    /**
     * 获取商户营销活动
     */
    public static void listActivities(Context context, int current, int size, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        String atoken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        map.put("accessToken", atoken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", login_id);
        map.put("merchantId", merchantId);
        map.put("appTag", "pocket");
        map.put("activityType", "app_market_activity");
        map.put("current", current + "");
        map.put("size", size + "");
        map.put("sign", buildSign(map));
        // Activity lists go through the no-SSL helper on the MENU base, and that helper's client
        // is replaced on every call.
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/activities"), map, asyncHttpResponseHandler);
    }

    /**
     * 参加商户营销活动
     */
    public static void joinActivity(Context context, String activityId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        String atoken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        map.put("accessToken", atoken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", login_id);
        map.put("merchantId", merchantId);
        map.put("activityId", activityId);
        map.put("sign", buildSign(map));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/nodeMarketingActivity/join"), map, asyncHttpResponseHandler);
    }

    /**
     * 获取官方营销活动
     */
    public static void listOfficialActivities(Context context, int current, int size, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        String atoken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // bankId defaults to an empty string rather than null, so it is signed as "" when unset.
        String bankId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "bank_id", "");
        map.put("accessToken", atoken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", login_id);
        map.put("merchantId", merchantId);
        map.put("bankId", bankId);
        map.put("appTag", "pocket");
        map.put("activityType", "app_official_activity");
        map.put("current", current + "");
        map.put("size", size + "");
        map.put("sign", buildSign(map));
        // This is the same endpoint as listActivities. Only activityType and bankId differ.
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/activities"), map, asyncHttpResponseHandler);
    }

    /**
     * 活动报名资格校验
     */
    public static void checkActivityApply(Context context, String activitiesIds, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        map.put("accessToken", SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null));
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", login_id);
        map.put("merchantId", merchantId);
        map.put("activity_ids", activitiesIds);
        map.put("sign", buildSign(map));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/activityApply/applyCheck"), map, asyncHttpResponseHandler);
    }

    /**
     * 活动报名
     */
    public static void applyActivity(Context context, String imgUrl, String activitiesIds, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        TreeMap map = createBaseParams(context);
        String atoken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        map.put("accessToken", atoken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", login_id);
        map.put("merchantId", merchantId);
        map.put("img_url", imgUrl);
        map.put("activity_ids", activitiesIds);
        map.put("sign", buildSign(map));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/activityApply/apply"), map, asyncHttpResponseHandler);
    }

    /**
     * 查询订单
     */
    public static void listOrders(Context context, String request_type, String startTime, String endTime, int pageNumber, int pageCount, String payChannel,
                                  String staffLoginId, String payStatus, String reserved, String payCodeOrOrderId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        String atoken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // The role value is read here but not used by this request.
        SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        TreeMap map = createBaseParams(context);
        map.put("accessToken", atoken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", login_id);
        map.put("merchantId", merchantId);
        // Optional filters follow two rules. merchant_branch_id, paychanel and payStatus are left
        // out only when null, so an empty string is still sent. staff_loginId is left out when
        // null or empty.
        if (request_type != null) {
            map.put("merchant_branch_id", request_type);
        }
        // The date range is always put. A null date is sent and signed as "null".
        map.put("begin_order_date", startTime);
        map.put("end_order_date", endTime);
        map.put("pagenum", pageNumber + "");
        map.put("pagesize", pageCount + "");
        if (payChannel != null) {
            map.put("paychanel", payChannel);
        }
        if (payStatus != null) {
            map.put("payStatus", payStatus);
        }
        if (!StringUtil.isEmpty(staffLoginId)) {
            map.put("staff_loginId", staffLoginId);
        }
        // This key is always present. A null value is signed as "null".
        map.put("payCodeOrOrderId", payCodeOrOrderId);
        map.put("sign", buildSign(map));
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/order/list"), map, asyncHttpResponseHandler);
    }
}
