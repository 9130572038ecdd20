/*
 * Builds and sends the merchant app's HTTP requests, with one static method per server endpoint,
 * and passes the caller's handler straight to the HTTP helper. Most methods follow the same steps.
 * They start from createBaseParams, which supplies version, reqtime and rancode. They add session
 * values read from the "user_info" preferences (token, ids, merchant_id and sometimes payment,
 * bank_id or role) and the call's own fields. They then put a sign from buildSign and hand the
 * sorted map to ApiHttpClient or ApiHttpClientNoSSL. The payment, machine, speaker and
 * account-removal calls instead send a JSON body, and the TreeMap is used only to compute the sign
 * with buildSign or getNewSign. The class keeps no state of its own, so every call reflects
 * whatever the preferences hold at that moment.
 */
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
import cn.jpush.android.api.JPushInterface;
import com.zj.drarira.model.MerchantModel;
import com.zj.drarira.model.SaleModel;
import com.zj.drarira.model.HBModel;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import java.io.UnsupportedEncodingException;
import org.json.JSONException;
import org.json.JSONObject;
import com.loopj.android.http.JsonHttpResponseHandler;
import java.security.SecureRandom;
import android.os.Build;

/**
 * Every method is static and the class declares no fields, so calls share nothing except the
 * preference file and the static HTTP helper classes they call into.
 */
public class MerchantApi {

    /**
     * Computes the sign for form-style requests. It walks the TreeMap in ascending key order and
     * appends each value with no separator; the keys themselves are not written. It then appends
     * AppConfig.SIGN_KEY and hashes the whole string with EncryptUtil.hash. For {clientId=C,
     * loginId=L, rancode=R} the hashed text is "CLR" followed by SIGN_KEY. Keys sort in String
     * natural order, so an upper-case key such as "AppName" comes before "accessToken". A null
     * value is appended as the four characters "null".
     */
    public static String buildSign(TreeMap<String, String> map) {
        Iterator<String> iterator = map.keySet().iterator();
        StringBuffer sb = new StringBuffer("");
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Because every entry present at this moment is read, callers compute the sign first
            // and only then put it under "sign"; a sign entry already in the map would be hashed
            // into itself.
            sb.append(map.get(key));
        }
        // The secret goes after the last value, directly adjacent to it, and the combined text is
        // hashed in one step.
        return EncryptUtil.hash(sb.append(AppConfig.SIGN_KEY).toString());
    }

    /**
     * Computes the sign for the newer payment endpoints, which are queryOrder, createUnifiedOrder,
     * payByAuthCode and both refundOrder overloads. Each entry is written as key=value followed by
     * "&" in ascending key order. Then key= plus AppConfig.NEW_SIGN_KEY is appended and the result
     * is hashed. For {merchantNo=M, outChannelNo=O} the hashed text is
     * "merchantNo=M&outChannelNo=O&key=" followed by NEW_SIGN_KEY. Unlike buildSign, key names are
     * part of the signed text, so renaming a key changes the sign even when the values stay the
     * same.
     */
    public static String getNewSign(TreeMap<String, String> map) {
        Iterator<String> iterator = map.keySet().iterator();
        StringBuffer sb = new StringBuffer("");
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            sb.append(key + "="+ map.get(key) + "&");
        }
        // The log line is written before the key entry is appended, so it shows the key=value
        // pairs but not NEW_SIGN_KEY.
        LogUtil.log("getNewSign sb.toString():"+ sb.toString());
        sb.append("key="+ AppConfig.NEW_SIGN_KEY);
        return EncryptUtil.hash(sb.toString());
    }

    /**
     * Starts each form-style request map with the three common fields: version from
     * CommonUtil.getVersionCode on the application instance, reqtime from DateUtil.getCurrentTime,
     * and rancode. A TreeMap is returned on purpose, because buildSign depends on its sorted
     * iteration order to produce the same string the server reconstructs. Callers add their own
     * entries to this map and then sign it.
     */
    public static TreeMap<String, String> createBaseParams(Context context) {
        TreeMap<String, String> map = new TreeMap();
        Random random = new Random();
        // The version code comes from PocketApplication.getInstance() and is turned into text by
        // concatenation, for example 42 becomes "42".
        map.put("version", CommonUtil.getVersionCode(PocketApplication.getInstance()) + "");
        map.put("reqtime", DateUtil.getCurrentTime());
        // nextInt(10000) yields 0 to 9999, so rancode has one to four digits, such as "7" or
        // "4821", and is not zero-padded.
        map.put("rancode", random.nextInt(10000) + "");
        return map;
    }

    /**
     * 商户入驻时校验商户信息
     */
    public static void checkMerchantInfo(Context context, String merchantName,
                                         String contacts, String telNo, String wxNo, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Pre-registration check that carries no session fields, only the base fields, clientId
        // and the four inputs. The arguments are sent under server keys that differ from their
        // Java names: contacts goes out as identity_card, merchantName as name, telNo as tellphone
        // and wxNo as payment. The request is a GET.
        TreeMap map = createBaseParams(context);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("identity_card", contacts);
        map.put("name", merchantName);
        map.put("tellphone", telNo);
        map.put("payment", wxNo);
        // The sign covers the values of clientId, identity_card, name, payment, rancode, reqtime,
        // tellphone and version, in that key order.
        map.put("sign", buildSign(map));
        // ApiHttpClient.API_URL is used as a String.format pattern, so the endpoint path fills its
        // placeholder; other hosts such as MSP_URL and ESB_URL are used the same way further down.
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/checkMerchantInfo"), map, asyncHttpResponseHandler);
    }

    /**
     * 更新商户门面图
     */
    public static void updateShopImage(Context context, String fileId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Posts a new shop image id for the logged-in merchant. The signed text is token,
        // CLIENT_ID, loginId, merchantId, rancode, reqtime, fileId and version joined in that key
        // order, followed by SIGN_KEY. Any session value missing from preferences stays null and
        // enters the sign as "null".
        TreeMap map = createBaseParams(context);
        // Mode 0 is Context.MODE_PRIVATE; later methods pass the named constant and read the same
        // "user_info" file and keys.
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
        // Sends the whole ContentModel list as one fastjson string under contentsList, so the sign
        // covers the exact JSON text. An empty list is sent as "[]". The request is a POST to
        // contents/save, with the usual token, login and merchant identity.
        TreeMap map = createBaseParams(context);
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        map.put("accessToken", accessToken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", loginId);
        map.put("merchantId", merchantId);
        // Serialisation happens before signing; if the list were changed afterwards, the sent
        // string would still be the one computed here.
        map.put("contentsList", JSON.toJSONString(content));
        map.put("sign", buildSign(map));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/contents/save"), map, asyncHttpResponseHandler);
    }

    /**
     * 红包查询
     */
    public static void listRedpacketsForMerchant(Context context, String request_type, int pageNumber, int pageCount, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Pages the merchant's red-packet records with a GET. The request_type argument is sent
        // under merchant_branch_id. pageNumber and pageCount become the text fields pagenum and
        // pagesize, for example 1 and 20 become "1" and "20".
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
        // Fetches the merchant's income summary with a GET. request_type is sent as
        // merchant_branch_id even when it is null, so the key is present on every call and a null
        // enters the sign as "null".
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
        // Posts only the session identity and the base fields to contents/list; no paging or
        // filter fields are sent.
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
        // Uploads an image as multipart form data to the URL stored under upload_image_address
        // rather than to a path on API_URL; when that preference is missing the URL passed on is
        // null. Only version, reqtime, rancode and the file under imgFile are added, with no
        // clientId, session fields or sign.
        RequestParams requestParams;
        try {
            requestParams = new RequestParams();
            Random random = new Random();
            // The version here comes from the passed context, not from the application instance
            // that createBaseParams uses.
            requestParams.put("version", CommonUtil.getVersionCode(context) + "");
            requestParams.put("reqtime", DateUtil.getCurrentTime());
            requestParams.put("rancode", random.nextInt(10000) + "");
            // RequestParams.put with a File throws FileNotFoundException when the file does not
            // exist; the catch below then prints the trace, no request is sent and the handler
            // receives no callback.
            requestParams.put("imgFile", file);
            // A new AsyncHttpClient is handed to ApiHttpClientNoSSL right before the post. Every
            // ApiHttpClientNoSSL call in this class is preceded by the same step.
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
        // Uploads an image through ApiHttpClient.postImage to the stored upload address, tagging
        // it with clientId and the caller's type code. Which owner id is attached depends on that
        // code: "B02" and "B03" add merchantId, "A03" adds userId taken from the stored ids, and
        // any other code adds neither. imageType must be non-null, because equals is called on it.
        RequestParams requestParams;
        try {
            requestParams = new RequestParams();
            String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
            String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
            requestParams.put("imgFile", file);
            requestParams.put("clientId", AppConfig.CLIENT_ID);
            requestParams.put("type", imageType);
            // These are two independent ifs, but no single code matches both, so at most one owner
            // id is added.
            if (imageType.equals("B02") || imageType.equals("B03")) {
                requestParams.put("merchantId", merchantId);
            }
            if (imageType.equals("A03")) {
                requestParams.put("userId", login_id);
            }
            // If the file is missing, the exception is caught below and nothing is posted.
            ApiHttpClient.postImage(context, uploadImageAddress, requestParams, asyncHttpResponseHandler);
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 根据联系人、银行卡号和支付方式校验入驻信息
     */
    public static void judgeByContacts(Context context, String contacts, String bankNum, String payment, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Checks onboarding data before registration, without session fields. bankNum is sent as
        // bank_num. The sign covers the values of bank_num, clientId, contacts, payment, rancode,
        // reqtime and version, in that key order.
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
        // Submits the full onboarding form with a POST to merchant/register. Every field is
        // prefixed with "merinfo." except clientId, imageurls, payment and the base fields.
        // Numeric arguments use -1 to mean "leave out": discount, undiscount, baidu_x, baidu_y and
        // accountType are added only when they differ from -1. Several String arguments are
        // dropped when null or empty. Preconditions: bankOutletsFlag must be non-null, and
        // attribute must be non-null whenever weixinOREmail is non-null or bankBranch is
        // non-empty.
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
        // The floats are compared with -1 exactly. String.valueOf renders 9.5f as "9.5" and 10f as
        // "10.0", and that text is what gets signed and sent.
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
        if (weixinOREmail != null) {
            // The two resource strings come from the context's current resources, so attribute has
            // to hold the same text for the match to succeed. On a match the contact is sent as
            // merinfo.wx_no; for any other attribute it is sent as merinfo.email.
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
        // Outlet ids are sent for any flag other than "0", an empty flag included; a null flag
        // throws before the request is built.
        if (!bankOutletsFlag.equals("0")) {
            map.put("merinfo.bank_outlets_ids", bank_outlets_id);
        }
        map.put("merinfo.settle_way_ids", settle_way_ids);
        map.put("imageurls", imageurls);
        map.put("payment", payment);
        // accountType is turned into text by concatenation, so 1 becomes "1".
        if (accountType != -1) {
            map.put("merinfo.account_type", accountType + "");
        }
        if (certiCode != null) {
            map.put("merinfo.business_license_num", certiCode);
        }
        if (certiType != null) {
            map.put("merinfo.business_license_type", certiType);
        }
        // The branch name is sent only when it is non-empty and the attribute is neither
        // single_merchant nor small_merchant. This is the inverse of the attribute test used for
        // the contact field. The attribute check short-circuits, so it runs only when bankBranch
        // has text.
        if (!StringUtil.isEmpty(bankBranch)
            && !(attribute.equals(context.getResources().getString(R.string.single_merchant))
                   || attribute.equals(context.getResources().getString(R.string.small_merchant)))) {
            map.put("merinfo.bank_branch", bankBranch);
        }
        if (!StringUtil.isEmpty(bankCertificateImage)) {
            map.put("merinfo.bank_certificate_image", bankCertificateImage);
        }
        // The sign is computed after every optional field has been decided, so it covers exactly
        // the keys present in the map that is posted.
        map.put("sign", buildSign(map));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/register"), map, asyncHttpResponseHandler);
    }

    /**
     * 更改商户信息
     */
    public static void updateMerchantInfo(Context context, String attribute, String phone, String email, String id_card_image
            , String id_card_opposite_image, String bank_image, String aptitude_image, String merchant_license, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Posts updated profile fields under "merinfo." keys. All eight arguments are put
        // unconditionally, so a null argument stays in the map and enters the sign as "null".
        String atoken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        TreeMap map = createBaseParams(context);
        map.put("accessToken", atoken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", login_id);
        map.put("merchantId", merchantId);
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
        // Queries one order on the pay/order/orderinfo path with a GET. Unlike most methods here,
        // the sign is built by hand instead of through buildSign. The order id is sent twice, as
        // orderId and outChannelNo, and the merchant id twice, as merchantId and merchantNo.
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
        map.put("outChannelNo", orderId);
        map.put("merchantNo", merchantId);
        // The sign covers only token, CLIENT_ID, loginId, merchantId and orderId, in that fixed
        // order, followed by SIGN_KEY. With token T, client C, login L, merchant M and order O the
        // hashed text is "TCLMO" followed by SIGN_KEY. version, reqtime, rancode, checkValues and
        // the duplicate keys are sent but are not covered.
        map.put("sign", EncryptUtil.hash(accessToken + AppConfig.CLIENT_ID + loginId + merchantId + orderId + AppConfig.SIGN_KEY));
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "pay/order/orderinfo"), map, asyncHttpResponseHandler);
    }

    /**
     * Posts for one order's detail. A null request_type leaves out merchant_branch_id, while a
     * null marketing still sends date as an empty string, so the date key is present on every
     * call.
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
        if (request_type != null) {
            map.put("merchant_branch_id", request_type);
        }
        if (marketing != null) {
            map.put("date", marketing);
        } else {
            map.put("date", "");
        }
        // This is the same hand-built five-value sign as getOrderInfo; merchant_branch_id and date
        // are not covered by it.
        map.put("sign", EncryptUtil.hash(atoken + AppConfig.CLIENT_ID + login_id + merchantId + orderId + AppConfig.SIGN_KEY));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/order/getOrderDetailForMerch"), map, asyncHttpResponseHandler);
    }

    /**
     * Same fields and sign as getOrderDetailForMerch, but posted to the digital variant of the
     * endpoint on DIGITAL_URL. The verbose log line is the only other difference.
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
        // DIGITAL_URL is joined to the path with "%s%s", which is plain concatenation, unlike the
        // API_URL pattern. The path therefore starts without a slash and the prefix provides the
        // separator.
        ApiHttpClient.post(context, String.format("%s%s", ApiHttpClient.DIGITAL_URL, "jf/api/order/getOrderDetailForMerchForDigital"), map, asyncHttpResponseHandler);
    }

    /**
     * 撤销订单
     */
    public static void refundPay(Context context, String orderId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Posts to merchant/retunPay with the order id plus the usual session fields, signed with
        // buildSign. The path spelling is part of the endpoint name.
        String atoken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        TreeMap map = createBaseParams(context);
        map.put("accessToken", atoken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", login_id);
        map.put("merchantId", merchantId);
        map.put("orderId", orderId);
        map.put("sign", buildSign(map));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/retunPay"), map, asyncHttpResponseHandler);
    }

    /**
     * 获取商户营销活动
     */
    public static void listActivities(Context context, int current, int size, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Pages the merchant's marketing activities from the menu service with a GET through
        // ApiHttpClientNoSSL, using the MENU pattern. appTag and activityType are fixed literals.
        // current and size carry the page index and size as text, not the pagenum and pagesize
        // keys used by the API_URL endpoints.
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
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/activities"), map, asyncHttpResponseHandler);
    }

    /**
     * 参加商户营销活动
     */
    public static void joinActivity(Context context, String activityId, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Enrols the merchant in one activity by id, posting to nodeMarketingActivity/join with
        // the usual session fields.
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
        // Same request as listActivities, but with activityType set to app_official_activity and
        // an extra bankId. The bank id defaults to "" when not stored, and that empty value still
        // takes part in the sign.
        TreeMap map = createBaseParams(context);
        String atoken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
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
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/activities"), map, asyncHttpResponseHandler);
    }

    /**
     * 活动报名资格校验
     */
    public static void checkActivityApply(Context context, String activitiesIds, AsyncHttpResponseHandler asyncHttpResponseHandler) {
        // Asks whether the merchant may apply for the listed activities. The token is read inline
        // instead of into a local variable, with the same effect. The ids string is passed as
        // given under activity_ids.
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
        // Submits an activity application with an image URL that has already been uploaded
        // (img_url) and the activity ids. Both are put even when null.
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
        // Pages the merchant's orders between two date strings with a GET. Optional filters are
        // added only when present: merchant_branch_id, paychanel and payStatus when non-null, and
        // staff_loginId when non-empty. payCodeOrOrderId is put even when null. The channel key is
        // spelled paychanel.
        String atoken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String login_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        TreeMap map = createBaseParams(context);
        map.put("accessToken", atoken);
        map.put("clientId", AppConfig.CLIENT_ID);
        map.put("loginId", login_id);
        map.put("merchantId", merchantId);
        if (request_type != null) {
            map.put("merchant_branch_id", request_type);
        }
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
        // StringUtil.isEmpty is used here rather than a null check, so an empty staff id is left
        // out as well.
        if (!StringUtil.isEmpty(staffLoginId)) {
            map.put("staff_loginId", staffLoginId);
        }
        map.put("payCodeOrOrderId", payCodeOrOrderId);
        map.put("sign", buildSign(map));
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/order/list"), map, asyncHttpResponseHandler);
    }


    /**
     * Digital counterpart of listOrders. It uses the same keys and filter rules and sends a GET to
     * listForDigital on DIGITAL_URL. The userMobile argument is not placed in the map.
     */
    public static void getDigitalOrderList(Context ctx, String branch_id, String begin, String end,
                                          int pageNum, int pageSize, String channelId, String staff_loginId, String payStatus, String userMobile, String payCodeOrOrderID,
                                          AsyncHttpResponseHandler handler) {
        Log.v("devtrace", "getDigitalOrderList~~~~~~~~~~~~");
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        SharedPrefsUtil.getPrefInt(ctx, "user_info", 0, "role", 0);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        params.put("merchantId", merchant_id);

        if (branch_id != null)
            params.put("merchant_branch_id", branch_id);

        params.put("begin_order_date", begin);
        params.put("end_order_date", end);

        // 分页
        params.put("pagenum", "" + pageNum); // 页码
        params.put("pagesize", "" + pageSize); // 分页数
        if (null != channelId)
            params.put("paychanel", channelId);

        if (null != payStatus) {
            params.put("payStatus", payStatus);
        }
        if(!StringUtil.isEmpty(staff_loginId)) {
            params.put("staff_loginId", staff_loginId);
        }
        params.put("payCodeOrOrderId", payCodeOrOrderID);
        // The sign is added last, after every optional filter has been decided.
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format("%s%s", ApiHttpClient.DIGITAL_URL, "jf/api/order/listForDigital"), params, handler);
    }

    /**
     * 获取每日收入订单列表
     *
     * @param handler
     */
    public static void getTodayRevenuesList(Context ctx, String branch_id, String begin, String end,
                                           int pageNum, int pageSize, String channelId, String staff_loginId, String payStatus, String userMobile, String payCodeOrOrderID,
                                           AsyncHttpResponseHandler handler) {
        // Pages one day's revenue orders. It logs the date and paging inputs, then sends the same
        // filters as listOrders, with the dates padded so that the range covers whole days.
        LogUtil.log("devtrace 每日收入 接口 请求的 begin_order_date:" + begin);
        LogUtil.log("devtrace 每日收入 接口 请求的 end_order_date" + end);
        LogUtil.log("devtrace 每日收入 接口 请求的 pagenum:" + pageNum);
        LogUtil.log("devtrace 每日收入 接口 请求的 pageSize：" + pageSize);
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        SharedPrefsUtil.getPrefInt(ctx, "user_info", 0, "role", 0);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);


        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);

        params.put("merchantId", merchant_id);
        if (branch_id != null)
            params.put("merchant_branch_id", branch_id);

        // 日期补齐为完整的起止时间
        params.put("begin_order_date", begin+"000000");
        // The begin value gets "000000" appended and the end value gets "999999", so a day string
        // D becomes the range D000000 to D999999. Callers pass only the day part.
        params.put("end_order_date", end+"999999");

        // 分页
        params.put("pagenum", "" + pageNum); // 页码
        params.put("pagesize", "" + pageSize); // 分页数
        if (null != channelId)
            params.put("paychanel", channelId);
        if (null != payStatus) {
            params.put("payStatus", payStatus);
        }
        if(!StringUtil.isEmpty(staff_loginId)) {
            params.put("staff_loginId", staff_loginId);
        }
        // payCodeOrOrderId is sent even when null, while the other optional filters are skipped.
        params.put("payCodeOrOrderId", payCodeOrOrderID);
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/order/todayRevenuesList"), params, handler);
    }

    /**
     * Same as getTodayRevenuesList, including the padding of begin and end, but sent to
     * todayRevenuesListForDigital on DIGITAL_URL and logged with Log.v instead of LogUtil.
     */
    public static void getDigitalTodayRevenuesList(Context ctx, String branch_id, String begin, String end,
         int pageNum, int pageSize, String channelId, String staff_loginId, String payStatus, String userMobile, String payCodeOrOrderID,AsyncHttpResponseHandler handler) {
        Log.v("devtrace", "getDigitalTodayOrderList~~~~~~~~~~~~~~~~");
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        SharedPrefsUtil.getPrefInt(ctx, "user_info", 0, "role", 0);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);


        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);

        params.put("merchantId", merchant_id);
        if (branch_id != null)
            params.put("merchant_branch_id", branch_id);

        // 日期补齐为完整的起止时间
        params.put("begin_order_date", begin+"000000");
        params.put("end_order_date", end+"999999");

        // 分页
        params.put("pagenum", "" + pageNum); // 页码
        params.put("pagesize", "" + pageSize); // 分页数
        if (null != channelId)
            params.put("paychanel", channelId);
        if (null != payStatus) {
            params.put("payStatus", payStatus);
        }
        if(!StringUtil.isEmpty(staff_loginId)) {
            params.put("staff_loginId", staff_loginId);
        }
        params.put("payCodeOrOrderId", payCodeOrOrderID);
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format("%s%s", ApiHttpClient.DIGITAL_URL, "jf/api/order/todayRevenuesListForDigital"), params, handler);
    }


    /**
     * @param handler
     * @功能描述 商户结算周期流水查询
     */
    public static void getMerchantSettleList(Context ctx, String merchant_branch_id, int pageNum, int pageSize, AsyncHttpResponseHandler handler) {
        // Pages settlement-cycle records with a GET. merchant_branch_id is put unconditionally, so
        // a null branch is present in the map and enters the sign as "null".
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);

        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);

        params.put("merchantId", merchant_id);
        params.put("merchant_branch_id", merchant_branch_id);

        // 分页
        params.put("pagenum", "" + pageNum); // 页码
        params.put("pagesize", "" + pageSize); // 分页数
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchant/getMerchantSettleList"), params, handler);
    }   

    /**
     * @param handler
     * @功能描述 商户汇总流水，结算表
     */
    public static void getSumSettleList(Context ctx, String settle_date, AsyncHttpResponseHandler handler) {
        // Fetches the summary settlement sheet for one settle_date, passed through as text, using
        // the merchantbranch/sumSettleList path.
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);

        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);

        params.put("merchantId", merchant_id);
        params.put("settle_date", settle_date);
        params.put("sign", buildSign(params));

        ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/sumSettleList"), params, handler);
    }

    /**
     * 按银行名称及省市查询银行网点
     *
     * @param handler
     */
    public static void queryBankOutlets(Context ctx, String bankName, String province, String city, int pageNum, int pageSize, AsyncHttpResponseHandler handler) {
        // Looks up bank outlets by bank name, province and city, with paging, and no session
        // fields. It posts through the POCKET_HOST pattern instead of API_URL.
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("bankName", bankName);
        params.put("province", province); // 省名称
        params.put("city", city); // 市名称

        // 分页
        params.put("pagenum", "" + pageNum); // 页码
        params.put("pagesize", "" + pageSize); // 分页数
        params.put("sign", buildSign(params));
        ApiHttpClient.post(ctx, String.format(ApiHttpClient.POCKET_HOST, "jf/api/bankOutlet/bankQuery"), params, handler);
    }

    /**
     * @param ctx
     * @param bank_id
     * @param bank_flag
     * @param handler
     * @功能描述 查询结算方式
     */
    public static void getSettleWays(Context ctx, String bank_id, String bank_flag, String merchant_industry, AsyncHttpResponseHandler handler) {
        // Fetches selectable settlement methods for a bank and an industry. payment comes from
        // preferences and is "" when missing. merchantId is added only when a merchant id is
        // stored, so the set of signed keys differs depending on whether the session already has
        // one.
        String payment = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "payment", "");
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("clientId", AppConfig.CLIENT_ID);

        params.put("bank_id", bank_id);
        params.put("bank_flag", bank_flag);
        params.put("merchant_industry", merchant_industry);
        params.put("payment", payment);
        if (!StringUtil.isEmpty(merchant_id)) {
            params.put("merchantId", merchant_id);
        }
        params.put("sign", buildSign(params));
        ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/settleWay/getSettleWays"), params, handler);
    }

    /**
     * @param ctx
     */
    public static void getSettleWaysWithDiscount(Context ctx, String bank_id, String bank_flag, String merchant_industry, String payment, String discount,
                                                 AsyncHttpResponseHandler handler) {
        // Same settleWay/getSettleWays endpoint as getSettleWays, but sent as a GET, with payment
        // and discount taken from the caller instead of preferences, and no merchantId.
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("bank_id", bank_id);
        params.put("bank_flag", bank_flag);
        params.put("merchant_industry", merchant_industry);
        params.put("payment", payment); // 结算方式
        params.put("discount", discount); // 折标、萃取
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/settleWay/getSettleWays"), params, handler);
    }

    /**
     * 审核状态&结算信息选择-获取结算方式
     *
     * @param ctx
     */
    public static void getSettleWaysForDiscount(Context ctx, String bank_id, String bank_flag, String merchant_industry, String discount,
                                                AsyncHttpResponseHandler handler) {
        // Third variant of the getSettleWays request. It adds accessToken and discount, leaves out
        // payment and merchantId, and is sent as a GET.
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("bank_id", bank_id);
        params.put("bank_flag", bank_flag);
        params.put("accessToken", token);
        params.put("merchant_industry", merchant_industry);
        params.put("discount", discount);
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/settleWay/getSettleWays"), params, handler);
    }

    /**
     * @param ctx
     * @param handler
     * @功能描述 商户结算信息查询
     */
    public static void getMerSettleWay(Context ctx, AsyncHttpResponseHandler handler) {
        // Reads the merchant's current settlement method, sending only the session identity and
        // base fields.
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        params.put("merchantId", merchant_id);
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/settleWay/getMerSettleWay"), params, handler);

    }

    /**
     * 修改结算信息
     *
     * @param ctx
     * @param settleId
     * @param verifyCode
     * @param handler
     */
    public static void updateSettleWay(Context ctx, String settleId, String verifyCode, AsyncHttpResponseHandler handler) {
        // Switches the merchant to another settlement method with a GET to
        // merchantSettleCycleController/merUpdate. The verify code is sent as an ordinary signed
        // field.
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        params.put("merchantId", merchant_id);
        params.put("settleWayId", settleId);
        params.put("verifyCode", verifyCode);
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantSettleCycleController/merUpdate"), params, handler);

    }

    /**
     * 修改结算信息
     *
     * @param ctx
     * @param settleId
     * @param verifyCode
     * @param handler
     */
    public static void updateSettleWayWithDiscount(Context ctx, String settleId, String verifyCode, String discount, AsyncHttpResponseHandler handler) {
        // Same update as updateSettleWay plus a discount field. Because the keys are sorted,
        // discount is signed right after clientId.
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        params.put("merchantId", merchant_id);
        params.put("settleWayId", settleId);
        params.put("verifyCode", verifyCode);
        params.put("discount", discount); // 折标、萃取
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantSettleCycleController/merUpdate"), params, handler);
    }

    /**
     * @param ctx
     * @param handler
     * @功能描述  添加结算信息参数校验
     */
    public static void checkSettleWay(Context ctx, AsyncHttpResponseHandler handler) {
        // Asks whether settlement info may be added, sending only the session identity to
        // merchantSettleCycleController/checkSettleWay.
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        params.put("merchantId", merchant_id);
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchantSettleCycleController/checkSettleWay"), params, handler);
    }

    /**
     * @param ctx
     * @param handler
     * @功能描述  获取禁用支付方式和支付方式费率
     */
    public static void getMerchantLiquidationAndRate(Context ctx, AsyncHttpResponseHandler handler) {
        // Fetches disabled payment methods and per-method rates for the logged-in merchant, using
        // only the session identity.
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        params.put("merchantId", merchant_id);
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/getMerchantLiquidationAndRate"), params, handler);
    }

    /**
     * 修改登录昵称
     *
     * @param ctx
     * @param name
     * @param handler
     */
    public static void updateNikeName(Context ctx, String name, AsyncHttpResponseHandler handler) {
        // Sends the new display name under the key nike_name with a GET, together with the session
        // identity.
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        params.put("merchantId", merchant_id);
        params.put("nike_name", name);
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchant/updateNikeName"), params, handler);

    }

    /**
     * @param undiscount
     * @param handler
     * @功能描述 商户修改未支付折标金额
     */
    public static void setUnDiscount(Context ctx, float undiscount, AsyncHttpResponseHandler handler) {
        // Posts the merchant's undiscount value. The float is turned into text by concatenation,
        // so 0.5f becomes "0.5" and 1f becomes "1.0", which is the exact text signed.
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        params.put("merchantId", merchant_id);
        params.put("undiscount", "" + undiscount);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchant/setUnDiscount"), params, handler);
    }

    /**
     * 绑定码收款前检查
     *
     * @param ctx
     * @param pay_code
     * @param handler
     */
    public static void checkPayCode(Context ctx, String pay_code, AsyncHttpResponseHandler handler) {
        // Posts a payment code to order/checkpaycode under pay_code, with the session identity.
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        params.put("merchantId", merchant_id);
        params.put("pay_code", pay_code);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/order/checkpaycode"), params, handler);
    }

    /**
     * @param ctx
     * @param handler
     * @功能描述 查询商户客服人员信息
     */
    public static void getMerchantManagerInfo(Context ctx, AsyncHttpResponseHandler handler) {
        // Queries the merchant's service staff on the MSP_URL host and always adds the fixed flag
        // messageUp=Y.
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        params.put("messageUp", "Y");
        params.put("merchantId", merchant_id);
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.MSP_URL, "merchant/getMerchantManagerInfo"), params, handler);
    }

    /**
     * 查询商户未读消息
     *
     * @param ctx
     * @param handler
     */
    public static void getNotReadMsg(Context ctx, AsyncHttpResponseHandler handler) {
        // Posts for the count or list of unread messages, sending only the session identity.
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", loginId);
        params.put("merchantId", merchantId);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchant/notReadMsg"), params, handler);
    }

    /**
     * 获取商户实时进账列表
     *
     * @param ctx
     * @param pageNum  页码
     * @param pageSize 每页显示数量
     * @param handler
     */
    public static void getMerIncomeList(Context ctx, String branch_id, int pageNum, int pageSize,
                                        AsyncHttpResponseHandler handler) {
        // Pages the real-time income list with a GET. merchant_branch_id is added only when
        // branch_id is non-null.
        LogUtil.log("getMerIncomeList 111");
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        if (branch_id != null)
            params.put("merchant_branch_id", branch_id);
        params.put("merchantId", merchant_id);
        params.put("pagenum", "" + pageNum); // 页码
        params.put("pagesize", "" + pageSize); // 分页数
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/merchant/getMerIncomeList"), params,
                handler);
    }

    /**
     * Digital counterpart of getMerIncomeList(context, branch_id, ...). It sends the same fields
     * to getMerIncomeListForDigital on DIGITAL_URL.
     */
    public static void getDigitalMerIncomeList(Context ctx, String branch_id, int pageNum, int pageSize,
                               AsyncHttpResponseHandler handler) {
        Log.v("devtrace", "数字人民币请求111");
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        if (branch_id != null)
            params.put("merchant_branch_id", branch_id);
        params.put("merchantId", merchant_id);
        params.put("pagenum", "" + pageNum); // 页码
        params.put("pagesize", "" + pageSize); // 分页数
        params.put("sign", buildSign(params));
        ApiHttpClient.get(ctx, String.format("%s%s", ApiHttpClient.DIGITAL_URL, "jf/api/merchant/getMerIncomeListForDigital"), params,
                handler);
    }

    /**
     * 商户流水查询
     * @param context
     * @param branch_id 分店id
     * @param pageNum 分页页号
     * @param pageSize 分页条数
     * @param payChannel 支付渠道
     * @param payStatus 支付状态
     * @param begin 查询 开始时间
     * @param end 查询 结束时间
     * @param loginId 非员工身份时，按此员工的工号查询
     * @param isBoss 标记当前登录身份是否是老板
     * @param handler 返回
     */
    public static void getMerIncomeListForStatistics(Context context,
                                                     String branch_id,
                                                     int pageNum,
                                                     int pageSize,
                                                     String payChannel,
                                                     String payStatus,
                                                     String begin,
                                                     String end,
                                                     String loginId, //登录身份id
                                                     boolean isBoss, //标记是老板登录
                                                     AsyncHttpResponseHandler handler) {

        // Queries income records filtered by branch, channel, status, settle dates and staff
        // member. The log block records every argument before the request is built. Which loginId
        // is sent depends on the stored role, and whether isBoss is sent depends on the flag.
        LogUtil.log("-----------------------------------------------------------------------------");
        LogUtil.log("getMerchantStatisticsComeInList 222 merchant_branch_id："+branch_id);
        LogUtil.log("getMerchantStatisticsComeInList 222 pagenum："+pageNum);
        LogUtil.log("getMerchantStatisticsComeInList 222 pageSize："+pageSize);
        LogUtil.log("getMerchantStatisticsComeInList 222 payWayCode："+payChannel);
        LogUtil.log("getMerchantStatisticsComeInList 222 payStatus："+payStatus);
        LogUtil.log("getMerchantStatisticsComeInList 222 beginTime："+begin);
        LogUtil.log("getMerchantStatisticsComeInList 222 endTime："+end);
        LogUtil.log("getMerchantStatisticsComeInList 222 ids："+loginId);
        LogUtil.log("getMerchantStatisticsComeInList 222 isAll："+isBoss);
        LogUtil.log("-----------------------------------------------------------------------------");

        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        // The role is read as an int with default 0, so a missing value never matches 5.
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0); //5是员工身份

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        // With stored role 5, the stored ids is sent and the loginId argument is ignored.
        // Otherwise the argument is sent when non-empty, and when it is empty no loginId key goes
        // out at all. For example, role 3 with "" sends no loginId, and role 3 with "E7" sends
        // "E7".
        if(role == 5){ //如果是 员工身份，送id
            params.put("loginId", ids);
        }else if(!StringUtil.isEmpty(loginId)){ //如果是老板 且 有选择 员工
            params.put("loginId", loginId);
        }

        if(null != branch_id){
            params.put("merchant_branch_id", branch_id);
        }
        // When isBoss is true the request carries isBoss=1; when false the key is left out rather
        // than sent as 0.
        if (isBoss) {
            params.put("isBoss", "1");
        }
        params.put("merchantId", merchant_id);
        params.put("pagenum", "" + pageNum); // 页码
        params.put("pagesize", "" + pageSize); // 分页数

        // payWayCode and payStatus are put even when null, unlike listOrders, which skips null
        // filters.
        params.put("payWayCode", payChannel);
        params.put("payStatus", payStatus);

        // The dates go under the settle-date keys, not the order-date keys that listOrders uses.
        params.put("begin_settle_date", begin);
        params.put("end_settle_date", end);

        params.put("sign", buildSign(params));
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/getMerIncomeList"), params, handler);
    }

    /**
     * 商户流水查询（数字人民币）
     * @param context
     * @param branch_id 分店id
     * @param pageNum 分页页号
     * @param pageSize 分页条数
     * @param payChannel 支付渠道
     * @param payStatus 支付状态
     * @param begin 查询 开始时间
     * @param end 查询 结束时间
     * @param loginId 非员工身份时，按此员工的工号查询
     * @param isBoss 标记当前登录身份是否是老板
     * @param handler 返回
     */
    public static void getDigitalMerIncomeListForStatistics(Context context,
                                                 String branch_id,
                                                 int pageNum,
                                                 int pageSize,
                                                 String payChannel,
                                                 String payStatus,
                                                 String begin,
                                                 String end,
                                                 String loginId, //登录身份id
                                                 boolean isBoss, //标记是老板登录
                                                 AsyncHttpResponseHandler handler)
    {
        // Digital counterpart of getMerIncomeListForStatistics. It uses the same role-based
        // loginId choice, isBoss flag and filters, sends a GET to getMerIncomeListForDigital on
        // DIGITAL_URL, and does not log the arguments.
        Log.v("devtrace","数字人民币请求 222");
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0); //5是员工身份

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        // Same rule as the non-digital method: role 5 sends the stored ids, otherwise a non-empty
        // loginId argument is sent, otherwise no loginId key.
        if(role == 5){ //如果是 员工身份，送id
            params.put("loginId", ids);
        }else if(!StringUtil.isEmpty(loginId)){ //如果是老板 且 有选择 员工
            params.put("loginId", loginId);
        }

        if(null != branch_id){
            params.put("merchant_branch_id", branch_id);
        }
        if (isBoss) {
            params.put("isBoss", "1");
        }
        params.put("merchantId", merchant_id);
        params.put("pagenum", "" + pageNum); // 页码
        params.put("pagesize", "" + pageSize); // 分页数

        params.put("payWayCode", payChannel);
        params.put("payStatus", payStatus);

        params.put("begin_settle_date", begin);
        params.put("end_settle_date", end);

        params.put("sign", buildSign(params));
        ApiHttpClient.get(context, String.format("%s%s", ApiHttpClient.DIGITAL_URL,"jf/api/merchant/getMerIncomeListForDigital"), params, handler);
    }


    /**
     * 获取收益列表接口
     *
     * @param context
     * @param begin_settle_date
     * @param end_settle_date
     * @param handler
     */
    public static void getMerIncomeList(Context context, String begin_settle_date, String end_settle_date, AsyncHttpResponseHandler handler) {
        // Overload that queries the same getMerIncomeList endpoint by settle-date range only,
        // without paging, branch or filter fields.
        LogUtil.log("getMerIncomeList 333");
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("begin_settle_date", begin_settle_date);
        list.put("end_settle_date", end_settle_date);
        // The sign is computed into a local and then put, with the same effect as the inline form
        // used elsewhere.
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/getMerIncomeList"), list, handler);
    }


    /**
     * 收益明细列表
     */
    public static void getMerIncomeListByMonth(Context context, String begin_settle_month, String end_settle_month, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
        // Pages income by month. begin_settle_date is left out when the begin argument is null,
        // while end_settle_date is always present, even when null.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        if (begin_settle_month != null) {
            list.put("begin_settle_date", begin_settle_month);
        }
        list.put("end_settle_date", end_settle_month);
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
        // Changes the login password. Both passwords go through EncryptUtil.encrypt and are
        // upper-cased before being put, so only the transformed text is signed and sent.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        // toUpperCase is applied to the encrypted text, so a value such as "ab12" is signed and
        // sent as "AB12". login, setPaymentPassword and refundOrder take the same two steps.
        list.put("newPwd", EncryptUtil.encrypt(newpwd).toUpperCase());
        list.put("oldPwd", EncryptUtil.encrypt(oldpwd).toUpperCase());
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/updatePwd"), list, handler);
    }

    /**
     * Logs in without session fields. It sends the account, the encrypted and upper-cased
     * password, an optional payment and the push registration id. This class writes nothing to the
     * "user_info" preferences that the other methods read.
     */
    public static void login(Context context, String loginAccount, String password, String payment, AsyncHttpResponseHandler handler) {
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginAccount", loginAccount);
        // The password goes through the same encrypt-then-uppercase steps as updatePassword.
        list.put("password", EncryptUtil.encrypt(password).toUpperCase());
        if (payment != null) {

            list.put("payment", payment);
        }
        String registrationID = JPushInterface.getRegistrationID(context);
        // A null or empty registration id is sent as "", so the key is present and signed on every
        // login.
        list.put("registrationID", StringUtil.isEmpty(registrationID) ? "" : registrationID);
        // The sign is computed before the logging copy is made, so it covers the password entry as
        // well.
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        LogUtil.log("trace 登录接口请求接口：" + String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/login"));
        // the password is kept out of the logged parameters
        TreeMap<String, String> loggedParams = new TreeMap<String, String>(list);
        loggedParams.remove("password");
        LogUtil.log("trace 登录接口请求参数：" + loggedParams.toString());
        // The map that is posted is the full one, password included; only the copy used for
        // logging was trimmed.
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/login"), list, handler);
    }

    /**
     * Looks up the payment ownership without session fields. merchant_login_account and bank_type
     * are each added only when non-null, and the request is posted through the PAYMENT_URL
     * pattern.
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
        // Posts only loginId, clientId and the base fields to proclass/list through the
        // POCKET_HOST pattern.
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("loginId", loginId);
        list.put("clientId", AppConfig.CLIENT_ID);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.POCKET_HOST, "jf/api/proclass/list"), list, handler);
    }

    /**
     * Fetches app version information from the MSP_URL host, sending token, loginId and clientId
     * with the base fields.
     */
    public static void getAppVersion(Context context, AsyncHttpResponseHandler handler) {
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("loginId", loginId);
        list.put("clientId", AppConfig.CLIENT_ID);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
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
        // Lists the merchant's sub-accounts with a GET. The page size sent is the literal 2000,
        // and role is added as text only when it is not -1.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("pagenum", pagenum + "");
        // The literal 2000 is the value that is signed and sent.
        list.put("pagesize", 2000 + "");
        if (role != -1) {
            list.put("role", role + "");
        }
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/list"), list, handler);
    }

    /**
     * Uses the same mcerchaccount/list endpoint as listAccounts, again with the literal page size
     * 2000. It adds userName, companyIdStr and searchContent when non-empty and role when not -1.
     * The company filter key here is companyIdStr, whereas addBranchAccount uses companyId.
     */
    public static void searchAccounts(Context context, int pagenum, int pagesize, int role, String username, String companyId, String searchContent, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("pagenum", pagenum + "");
        list.put("pagesize", 2000 + "");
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
        // Creates a sub-account. role is sent as text. canRefund and companyId are included only
        // when non-empty, while email, phone, username and password are put as passed. The order
        // of the puts does not matter, because the TreeMap sorts the keys before signing.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("email", email);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("phone", phone);
        list.put("role", role + "");
        list.put("username", userName);
        if (!StringUtil.isEmpty(canRefund)) {
            list.put("canRefund", canRefund);
        }
        if (!StringUtil.isEmpty(companyIdStr)) {
            list.put("companyId", companyIdStr);
        }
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
        // Deletes one sub-account identified by login_account_id. The map is created before the
        // preferences are read, which makes no difference to the result.
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("login_account_id", login_account_id);
        list.put("merchantId", merchantId);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/delete"), list, handler);
    }

    /**
     * Posts a new password for one sub-account identified by login_account_id, putting the
     * password value as passed.
     */
    public static void resetAccountPassword(Context context, String loginAccountId, String password, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("login_account_id", loginAccountId);
        list.put("merchantId", merchantId);
        list.put("password", password);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/mcerchaccount/resetPwd"), list, handler);
    }

    /**
     * Posts for the list of merchant roles, sending only the session identity.
     */
    public static void listRoles(Context context, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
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
     * Despite its name, this overload edits a sub-account. It posts to mcerchaccount/editBranch
     * with branchId, username, phone and role, plus canRefund and companyId when non-empty.
     */
    public static void getSettleWaysWithDiscount(Context context, String branchId, String username, String phone, String role, String canRefund, String companyIdStr, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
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
        // Searches merchants by key with paging. bank_name, city and province are sent as empty
        // strings, so they are present in the sign as empty values and add nothing to the
        // concatenated text.
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("loginId", loginId);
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
        // Pages settlement accounts for one settle_date using the merchantbranch/settleList path.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("pagenum", pagenum + "");
        list.put("pagesize", pagesize + "");
        list.put("settle_date", settle_date);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/settleList"), list, handler);
    }

    /**
     * Same as listSettlements plus a name filter, sent to merchantbranch/selectBranch; name is put
     * even when null.
     */
    public static void selectBranch(Context context, int pagenum, int pagesize, String settle_date, String name, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("pagenum", pagenum + "");
        list.put("pagesize", pagesize + "");
        list.put("settle_date", settle_date);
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
        // Pages settlement accounts. status is added only when non-null, and type is always sent
        // as text, for example 0 becomes "0".
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("pagenum", pagenum + "");
        list.put("pagesize", pagesize + "");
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
        // Deletes settlement branches identified by the branch_ids string, using a GET.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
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
        // Sets a password without token or loginId, for flows where the caller supplies
        // loginAccountId and merchantId directly. The password is encrypted and upper-cased like
        // the login password, and the verify code and payment are signed with it.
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
     * Same as setPaymentPassword plus merchant_login_account, sent to the same
     * mcerchaccount/settingPwd path.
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
        // Reviews settlement branches. The int status is sent as text, for example 1 becomes "1".
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("branch_ids", branch_ids);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("status", status + "");
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/review"), list, handler);
    }

    /**
     * Applies to join the head merchants given in head_merchant_ids, sent with a GET to
     * merchantbranch/apply.
     */
    public static void applyBranch(Context context, String head_merchant_ids, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("head_merchant_ids", head_merchant_ids);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantbranch/apply"), list, handler);
    }

    /**
     * Cancels the relationship for the given branch_ids. The path is spelled "cancle".
     */
    public static void cancelBranch(Context context, String branch_ids, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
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

    /**
     * Fetches branch relationship details for relationship_ids.
     */
    public static void getBranchInfo(Context context, String relationship_ids, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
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
        // Posts a cash-out request. The amount string goes out under exchangeamt exactly as
        // passed, so its formatting is part of the signed text.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("exchangeamt", exchange_amt);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/exchange/apply"), list, handler);
    }

    /**
     * Pages the merchant's exchange records with pagenum and pagesize.
     */
    public static void listExchanges(Context context, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("pagenum", pagenum + "");
        list.put("pagesize", pagesize + "");
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/exchange/list"), list, handler);
    }

    /**
     * Pages the merchant's explosion items with pagenum and pagesize.
     */
    public static void listExplosions(Context context, int pagenum, int pagesize, AsyncHttpResponseHandler handler) {
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        TreeMap<String, String> list = MerchantApi.createBaseParams(context);
        list.put("accessToken", accessToken);
        list.put("clientId", AppConfig.CLIENT_ID);
        list.put("loginId", loginId);
        list.put("merchantId", merchantId);
        list.put("pagenum", pagenum + "");
        list.put("pagesize", pagesize + "");
        String sign = MerchantApi.buildSign(list);
        list.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/list"), list, handler);
    }



	// add explosion(爆款活动)
	public static void addExplosion(Context context, String name, String contents, String amt, String favorable_amt, String other_contents, String notice, String url,
			List<SaleModel> explosionList, AsyncHttpResponseHandler responseHandler) {
		// Creates an explosion item. The SaleModel list is serialised with fastjson into
		// explosionmnList, and the other fields go under "merchantExplosion." keys. All values are
		// put even when null.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		// The JSON text produced here is what the sign hashes, so the serialised field order of
		// SaleModel affects the sign.
		params.put("explosionmnList", JSON.toJSONString(explosionList));
		params.put("loginId", loginId);
		params.put("merchantExplosion.amt", amt);
		params.put("merchantExplosion.contents", contents);
		params.put("merchantExplosion.favorable_amt", favorable_amt);
		params.put("merchantExplosion.name", name);
		params.put("merchantExplosion.notice", notice);
		params.put("merchantExplosion.other_contents", other_contents);
		params.put("merchantExplosion.url", url);
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/add"), params, responseHandler);
	}

	// 获取爆款活动详情
	public static void getExplosionDetail(Context context, String exp_ids, AsyncHttpResponseHandler responseHandler) {
		// Posts for one explosion item's details by exp_ids. The token is read inline.
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null));
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("exp_ids", exp_ids);
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/getDetail"), params, responseHandler);
	}

	// modify merchantexplosion(修改爆款活动)
	public static void updateExplosion(Context context, String exp_ids, String name, String contents, String amt, String favorable_amt, String other_contents,
			String notice, String url, List<SaleModel> explosionList, AsyncHttpResponseHandler responseHandler) {
		// Same fields as addExplosion plus merchantExplosion.ids, which identifies the item to
		// change; posted to merchantExplosion/update.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("explosionmnList", JSON.toJSONString(explosionList));
		params.put("loginId", loginId);
		params.put("merchantExplosion.amt", amt);
		params.put("merchantExplosion.contents", contents);
		params.put("merchantExplosion.favorable_amt", favorable_amt);
		params.put("merchantExplosion.ids", exp_ids);
		params.put("merchantExplosion.name", name);
		params.put("merchantExplosion.notice", notice);
		params.put("merchantExplosion.other_contents", other_contents);
		params.put("merchantExplosion.url", url);
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/update"), params, responseHandler);
	}

	// delete explosion(删除爆款活动)
	public static void deleteExplosion(Context context, String exp_ids, AsyncHttpResponseHandler responseHandler) {
		// Deletes explosion items by exp_ids with a POST.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("exp_ids", exp_ids);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/delete"), params, responseHandler);
	}

	// 请求验证码
	public static void requestVerifyCode(Context context, String phone, String type, AsyncHttpResponseHandler responseHandler) {
		// Requests a verification code for a phone number and type, sending merchantId, payment
		// (""), loginId and the token with the usual sign. It is a GET to verifycode/getCode.
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String payment = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "payment", "");
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("phone", phone);
		params.put("merchantId", merchantId);
		params.put("type", type);
		params.put("payment", payment);
		params.put("accessToken", accessToken);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/verifycode/getCode"), params, responseHandler);
	}

	// 请求登录验证码
	public static void requestLoginVerifyCode(Context context, String bind_phone, String type, String merchant_login_account, String payment,
			AsyncHttpResponseHandler responseHandler) {
		// Variant for callers without a session. Beyond clientId and the base fields, the map
		// carries only phone, type, merchant_login_account and payment, all from the arguments.
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("phone", bind_phone);
		params.put("type", type);
		params.put("merchant_login_account", merchant_login_account);
		params.put("payment", payment);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/verifycode/getCode"), params, responseHandler);
	}
	
	// 通过商户id请求验证码
	public static void requestMerchantVerifyCode(Context context, String bindPhone,
			String type, String payment, AsyncHttpResponseHandler responseHandler) {
		// Variant that identifies the merchant by the stored merchant_id and ids, with payment
		// given by the caller and no token.
		String merchantId = SharedPrefsUtil.getPrefString(context,"user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context,"user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId",loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("merchantId",merchantId);
		params.put("phone", bindPhone);
		params.put("type", type);
		params.put("payment", payment);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL,"jf/api/verifycode/getCode"), params, responseHandler);		
	}	

	// 标记商户（店老板）消息为已读
	public static void markMerchantMessagesRead(Context context, String msg_ids, AsyncHttpResponseHandler responseHandler) {
		// Marks the messages listed in msg_ids as read, with a GET to msgpush/readMerchant on
		// API_URL.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("msg_ids", msg_ids);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/msgpush/readMerchant"), params, responseHandler);
	}

	// 列出所有未读的商户消息
	public static void getUnreadMerchantMessages(Context context, AsyncHttpResponseHandler responseHandler) {
		// Lists unread messages from the MSP_URL host, under messageUp/merchant/notReadMsg.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.MSP_URL, "messageUp/merchant/notReadMsg"), params, responseHandler);
	}
		
	// 标记某条商户消息为已读
	public static void markMerchantMessageRead(Context context, String msgId, AsyncHttpResponseHandler responseHandler) {
		// Marks a single message as read on the MSP_URL host; the id goes out as messageId, not
		// msg_ids.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("messageId", msgId);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.MSP_URL,"messageUp/msgpush/readMerchant"), params, responseHandler);		
	}

	// list merchantMessage(列出商户（店老板）消息)
	public static void listMerchantMessages(Context context, int page, int pageSize, AsyncHttpResponseHandler responseHandler) {
		// Pages the merchant's messages with pagenum and pagesize. The map is created before the
		// preferences are read, which changes nothing.
		TreeMap<String, String> params = createBaseParams(context);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("pagenum", page + "");
		params.put("pagesize", pageSize + "");
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/msgpush/listMerchant"), params, responseHandler);
	}
	
	// 获取店内活动消息
	public static void listMerchantActivityMessages(Context context, int pageNo, int pageSize, String msgType, AsyncHttpResponseHandler responseHandler) {
		// Pages activity messages from the MSP_URL host, filtered by appMsgType from the msgType
		// argument.
		TreeMap<String, String> params = createBaseParams(context);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("appMsgType", msgType);
		params.put("merchantId", merchantId);
		params.put("pagenum", pageNo + "");
		params.put("pagesize", pageSize + "");
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.MSP_URL, "msgpush/listMerchantMsg"), params, responseHandler);
	}

	// get qrcode of merchant(获取商户店内积分二维码地址)
	public static void getMerchantQrCode(Context context, AsyncHttpResponseHandler responseHandler) {
		// Posts for the merchant's QR code address. cosFlag is added only when the cos_isopen
		// preference holds text, so the signed key set depends on that stored value.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String cos_isopen = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "cos_isopen", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		if (!StringUtil.isEmpty(cos_isopen)){
			params.put("cosFlag", cos_isopen);
		}
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/cny/getMerchantQRCode"), params, responseHandler);
	}

	// 获取商户二维码（merchant/getQR）
	public static void getMerchantQr(Context context, AsyncHttpResponseHandler responseHandler) {
		// Same fields and cosFlag rule as getMerchantQrCode, but posted to merchant/getQR.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String cos_isopen = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "cos_isopen", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		if (!StringUtil.isEmpty(cos_isopen)){
			params.put("cosFlag", cos_isopen);
		}
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/getQR"), params, responseHandler);
	}

	// 列出贷款产品
	public static void listLoans(Context context, int page, int pageSize, AsyncHttpResponseHandler responseHandler) {
		// Pages loan products. It needs a stored merchant_info JSON string: the string is parsed
		// into MerchantModel and its bank type is read with no null check, so the model must be
		// present. loan_type is the fixed text "2".
		MerchantModel model = JSON.parseObject(SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_info", null),
				MerchantModel.class);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null));
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loan_type", "2");
		// bank_type comes from the cached merchant model, not from a dedicated preference key.
		params.put("bank_type", model.getBank_type());
		params.put("pagenum", page + "");
		params.put("pagesize", pageSize + "");
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/loan/list"), params, responseHandler);
	}

	// 商户是否可以申请贷款
	public static void checkLoanEligibility(Context context, String loanids, AsyncHttpResponseHandler responseHandler) {
		// Asks whether the merchant may apply for the loans in loanids, using a GET to
		// userloan/merIsCanLoan.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("loanids", loanids);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/userloan/merIsCanLoan"), params, responseHandler);
	}
	// 商户是否可以申请贷款
	public static void checkLoanEligibilityByMsgType(Context context, String loanids,int msgType,AsyncHttpResponseHandler responseHandler) {
		// Same request as checkLoanEligibility plus msg_type, an int sent as text.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("loanids", loanids);
		params.put("msg_type", msgType+"");
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/userloan/merIsCanLoan"), params, responseHandler);
	}
	// 商户申请贷款
	public static void applyLoan(Context context, String loanIds, String userName, String idCard, String phone, String smsCode, String address, String loanAmt,
			String limitTime, String loanUse, String idCardFaceName, String idCardOppositeName, String bussLicensePhotoName, AsyncHttpResponseHandler responseHandler) {
		// Submits a loan application with a GET. Applicant fields go under "merchantLoanRecord."
		// keys, and the image fields carry names of files uploaded beforehand. Every value is put
		// even when null.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("loanIds", loanIds);
		params.put("merchantLoanRecord.user_name", userName);
		params.put("merchantLoanRecord.id_card", idCard);
		params.put("merchantLoanRecord.phone", phone);
		params.put("merchantLoanRecord.sms_code", smsCode);
		params.put("merchantLoanRecord.address", address);
		params.put("merchantLoanRecord.loan_amt", loanAmt);
		params.put("merchantLoanRecord.limit_time", limitTime);
		params.put("merchantLoanRecord.loan_use", loanUse);
		params.put("merchantLoanRecord.id_card_face_name", idCardFaceName);
		params.put("merchantLoanRecord.id_card_opposite_name", idCardOppositeName);
		params.put("merchantLoanRecord.buss_license_photo_name", bussLicensePhotoName);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantloan/applyLoan"), params, responseHandler);
	}

	// 列出一个商户的贷款记录
	public static void listLoanRecords(Context context, int page, int pageSize, AsyncHttpResponseHandler responseHandler) {
		// Pages the merchant's loan records with pagenum and pagesize.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("pagenum", "" + page);
		params.put("pagesize", "" + pageSize);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/loanrecord/merList"), params, responseHandler);
	}

	// 获取单个申请记录详情
	public static void showLoanRecord(Context context, String recordids, AsyncHttpResponseHandler responseHandler) {
		// Fetches one loan record by recordids.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("recordids", recordids);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/loanrecord/merShow"), params, responseHandler);
	}

	// 列出所有会员开通方案
	public static void listMemberPackages(Context context, AsyncHttpResponseHandler responseHandler) {
		// Lists membership packages, sending only the session identity.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantMemberPackage/list"), params, responseHandler);
	}

	// 获取我的会员信息
	public static void getMerchantOpenInfo(Context context, AsyncHttpResponseHandler responseHandler) {
		// Fetches the merchant's membership status, sending only the session identity.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantOpen/info"), params, responseHandler);
	}

	// 列出商户某个方案的开通记录
	public static void listMerchantOpenRecords(Context context, int page, int pageSize, AsyncHttpResponseHandler responseHandler) {
		// Pages the merchant's membership opening records.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("pagenum", "" + page);
		params.put("pagesize", "" + pageSize);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantOpenRecord/list"), params, responseHandler);
	}

	// 获取商户下的所有用户
	public static void listMerchantUsers(Context context, String orderby, String sort, int page, int pageSize, AsyncHttpResponseHandler responseHandler) {
		// Pages the merchant's users. orderby is sent under its own name and the sort direction
		// under sorts, both put even when null.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("pagenum", "" + page);
		params.put("pagesize", "" + pageSize);
		params.put("orderby", orderby);
		params.put("sorts", sort);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantUser/list"), params, responseHandler);
	}

	// 列出商户的所有活动
	public static void listPocketActivities(Context context, String activity_type, String status, int page, int pageSie, AsyncHttpResponseHandler responseHandler) {
		// Pages the merchant's pocket activities. activity_type and status are added only when
		// non-empty. The page-size parameter name is spelled pageSie.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("pagenum", "" + page);
		params.put("pagesize", "" + pageSie);
		if (!StringUtil.isEmpty(activity_type)) {
			params.put("activity_type", activity_type);
		}
		if (!StringUtil.isEmpty(status)) {
			params.put("status", status);
		}
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantPocketActivity/list"), params, responseHandler);
	}




	/**
	 * 新增红包活动
	 *
	 * @param context
	 * @param hbModel
	 * @param handler
	 */
	public static void addPocketActivity(Context context, HBModel hbModel,
			AsyncHttpResponseHandler handler) {
		// Creates a red-packet activity from an HBModel. activity_type, pocket_type and
		// effective_type are turned into text by concatenation and are always sent. valid_day and
		// use_condition are always put as returned. Every other model field is added only when
		// non-empty. The key acitvity_name keeps the model's spelling.
		String token = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "token", null);
		String merchant_id = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", token);
		params.put("merchantId", merchant_id);
		params.put("merchantPocketActivity.activity_type", hbModel.getActivity_type() + "");
		params.put("merchantPocketActivity.pocket_type", hbModel.getPocket_type() + "");
		if (!StringUtil.isEmpty(hbModel.getAcitvity_name())) {
			params.put("merchantPocketActivity.acitvity_name", hbModel.getAcitvity_name());
		}
		if (!StringUtil.isEmpty(hbModel.getBegin_time())) {
			params.put("merchantPocketActivity.begin_time", hbModel.getBegin_time());
		}

		if (!StringUtil.isEmpty(hbModel.getEnd_time())) {
			params.put("merchantPocketActivity.end_time", hbModel.getEnd_time());
		}
		if (!StringUtil.isEmpty(hbModel.getPocket_num())) {
			params.put("merchantPocketActivity.pocket_num", hbModel.getPocket_num());
		}
		if (!StringUtil.isEmpty(hbModel.getRegular_amount())) {
			params.put("merchantPocketActivity.regular_amount", hbModel.getRegular_amount());
		}
		if (!StringUtil.isEmpty(hbModel.getTotal_budget())) {
			params.put("merchantPocketActivity.total_budget", hbModel.getTotal_budget());
		}

		if (!StringUtil.isEmpty(hbModel.getMin_amount())) {
			params.put("merchantPocketActivity.min_amount", hbModel.getMin_amount());
		}

		if (!StringUtil.isEmpty(hbModel.getMax_amount())) {
			params.put("merchantPocketActivity.max_amount", hbModel.getMax_amount());
		}

		// These three entries bypass the emptiness checks, so a null valid_day or use_condition is
		// present in the map and enters the sign as "null".
		params.put("merchantPocketActivity.effective_type",hbModel.getEffective_type() + "");
		params.put("merchantPocketActivity.valid_day", hbModel.getValid_day());
		params.put("merchantPocketActivity.use_condition", hbModel.getUse_condition());
		if (!StringUtil.isEmpty(hbModel.getReceive_condition())) {
			params.put("merchantPocketActivity.receive_condition", hbModel.getReceive_condition());
		}
		// The sign is taken after every conditional field has been decided, so it reflects exactly
		// which model fields were present.
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(context,
				String.format(ApiHttpClient.API_URL, "jf/api/merchantPocketActivity/add"),
				params, handler);
	}

	/**
	 * 获取红包场景列表
	 *
	 * @param context
	 * @param pocketAmount
	 * @param merchantPrice
	 * @param handler
	 */
	public static void queryPocketCases(Context context, String pocketAmount,String merchantPrice,
			AsyncHttpResponseHandler handler) {
		// Lists red-packet case templates for a pocket amount and a merchant price, both passed
		// through as strings.
		String token = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "token", null);
		String merchant_id = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", token);
		params.put("merchantId", merchant_id);
		params.put("pocket_amount", pocketAmount);
		params.put("merchant_price",merchantPrice);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(context,
				String.format(ApiHttpClient.API_URL, "jf/api/merchantPocketCase/list"),
				params, handler);
	}

	/**
	 * 删除活动
	 *
	 * @param context
	 * @param activityIds
	 * @param handler
	 */
	public static void deleteActivity(Context context, String activityIds,
			AsyncHttpResponseHandler handler) {
		// Deletes pocket activities by activity_ids with a GET.
		String token = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "token", null);
		String merchant_id = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", token);
		params.put("merchantId", merchant_id);
		params.put("activity_ids", activityIds);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(context,
				String.format(ApiHttpClient.API_URL, "jf/api/merchantPocketActivity/delete"),
				params, handler);
	}

	/**
	 * 是否能添加活动
	 *
	 * @param context
	 * @param handler
	 */
	public static void checkCanAddActivity(Context context,
			AsyncHttpResponseHandler handler) {
		// Asks whether another pocket activity may be added, sending only the session identity.
		String token = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "token", null);
		String merchant_id = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", token);
		params.put("merchantId", merchant_id);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(context,
				String.format(ApiHttpClient.API_URL, "jf/api/merchantPocketActivity/canAddActivity"),
				params, handler);
	}

	/**
	 * 获取问题列表
	 *
	 * @param context
	 */
	public static void getQuestionList(Context context,
			AsyncHttpResponseHandler handler) {
		// Fetches common questions from the MSP_URL host, sending only the session identity.
		String merchant_id = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "ids", null);
		String token = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", token);
		params.put("merchantId", merchant_id);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.get(context,
				String.format(ApiHttpClient.MSP_URL, "commonQuestion/questionList"),
				params, handler);
	}

	/**
	 * 查询数字人民币商户
	 * @param activity
	 * @param handler
     */
	public static void queryCnyMerchant(Context activity,
			AsyncHttpResponseHandler handler) {
		// Queries the merchant's digital-currency record with only merchantId, accessToken and the
		// base fields; no clientId is sent.
		String merchant_id = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		String token = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("merchantId", merchant_id);
		params.put("accessToken", token);
		params.put("sign", MerchantApi.buildSign(params));
		// CNY_URL is concatenated with a path that starts with a slash, unlike the DIGITAL_URL and
		// JSON_URL paths.
		String url = String.format("%s%s", ApiHttpClient.CNY_URL, "/jf/api/cny/queryCNYMerchant");
		Log.v("devlog", "查询数字人民币商户 接口：");
		ApiHttpClient.get(activity, url, params, handler);
	}

	/**
	 * 提交审核信息
	 * @param activity
	 * @param appNo
	 * @param bankAcctNo
	 * @param bankcardNo
	 * @param identityCard
	 * @param bankName
	 * @param bankType
	 * @param acctName
	 * @param merchantName
	 * @param merchantAddress
	 * @param provinceCode
	 * @param cityCode
	 * @param areaCode
	 * @param merchantIndustry
	 * @param businessFmt
	 * @param responsiblePerson
	 * @param responsiblePhone
	 * @param responsibleEmail
	 * @param settleWayIds
	 * @param businessLicenseNum
	 * @param businessLicenseType
	 * @param handler
     */
	public static void validateMerchantMsg(Context activity, String appNo, String bankAcctNo, String bankcardNo,
										   String identityCard, String bankName, int bankType, String acctName, String merchantName,
										   String merchantAddress, String provinceCode, String cityCode, String areaCode, String merchantIndustry,
										   String businessFmt, String responsiblePerson, String responsiblePhone, String responsibleEmail,
										   String settleWayIds, String businessLicenseNum, String businessLicenseType,
										   AsyncHttpResponseHandler handler) {
		// Validates onboarding bank and merchant data on the MANAGE_URL host without session
		// fields. Many arguments are renamed on the way: appNo becomes appid, bankAcctNo becomes
		// bank_acc, bankcardNo becomes bank_num, bankType becomes account_type, acctName becomes
		// name, merchantName becomes nike_name, businessFmt becomes attribute, responsiblePerson
		// becomes contacts and responsiblePhone becomes tellphone.
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("appid", appNo);
		params.put("bank_acc", bankAcctNo);
		params.put("bank_num", bankcardNo);
		params.put("identity_card", identityCard);
		params.put("bank_name", bankName);
		params.put("account_type", bankType + "");
		params.put("name", acctName);
		params.put("nike_name", merchantName);
		params.put("addr", merchantAddress);
		params.put("province", provinceCode);
		params.put("city", cityCode);
		params.put("area", areaCode);
		params.put("merchant_industry", merchantIndustry);
		params.put("attribute", businessFmt);
		params.put("contacts", responsiblePerson);
		params.put("tellphone", responsiblePhone);
		// Email is left out when empty.
		if (!StringUtil.isEmpty(responsibleEmail)) {
			params.put("email", responsibleEmail);
		}
		params.put("settle_way_ids", settleWayIds);
		// The license number and type are sent as "" when empty instead of being left out, so both
		// keys are present and signed on every call.
		if (!StringUtil.isEmpty(businessLicenseNum)) {
			params.put("business_license_num", businessLicenseNum);
		} else {
			params.put("business_license_num", "");
		}
		if (!StringUtil.isEmpty(businessLicenseType)) {
			params.put("business_license_type", businessLicenseType);
		} else {
			params.put("business_license_type", "");
		}
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.MANAGE_URL, "jf/api/bankcard/merchantMsgValidate"),
				params, handler);
	}

	/**
	 * Lists dishes on the ORDER_URL host, sending only clientId, merchantId and the base fields,
	 * plus fuzzy_search when it holds text.
	 */
	public static void listDishes(Context activity,String fuzzy_search,
								   AsyncHttpResponseHandler handler) {
		String merchant_id = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("merchantId", merchant_id);
		if (!StringUtil.isEmpty(fuzzy_search)) {
			params.put("fuzzy_search", fuzzy_search);
		}
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesList"),
				params, handler);
	}

	/**
	 * Deletes the dishes named in dishes_ids. No merchant or session id is added, so the map holds
	 * clientId, dishes_ids and the base fields.
	 */
	public static void deleteDishes(Context activity, String ids, AsyncHttpResponseHandler handler) {
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("dishes_ids", ids);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesDel"),
				params, handler);
	}

	/**
	 * Changes the shelf state of dishes described by the dishesInfo string, which is sent under
	 * dishes_info together with merchantId.
	 */
	public static void shelveDishes(Context activity, String dishesInfo, AsyncHttpResponseHandler handler) {
		String merchant_id = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("dishes_info", dishesInfo);
		params.put("merchantId", merchant_id);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesShelves"),
				params, handler);
	}

	/**
	 * Batch shelf operation, sending only clientId, merchantId and the base fields.
	 */
	public static void batchShelveDishes(Context activity, AsyncHttpResponseHandler handler) {
		String merchant_id = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("merchantId", merchant_id);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/batchShelvesed"),
				params, handler);
	}

	/**
	 * Fetches one dish by dishes_id, with no merchant or session id.
	 */
	public static void getDishesDetail(Context activity, String dishesId,  AsyncHttpResponseHandler handler) {
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("dishes_id", dishesId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesDetail"),
				params, handler);
	}

	/**
	 * Saves a dish. The string is sent under dishesInfo in camel case, whereas shelveDishes uses
	 * dishes_info.
	 */
	public static void saveDishes(Context activity, String dishesInfo, AsyncHttpResponseHandler handler) {
		String merchant_id = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("dishesInfo", dishesInfo);
		params.put("merchantId", merchant_id);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesSave"),
				params, handler);
	}

	/**
	 * Lists dish types for the stored merchant.
	 */
	public static void getDishTypes(Context activity, AsyncHttpResponseHandler handler) {
		String merchant_id = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("merchantId", merchant_id);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/typeList"),
				params, handler);
	}

	/**
	 * Fetches dish templates for a province, with merchantId.
	 */
	public static void getTemplate(Context activity, String province, AsyncHttpResponseHandler handler) {
		String merchant_id = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("merchantId", merchant_id);
		params.put("province", province);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/getTemplate"),
				params, handler);
	}

	/**
	 * Fetches the types of the templates given in ids.
	 */
	public static void getTemplateType(Context activity, String ids, AsyncHttpResponseHandler handler) {
		String merchant_id = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("merchantId", merchant_id);
		params.put("ids", ids);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/getTemplateType"),
				params, handler);
	}

	/**
	 * Lists template dishes. type_ids is concatenated with "", so a null argument is sent as the
	 * text "null".
	 */
	public static void getTemplateDishes(Context activity, String template_id, String type_ids,
										 AsyncHttpResponseHandler handler) {
		String merchant_id = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("merchantId", merchant_id);
		params.put("template_id", template_id);
		params.put("type_ids", "" + type_ids);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/templateDishesList"),
				params, handler);
	}

	/**
	 * Applies a template to the merchant, using the same template_id and type_ids handling as
	 * getTemplateDishes, where null becomes "null".
	 */
	public static void useTemplate(Context activity, String template_id, String type_ids, AsyncHttpResponseHandler handler) {
		String merchant_id = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("merchantId", merchant_id);
		params.put("template_id", template_id);
		params.put("type_ids", "" + type_ids);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/useTemplate"),
				params, handler);
	}

	/**
	 * Adds a table batch under the stored login id. No merchantId is sent.
	 */
	public static void addTable(Context activity, String batch, AsyncHttpResponseHandler handler) {
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("batch", batch);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/tableAdd"),
				params, handler);
	}

	/**
	 * Pages table batches for the merchant and login.
	 */
	public static void listTableBatches(Context activity, int pageIndex, int pageSize,
										 AsyncHttpResponseHandler handler) {
		String merchant_id = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("merchantId", merchant_id);
		params.put("loginId", loginId);
		params.put("pagenum", "" + pageIndex);
		params.put("pagesize", "" + pageSize);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/batchList"),
				params, handler);
	}

	/**
	 * Pages the tables of one batch; the batch is identified only by batch_id and loginId.
	 */
	public static void listTables(Context activity, String batch_id, int pageIndex, int pageSize,
										AsyncHttpResponseHandler handler) {
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("batch_id", batch_id);
		params.put("loginId", loginId);
		params.put("pagenum", "" + pageIndex);
		params.put("pagesize", "" + pageSize);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/tableList"),
				params, handler);
	}

	/**
	 * Requests the QR download for one table_id.
	 */
	public static void downloadTableQrcode(Context activity, String table_id,
										AsyncHttpResponseHandler handler) {
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginId", loginId);
		params.put("table_id", table_id);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/tableQrcodeDownload"),
				params, handler);
	}

	/**
	 * Requests the update-and-download action for a whole batch_id.
	 */
	public static void downloadTableBatchUpdate(Context activity, String batch_id,
										   AsyncHttpResponseHandler handler) {
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("batch_id", batch_id);
		params.put("loginId", loginId);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/tableBatchaUpdateDown"),
				params, handler);
	}

	/**
	 * 绑定机具
	 * @param activity
	 * @param snNo
	 * @param provinceName
	 * @param cityName
	 * @param areaName
	 * @param address
	 * @param handler
     */
	public static void bindMachine(Context activity, String snNo, String provinceName, String cityName, String areaName, String address, AsyncHttpResponseHandler handler) {
		// Binds a device by serial number. The TreeMap is used only to compute the buildSign sign
		// and for logging. The request body is a separate JSON object with the same business
		// fields and that sign, without version, reqtime or rancode.
		String merchantNo = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		String merchantLoginNo = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		String accessToken = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);

		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("merchantNo", merchantNo);
		params.put("snNo",snNo );
		params.put("accessToken", accessToken);
		params.put("merchantLoginNo", merchantLoginNo);
		params.put("provinceName", provinceName);
		params.put("cityName", cityName);
		params.put("areaName", areaName);
		params.put("address", address);
		// The sign covers the base fields and all nine business fields, in key order.
		String sign = MerchantApi.buildSign(params);
		params.put("sign", sign);

		// Values are copied into the JSON by hand, because params itself is never sent; a key
		// added to params has to be mirrored here for the body to carry it.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("clientId", AppConfig.CLIENT_ID);
			jsonObject.put("merchantNo", merchantNo);
			jsonObject.put("snNo", snNo);
			jsonObject.put("accessToken", accessToken);
			jsonObject.put("merchantLoginNo", merchantLoginNo);
			jsonObject.put("provinceName", provinceName);
			jsonObject.put("cityName", cityName);
			jsonObject.put("areaName", areaName);
			jsonObject.put("address", address);
			jsonObject.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// the access token is kept out of the logs
		TreeMap<String, String> logParams = new TreeMap<String, String>(params);
		logParams.remove("accessToken");
		LogUtil.log("json"+new JSONObject(logParams).toString());
		// Every Java platform must support UTF-8, so the UnsupportedEncodingException branch below
		// does not run in practice.
		ByteArrayEntity entity=null;
		try {
			 entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// JSON_URL is concatenated with the path, the same way as DIGITAL_URL.
		String url = String.format("%s%s", ApiHttpClient.JSON_URL ,"pay/machine/bindMachine");
		LogUtil.log("绑定机具 请求接口："+url);
		LogUtil.log("绑定机具 请求参数："+logParams);
		// This post overload takes the byte entity and an explicit content type instead of a
		// params map.
		ApiHttpClient.post(activity, url, entity, "application/json", handler);
	}

	/**
	 * 删除机具
	 * @param activity
	 * @param snNo
	 * @param handler
     */
	public static void deleteMachine(Context activity, String snNo,AsyncHttpResponseHandler handler) {
		// Removes a device by serial number. It uses the same sign-then-JSON pattern as
		// bindMachine, with only the identity fields and snNo.
		String merchantNo = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		String merchantLoginNo = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "ids", null);
		String accessToken = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);

		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("merchantNo", merchantNo);
		params.put("snNo",snNo );
		params.put("accessToken", accessToken);
		params.put("merchantLoginNo", merchantLoginNo);
		String sign = MerchantApi.buildSign(params);
		params.put("sign", sign);

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("clientId", AppConfig.CLIENT_ID);
			jsonObject.put("merchantNo", merchantNo);
			jsonObject.put("snNo", snNo);
			jsonObject.put("accessToken", accessToken);
			jsonObject.put("merchantLoginNo", merchantLoginNo);
			jsonObject.put("sign", sign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// the access token is kept out of the logs
		TreeMap<String, String> logParams = new TreeMap<String, String>(params);
		logParams.remove("accessToken");
		LogUtil.log("json"+new JSONObject(logParams).toString());
		ByteArrayEntity entity=null;
		try {
			entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		String url = String.format("%s%s", ApiHttpClient.JSON_URL ,"pay/machine/machineDel");
		ApiHttpClient.post(activity, url, entity, "application/json", handler);

	}


	/**
	 * Lists devices filtered by type name or serial number. The sign is computed before the filter
	 * is added, so it covers only clientId, accessToken, merchantNo, merchantLoginNo and the base
	 * fields. The JSON body carries the filter under typeNameOrSnNo.
	 */
	public static void getMachineList(Context context, String typeNameOrSnNo, AsyncHttpResponseHandler asyncHttpResponseHandler) {
		String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String merchantLoginNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token",null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("merchantNo", merchantNo);
		params.put("merchantLoginNo", merchantLoginNo);
		String sign = buildSign(params);
		params.put("sign", sign);
		params.put("typeName", typeNameOrSnNo);
		JSONObject json = new JSONObject();
		try {
			json.put("clientId", AppConfig.CLIENT_ID);
			json.put("accessToken", accessToken);
			json.put("merchantNo", merchantNo);
			json.put("merchantLoginNo", merchantLoginNo);
			json.put("sign", sign);
			json.put("typeNameOrSnNo", typeNameOrSnNo);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ByteArrayEntity entity = null;
		try {
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, String.format("%s%s", ApiHttpClient.JSON_URL, "pay/machine/machineList"), entity, "application/json", asyncHttpResponseHandler);

	}

	/**
	 * Pages the device sign-in list. pagesize and pagenum are signed as text but placed in the
	 * JSON as numbers, so 20 is signed as "20" and sent as the JSON number 20.
	 */
	public static void getSignList(Context context, int pagesize, int pagenum,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
                "merchant_id", null);
		String merchantLoginNo = SharedPrefsUtil.getPrefString(context, "user_info",
				Context.MODE_PRIVATE, "ids", null);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info",
                Context.MODE_PRIVATE, "token",null);
		String payment = SharedPrefsUtil.getPrefString(context, "user_info",
                Context.MODE_PRIVATE, "payment", "");
		TreeMap<String, String> params = createBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("pagesize", pagesize + "");
		params.put("pagenum", pagenum + "");
		params.put("payment", payment);
		params.put("merchantNo", merchantNo);
		params.put("merchantLoginNo", merchantLoginNo);
		String sign = buildSign(params);
		params.put("sign", sign);
		JSONObject json = new JSONObject();
		try {
			json.put("clientId", AppConfig.CLIENT_ID);
			json.put("accessToken", accessToken);
			json.put("pagesize", pagesize);
			json.put("pagenum", pagenum);
			json.put("payment", payment);
			json.put("merchantNo", merchantNo);
			json.put("merchantLoginNo", merchantLoginNo);
			json.put("sign", sign);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ByteArrayEntity entity = null;
		try {
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, String.format("%s%s", ApiHttpClient.JSON_URL, "pay/machine/signList"), entity, "application/json", asyncHttpResponseHandler);
	}

	/**
	 * Fetches one sign-in record by device serial and ids, using the same sign-then-JSON pattern
	 * with payment from preferences ("" when missing).
	 */
	public static void getSignInfo(Context context, String snNo, String ids,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
                "merchant_id", null);
		String merchantLoginNo = SharedPrefsUtil.getPrefString(context, "user_info",
				Context.MODE_PRIVATE, "ids", null);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info",
                Context.MODE_PRIVATE, "token",null);
		String payment = SharedPrefsUtil.getPrefString(context, "user_info",
                Context.MODE_PRIVATE, "payment", "");
		TreeMap<String, String> params = createBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("payment", payment);
		params.put("merchantNo", merchantNo);
		params.put("merchantLoginNo", merchantLoginNo);
		params.put("ids", ids);
		params.put("snNo", snNo);
		String sign = buildSign(params);
		params.put("sign", sign);
		JSONObject json = new JSONObject();
		try {
			json.put("clientId", AppConfig.CLIENT_ID);
			json.put("accessToken", accessToken);
			json.put("payment", payment);
			json.put("merchantNo", merchantNo);
			json.put("merchantLoginNo", merchantLoginNo);
			json.put("ids", ids);
			json.put("snNo", snNo);
			json.put("sign", sign);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ByteArrayEntity entity = null;
		try {
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type",
					"application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context,
				String.format("%s%s", ApiHttpClient.JSON_URL, "pay/machine/signInfo"),
				entity, "application/json", asyncHttpResponseHandler);
	}

	/**
	 * Signs a device in, using the same sign-then-JSON pattern as getSignInfo without ids.
	 */
	public static void signMachine(Context context, String snNo,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
                "merchant_id", null);
		String merchantLoginNo = SharedPrefsUtil.getPrefString(context, "user_info",
				Context.MODE_PRIVATE, "ids", null);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info",
                Context.MODE_PRIVATE, "token",null);
		String payment = SharedPrefsUtil.getPrefString(context, "user_info",
				Context.MODE_PRIVATE, "payment", "");
		TreeMap<String, String> params = createBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("payment", payment);
		params.put("merchantNo", merchantNo);
		params.put("merchantLoginNo", merchantLoginNo);
		params.put("snNo", snNo);
		String sign = buildSign(params);
		params.put("sign", sign);
		JSONObject json = new JSONObject();
		try {
			json.put("clientId", AppConfig.CLIENT_ID);
			json.put("accessToken", accessToken);
			json.put("payment", payment);
			json.put("merchantNo", merchantNo);
			json.put("merchantLoginNo", merchantLoginNo);
			json.put("snNo", snNo);
			json.put("sign", sign);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ByteArrayEntity entity = null;
		try {
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type",
					"application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context,
				String.format("%s%s", ApiHttpClient.JSON_URL, "pay/machine/sign"),
				entity, "application/json", asyncHttpResponseHandler);
	}

	/**
	 * Signs a device out, with fields identical to signMachine; only the path differs.
	 */
	public static void signOutMachine(Context context, String snNo,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
                "merchant_id", null);
		String merchantLoginNo = SharedPrefsUtil.getPrefString(context, "user_info",
				Context.MODE_PRIVATE, "ids", null);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info",
                Context.MODE_PRIVATE, "token",null);
        String payment = SharedPrefsUtil.getPrefString(context, "user_info",
                Context.MODE_PRIVATE, "payment", "");
		TreeMap<String, String> params = createBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("payment", payment);
		params.put("merchantNo", merchantNo);
		params.put("merchantLoginNo", merchantLoginNo);
		params.put("snNo", snNo);
		String sign = buildSign(params);
		params.put("sign", sign);
		JSONObject json = new JSONObject();
		try {
			json.put("clientId", AppConfig.CLIENT_ID);
			json.put("accessToken", accessToken);
			json.put("payment", payment);
			json.put("merchantNo", merchantNo);
			json.put("merchantLoginNo", merchantLoginNo);
			json.put("snNo", snNo);
			json.put("sign", sign);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ByteArrayEntity entity = null;
		try {
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type",
					"application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context,
				String.format("%s%s", ApiHttpClient.JSON_URL, "pay/machine/signOut"),
				entity, "application/json", asyncHttpResponseHandler);
	}

	//*************************以下是新扫码支付的API*********************************

	/**
	 * 新扫码支付后订单状态查询
	 */
	public static void queryOrder(Context context,String orderId,JsonHttpResponseHandler jsonHttpResponseHandler) {
		// Polls a scan-pay order's status on the epay service. It builds its own map instead of
		// using createBaseParams: a six-digit rancode from SecureRandom, systemCode instead of
		// clientId, and getNewSign instead of buildSign. The JSON body repeats the signed values
		// and adds the sign.
		String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
				"merchant_id", null);
		// The version comes from the application instance, as in createBaseParams.
		String version = CommonUtil.getVersionCode(PocketApplication.getInstance()) + "";
		String reqtime = DateUtil.getCurrentTime();
		Random r = new SecureRandom();
		// nextInt(999999) yields 0 to 999998, and values under 100000 are raised by 100000. For
		// example 4321 becomes 104321, so rancode is always six digits between 100000 and 999998.
		String rancode = r.nextInt(999999) + "";
		if (Integer.valueOf(rancode) < 100000) {
			rancode = Integer.valueOf(rancode) + 100000 + "";
		}
		TreeMap<String, String> params = new TreeMap<>();
		params.put("version",version);
		params.put("reqtime", reqtime);
		params.put("rancode", rancode);
		params.put("systemCode", AppConfig.SYSTEM_CODE);
		params.put("merchantNo", merchantNo);
		params.put("outChannelNo", orderId);
		// The signed text has the form
		// merchantNo=...&outChannelNo=...&rancode=...&reqtime=...&systemCode=...&version=...&key=
		// followed by NEW_SIGN_KEY.
		String newSign = getNewSign(params);
		JSONObject json = new JSONObject();
		try {
			json.put("systemCode", AppConfig.SYSTEM_CODE);
			json.put("version",version);
			json.put("reqtime", reqtime);
			json.put("rancode", rancode);
			json.put("merchantNo", merchantNo);
			json.put("outChannelNo", orderId);
			json.put("sign",newSign);
			LogUtil.log("json"+json.toString());
		}catch (JSONException e){
			e.printStackTrace();
		}
		ByteArrayEntity entity = null;
		try {
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		}
		catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}
		ApiHttpClient.post(context,String.format(ApiHttpClient.PAY_NEW_URL,"epay/order/orderQuery"),entity,"application/json",jsonHttpResponseHandler);
	}

	/**
	 * 统一下单/新静态码等所有收款方式
	 */
	public static void createUnifiedOrder(Context context,String payCode,String amount,JsonHttpResponseHandler jsonHttpResponseHandler){
		// Creates an order for a pay-type code on the epay unifiedOrder endpoint. The amount is
		// sent as both amount and realAmount, and payment is read with a null default here, so a
		// missing value is signed as "payment=null".
		String merchantLoginNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
				"ids", null);
		String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
				"merchant_id", null);
		String payment = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
				"payment", null);
		String version = CommonUtil.getVersionCode(PocketApplication.getInstance()) + "";
		String reqtime = DateUtil.getCurrentTime();
		Random r = new SecureRandom();
		String rancode = r.nextInt(999999) + "";
		// Same six-digit rancode adjustment as queryOrder.
		if (Integer.valueOf(rancode) < 100000) {
			rancode = Integer.valueOf(rancode) + 100000 + "";
		}
		TreeMap<String, String> params = new TreeMap<>();
		params.put("version",version);
		params.put("reqtime", reqtime);
		params.put("rancode", rancode);
		params.put("systemCode", AppConfig.SYSTEM_CODE);
		params.put("terminalType", AppConfig.TERMINAL_TYPE);
		params.put("merchantLoginNo", merchantLoginNo);
		params.put("merchantNo", merchantNo);
		params.put("amount", amount);
		params.put("payTypeCode", payCode);
		params.put("realAmount", amount);
		params.put("payment", payment);

		// getNewSign includes key names, so the signed text contains pairs such as
		// "amount=10.00&", using whatever amount string the caller passed.
		String newSign = getNewSign(params);
		JSONObject json = new JSONObject();
		try {
			json.put("systemCode", AppConfig.SYSTEM_CODE);
			json.put("version",version);
			json.put("reqtime", reqtime);
			json.put("rancode", rancode);
			json.put("terminalType",AppConfig.TERMINAL_TYPE);
			json.put("merchantLoginNo",merchantLoginNo);
			json.put("merchantNo",merchantNo);
			json.put("amount",amount);
			json.put("payTypeCode",payCode);
			json.put("realAmount",amount);
			json.put("payment",payment);
			json.put("sign",newSign);
		}catch (JSONException e){
			e.printStackTrace();
		}
		ByteArrayEntity entity = null;
		try {
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		}
		catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}
		ApiHttpClient.post(context,String.format(ApiHttpClient.PAY_NEW_URL,"epay/order/unifiedOrder"),entity,"application/json",jsonHttpResponseHandler);
	}

	/**
	 * 全面收款的新API
	 */
	public static void payByAuthCode(Context context,String amount,String authCode, JsonHttpResponseHandler jsonHttpResponseHandler){
		// Same unifiedOrder endpoint and fields as createUnifiedOrder, but carries the scanned
		// authCode instead of payTypeCode.
		String merchantLoginNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
				"ids", null);
		String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
				"merchant_id", null);
		String payment = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
				"payment", null);
		String version = CommonUtil.getVersionCode(PocketApplication.getInstance()) + "";
		String reqtime = DateUtil.getCurrentTime();
		Random r = new SecureRandom();
		String rancode = r.nextInt(999999) + "";
		// Same six-digit rancode adjustment as queryOrder.
		if (Integer.valueOf(rancode) < 100000) {
			rancode = Integer.valueOf(rancode) + 100000 + "";
		}
		TreeMap<String, String> params = new TreeMap<>();
		params.put("version",version);
		params.put("reqtime", reqtime);
		params.put("rancode", rancode);
		params.put("systemCode", AppConfig.SYSTEM_CODE);
		params.put("terminalType", AppConfig.TERMINAL_TYPE);
		params.put("merchantLoginNo", merchantLoginNo);
		params.put("merchantNo", merchantNo);
		params.put("amount", amount);
		params.put("realAmount", amount);
		params.put("authCode", authCode);
		params.put("payment", payment);

		String newSign = getNewSign(params);
		JSONObject json = new JSONObject();
		try {
			json.put("systemCode", AppConfig.SYSTEM_CODE);
			json.put("version",version);
			json.put("reqtime", reqtime);
			json.put("rancode", rancode);
			json.put("terminalType",AppConfig.TERMINAL_TYPE);
			json.put("merchantLoginNo",merchantLoginNo);
			json.put("merchantNo",merchantNo);
			json.put("amount",amount);
			json.put("realAmount",amount);
			json.put("authCode",authCode);
			json.put("payment", payment);
			json.put("sign",newSign);
		}catch (JSONException e){
			e.printStackTrace();
		}
		ByteArrayEntity entity = null;
		try {
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		}
		catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}
		ApiHttpClient.post(context,String.format(ApiHttpClient.PAY_NEW_URL,"epay/order/unifiedOrder"),entity,"application/json",jsonHttpResponseHandler);
	}

	/*
	 * 退款（loginId 参数未使用，登录号取自本地存储）
	 */
	public static void refundOrder(Context context, String amount,String orderId, String loginId, String password, String orderTime, AsyncHttpResponseHandler asyncHttpResponseHandler) {
		// Refunds an order on the epay service with an HTTP PUT and a JSON body. Alongside the
		// epay fields it carries the session token and clientId, all signed with getNewSign. The
		// stored login id is sent under both loginNo and loginId.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
				"token", null);
		String merchantLoginNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
                 "ids", null);
		String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
				"merchant_id", null);
		String payment = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
				"payment", null);
		String version = CommonUtil.getVersionCode(PocketApplication.getInstance()) + "";
		String reqtime = DateUtil.getCurrentTime();
		Random r = new SecureRandom();
		String rancode = r.nextInt(999999) + "";
		// Same six-digit rancode adjustment as queryOrder.
		if (Integer.valueOf(rancode) < 100000) {
			rancode = Integer.valueOf(rancode) + 100000 + "";
		}

		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("version",version);
		params.put("reqtime", reqtime);
		params.put("rancode", rancode);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("systemCode",AppConfig.SYSTEM_CODE);
		params.put("outChannelNo", orderId);
		params.put("merchantNo", merchantNo);
		params.put("loginNo", merchantLoginNo);
		params.put("loginId", merchantLoginNo);
		params.put("refundAmount", amount);
		// The refund password is encrypted and upper-cased like the login password, and the JSON
		// below repeats the same computation for its own copy.
		params.put("password", EncryptUtil.encrypt(password).toUpperCase());
		params.put("orderTime", orderTime);
		params.put("payment", payment);

		String newSign = getNewSign(params);
		JSONObject json = new JSONObject();
		try {
			json.put("systemCode", AppConfig.SYSTEM_CODE);
			json.put("version",version);
			json.put("reqtime", reqtime);
			json.put("rancode", rancode);
			json.put("accessToken", accessToken);
			json.put("clientId", AppConfig.CLIENT_ID);
			json.put("merchantNo",merchantNo);
			json.put("loginId", merchantLoginNo);
			json.put("loginNo",merchantLoginNo);
			json.put("outChannelNo",orderId);
			json.put("refundAmount", amount);
			json.put("password", EncryptUtil.encrypt(password).toUpperCase());
			json.put("orderTime", orderTime);
			json.put("payment", payment);
			json.put("sign",newSign);
		}
		catch (JSONException e){
			e.printStackTrace();
		}
		ByteArrayEntity entity = null;
		try {
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		}
		catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}
		// PUT is used here, unlike the POST in the other epay calls.
		ApiHttpClient.put(context, String.format(ApiHttpClient.PAY_NEW_URL, "epay/order/refund"), entity, "application/json", asyncHttpResponseHandler);

	}

	/*
	 * 优惠列表
	 */
	public static void getDiscountList(Context context,String paymentCode, String payTypeCode, AsyncHttpResponseHandler asyncHttpResponseHandler){
		// Posts for discount offers. The paymentCode argument goes out as bankId and payTypeCode
		// as paymentCode, and terminalType is the fixed text ANDROID rather than
		// AppConfig.TERMINAL_TYPE.
		String accessToken =SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "token",null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken",accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("bankId",paymentCode);
		params.put("terminalType","ANDROID");
		params.put("paymentCode",payTypeCode);
		String sign = buildSign(params);
		params.put("sign", sign);
		ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "merchantapi/merchant/discountlist"), params, asyncHttpResponseHandler);
	}

	/*
	 * 获取意见反馈列表
	 */
	public static void getSuggestions(Context context, int pageNum, int pageSize, AsyncHttpResponseHandler asyncHttpResponseHandler){
		// Pages feedback entries from the menu service with a GET through ApiHttpClientNoSSL. The
		// login key is the lower-case loginid, and paging uses current and size.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "token",null);
		String loginid = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "ids",null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "merchant_id",null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken",accessToken);
		params.put("merchantId",merchantId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginid",loginid);
		params.put("current",pageNum+"");
		params.put("size",pageSize+"");

		String sign = buildSign(params);
		params.put("sign", sign);
		ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
		ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/suggestion"), params, asyncHttpResponseHandler);
	}

	/*
	 * 提交意见反馈
	 */
	public static void submitSuggestion(Context context, String content, String title, String picturePath, String suggestionId, AsyncHttpResponseHandler asyncHttpResponseHandler){

		// Submits new feedback. Display data comes from preferences (bank_name, loan_anyang_phone,
		// bank_id, user_store_name), and each defaults to "" when missing. bankId and suggestionId
		// are added only when non-empty, and source is the fixed text "0".
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "token",null);
		String loginid = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "ids",null);

		String bankName = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "bank_name","");
		String telephone = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "loan_anyang_phone","");
		String bankId = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "bank_id","");
		String loginName = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "user_store_name","");
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken",accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("content",content);
		params.put("title",title);
		params.put("picturePath",picturePath);
		params.put("telephone",telephone);
		params.put("bankName",bankName);
		params.put("loginid",loginid);
		params.put("source","0");
		params.put("loginName",loginName);
		if(!StringUtil.isEmpty(bankId)){
			params.put("bankId",bankId);
		}
		if(!StringUtil.isEmpty(suggestionId)){
			params.put("suggestionId",suggestionId);
		}
		String sign = buildSign(params);
		params.put("sign", sign);
		ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
		ApiHttpClientNoSSL.post(context, String.format(ApiHttpClient.MENU, "api/app/suggestion"), params, asyncHttpResponseHandler);
	}

	/*
	 * 回复意见反馈
	 */
	public static void replySuggestion(Context context, String content, String title, String picturePath, String suggestionId, AsyncHttpResponseHandler asyncHttpResponseHandler){

		// Posts a reply to existing feedback. The fields are the same as submitSuggestion minus
		// source, and the path is suggestion/answer.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "token",null);
		String loginid = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "ids",null);

		String bankName = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "bank_name","");
		String telephone = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "loan_anyang_phone","");
		String bankId = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "bank_id","");
		String loginName = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "user_store_name","");
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken",accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("content",content);
		params.put("title",title);
		params.put("picturePath",picturePath);
		params.put("telephone",telephone);
		params.put("bankName",bankName);
		params.put("loginid",loginid);
		params.put("loginName",loginName);

		if(!StringUtil.isEmpty(bankId)){
			params.put("bankId",bankId);
		}
		if(!StringUtil.isEmpty(suggestionId)){
			params.put("suggestionId",suggestionId);
		}
		String sign = buildSign(params);
		params.put("sign", sign);
		ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
		ApiHttpClientNoSSL.post(context, String.format(ApiHttpClient.MENU, "api/app/suggestion/answer"), params, asyncHttpResponseHandler);
	}

	/*
	 * 意见反馈上传图片
	 */
	public static void uploadSuggestionImage(Context context,File file, AsyncHttpResponseHandler asyncHttpResponseHandler){
		// Uploads a feedback image as multipart data to app/suggestion/upload on API_URL, with the
		// file under file. rancode comes from SecureRandom in the range 0 to 9999. A missing file
		// is caught and nothing is posted.
		try{
			RequestParams params = new RequestParams();
			Random random = new SecureRandom();

			params.put("version",CommonUtil.getVersionCode(context)+"");
			params.put("reqtime", DateUtil.getCurrentTime());
			params.put("rancode",random.nextInt(10000)+"");
			params.put("file", file);

			ApiHttpClient.postImage(context, String.format(ApiHttpClient.API_URL,"app/suggestion/upload"),params,asyncHttpResponseHandler);
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}
	}


    /**
     * 获取问题回答
     */
    public static void getSuggestionAnswers(Context context, int pageNum, int numPerPage, String suggestionId, AsyncHttpResponseHandler responseHandler) {
        // Pages the answers to feedback through the menu service, adding suggestionId only when
        // non-empty.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("merchantId", merchant_id);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginid", ids);
        params.put("current", pageNum + "");
        params.put("size", numPerPage + "");
        if (!StringUtil.isEmpty(suggestionId))
            params.put("suggestionId", suggestionId);
        params.put("sign", buildSign(params));
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/suggestion/answer"), params, responseHandler);
    }

    /**
     * 通过身份证号和手机号获取商户信息
     */
    public static void retrievePasswordMerchantList(Context context, String idCardNo, String contactMobile, int pageNum, int pageSize, String wxmerchantNo, AsyncHttpResponseHandler responseHandler) {
        // Looks up merchants by id card number and contact mobile for password recovery, without
        // session fields or clientId. The wxmerchantNo argument is sent as merchantName when
        // non-empty. The host is ESB_MSP_URL.
        SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        TreeMap params = createBaseParams(context);
        params.put("idCardNo", idCardNo);
        params.put("contactMobile", contactMobile);
        params.put("pagenum", pageNum + "");
        params.put("pagesize", pageSize + "");
        if (!StringUtil.isEmpty(wxmerchantNo))
            params.put("merchantName", wxmerchantNo);
        params.put("sign", buildSign(params));
        ApiHttpClient.get(context, String.format(ApiHttpClient.ESB_MSP_URL, "merchantapi/merchant/RetrievePasswordGetMerchantList"), params, responseHandler);
    }

    /**
     * 获取特邀计划列表
     */
    public static void getSpecialRateList(Context context, int pageNum, int numPerPage, AsyncHttpResponseHandler responseHandler) {
        // Pages special-rate plans on ESB_URL. Paging uses pageNum and numPerPage, not the pagenum
        // and pagesize keys.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("pageNum", pageNum + "");
        params.put("numPerPage", numPerPage + "");
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format(ApiHttpClient.ESB_URL, "jf/api/specialRate/list"), params, responseHandler);
    }

    /**
     * 获取地址码表
     */
    public static void getCodeAreas(Context context, String areaParentId, AsyncHttpResponseHandler responseHandler) {
        // Fetches area codes below a parent id. areaParentId must be non-null because equals is
        // called on it; exactly "1" adds areaTypes as the text "2".
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("areaParentId", areaParentId);
        if (areaParentId.equals("1")) {
            params.put("areaTypes", 2 + "");
        }
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format(ApiHttpClient.ESB_URL, "jf/api/getCodeAreas"), params, responseHandler);
    }

    /**
     * 上传图片
     */
    public static void uploadSpecialRateImage(Context context, File uploadFile, AsyncHttpResponseHandler handler) {
        // Uploads a special-rate document as multipart data to the stored upload address through
        // ApiHttpClientNoSSL. reqtime here comes from DateUtil.getRequestTime instead of
        // getCurrentTime. savepoint, moduleType and fileUploadInter are fixed literals, and there
        // is no sign.
        try {
            String uploadImageAddress = SharedPrefsUtil.getPrefString(context, "user_info", 0, "upload_image_address", null);
            String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
            SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
            String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
            RequestParams requestParams = new RequestParams();
            Random random = new Random();
            requestParams.put("version", CommonUtil.getVersionCode(context) + "");
            requestParams.put("reqtime", DateUtil.getRequestTime());
            requestParams.put("rancode", random.nextInt(10000) + "");
            requestParams.put("clientId", AppConfig.CLIENT_ID);
            requestParams.put("loginid", ids);
            requestParams.put("savepoint", "LOCAL");
            requestParams.put("moduleType", "SPECIALRATE");
            requestParams.put("fileUploadInter", "Y");
            requestParams.put("accessToken", accessToken);
            requestParams.put("file", uploadFile);
            ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
            ApiHttpClientNoSSL.postImageRate(context, uploadImageAddress, requestParams, handler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存特邀商户申请
     */
    public static void saveSpecialRateApplication(Context context, String jsonSpRateApplicationVo, AsyncHttpResponseHandler handler) {
        // Posts a special-rate application that the caller has already serialised to JSON; the
        // string is sent and signed as one field.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("jsonSpRateApplicationVo", jsonSpRateApplicationVo);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format(ApiHttpClient.ESB_URL, "jf/api/specialRate/saveAppliacation"), params, handler);
    }

    /**
     * 查询特邀商户申请
     */
    public static void querySpecialRateApplication(Context context, String specialId, String id, AsyncHttpResponseHandler responseHandler) {
        // Queries a special-rate application either by record id, sent under the capitalised key
        // Id, or by specialId together with the stored merchantId. With the capital I, Id sorts
        // before accessToken in the sign.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        // When id has text, specialId and merchantId are not sent.
        if (!StringUtil.isEmpty(id)) {
            params.put("Id", id);
        } else {
            params.put("specialId", specialId);
            params.put("merchantId", merchantId);
        }
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format(ApiHttpClient.ESB_URL, "jf/api/specialRate/querySpRateApplication"), params, responseHandler);
    }

    /**
     * 查询特邀商户变更信息
     */
    public static void getSpecialRateSaveInfo(Context context, String id, AsyncHttpResponseHandler responseHandler) {
        // Fetches special-rate change info. The id argument is sent as specialId.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        params.put("specialId", id);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format(ApiHttpClient.ESB_URL, "jf/api/specialRate/goSaveSpecialRate"), params, responseHandler);
    }

    /**
     * @Title: getRefundDetail
     * @Description: 退货订单详情查询
     * @return: void
     */
    public static void getRefundDetail(Context context, String orderNo, String orderTime, AsyncHttpResponseHandler responseHandler) {
        // Posts for a refund's details. orderNo is sent as refundOrderId, together with orderTime.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("refundOrderId", orderNo);
        params.put("orderTime", orderTime);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/getRefundDetail"), params, responseHandler);
    }

    /**
     * @Title: getDigitalRefundDetail
     * @Description: 数字业务退货订单详情查询
     * @return: void
     */
    public static void getDigitalRefundDetail(Context context, String orderNo, String orderTime, AsyncHttpResponseHandler responseHandler) {
        // Digital counterpart of getRefundDetail, sent to getRefundDetailForDigital on
        // DIGITAL_URL.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("refundOrderId", orderNo);
        params.put("orderTime", orderTime);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format("%s%s", ApiHttpClient.DIGITAL_URL, "jf/api/getRefundDetailForDigital"), params, responseHandler);
    }

    /**
     * 获取H5菜单配置
     */
    public static void getMenuH5Url(Context context, String menuNum, AsyncHttpResponseHandler responseHandler) {
        // Fetches the H5 URL for a menu number from ESB_MSP_URL; payment comes from preferences
        // and defaults to "".
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("payment", payment);
        params.put("menu_num", menuNum);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format(ApiHttpClient.ESB_MSP_URL, "app/merchantAppH5urlConfig/getH5Url"), params, responseHandler);
    }

    /**
     * 积分登录
     */
    public static void accessPointsLogin(Context context, String mobile, AsyncHttpResponseHandler responseHandler) {
        // Starts a points login on the YZ_URL host with the caller's mobile under contactMobile.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("loginid", ids);
        params.put("contactMobile", mobile);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format(ApiHttpClient.YZ_URL, "user/points/accessLogin"), params, responseHandler);
    }

    /**
     * 获取广告配置
     */
    public static void getAdConfig(Context context, String menuId, AsyncHttpResponseHandler responseHandler) {
        // Fetches ad configuration for a menu. The stored payment is sent as paymentCode.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("loginid", ids);
        params.put("paymentCode", payment);
        params.put("menuId", menuId);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/adcontent/getAdConfig"), params, responseHandler);
    }

    /**
     * 设备在线状态
     */
    public static void getDeviceOnlineState(Context context, String snNo, AsyncHttpResponseHandler responseHandler) {
        // Asks for a device's online state on the TOOL_ADJUST host by serial number.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("loginid", ids);
        params.put("snNo", snNo);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOL_ADJUST, "msp/deviceOnlineState"), params, responseHandler);
    }

    /**
     * 语音音量调节
     */
    public static void changeVolume(Context context, String snNo, String volume, AsyncHttpResponseHandler responseHandler) {
        // Sets a device's volume. The merchant id goes out as merchantNo and the volume string as
        // vol.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantNo", merchant_id);
        params.put("loginid", ids);
        params.put("snNo", snNo);
        params.put("vol", volume);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOL_ADJUST, "msp/changeVol"), params, responseHandler);
    }

    /**
     * 查询门店通知商户列表
     */
    public static void getStoreChecker(Context context, AsyncHttpResponseHandler responseHandler) {
        // Fetches the store notification checker list. The merchant id is sent twice, as
        // merchantNo and storeId.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantNo", merchant_id);
        params.put("loginid", ids);
        params.put("storeId", merchant_id);
        params.put("payment", payment);
        params.put("sign", buildSign(params));
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "notify/getStoreChecker"), params, responseHandler);
    }

    /**
     * 根据商户号和门店，查询门店通知商户查询预约
     */
    public static void getStoreAppointment(Context context, AsyncHttpResponseHandler responseHandler) {
        // Same identity fields as getStoreChecker without payment, sent to
        // notify/storeAppointment.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantNo", merchant_id);
        params.put("loginid", ids);
        params.put("storeId", merchant_id);
        params.put("sign", buildSign(params));
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "notify/storeAppointment"), params, responseHandler);
    }

    /*****************************************
     * 云喇叭云播设置接口
     ************************************************************************************************************/
    /**
     * 获取云播设置
     */
    public static void getPlaySettingList(Context context, String snNo, String state, int pageNum, int pageSize, AsyncHttpResponseHandler responseHandler) {
        // Pages play settings for a speaker. The map is built only to compute the sign; the
        // request is a JSON POST with snNo under cloudSpeakerId, state under roleName and paging
        // as text current and size.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("loginid", ids);
        params.put("cloudSpeakerId", snNo);
        params.put("roleName", state);
        params.put("current", pageNum + "");
        params.put("size", pageSize + "");
        // The sign is taken from the map, while the JSON below generates its own version, reqtime
        // and rancode.
        String sign = buildSign(params);

        JSONObject json = new JSONObject();
        try {
            json.put("version", CommonUtil.getVersionCode(PocketApplication.getInstance()) + "");
            json.put("reqtime", DateUtil.getRequestTime());
            json.put("rancode", random.nextInt(10000) + "");
            json.put("accessToken", accessToken);
            json.put("clientId", AppConfig.CLIENT_ID);
            json.put("merchantId", merchant_id);
            json.put("loginid", ids);
            json.put("cloudSpeakerId", snNo);
            json.put("roleName", state);
            json.put("current", pageNum + "");
            json.put("size", pageSize + "");
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOL_ADJUST, "msp/cloudSpeakerSetting/playSettingList"), entity, "application/json", responseHandler);
    }

    /**
     * 播放开关
     */
    public static void changePlayStatus(Context context, String roleId, String snNo, AsyncHttpResponseHandler responseHandler) {
        // Toggles a speaker's playback for one login. The roleId argument is sent as
        // merchantLoginId and snNo as cloudSpeakerId, in the same sign-then-JSON pattern as
        // getPlaySettingList.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        Random random = new Random();
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("loginid", ids);
        params.put("merchantLoginId", roleId);
        params.put("cloudSpeakerId", snNo);
        String sign = buildSign(params);

        JSONObject json = new JSONObject();
        try {
            json.put("version", CommonUtil.getVersionCode(PocketApplication.getInstance()) + "");
            json.put("reqtime", DateUtil.getRequestTime());
            json.put("rancode", random.nextInt(10000) + "");
            json.put("accessToken", accessToken);
            json.put("clientId", AppConfig.CLIENT_ID);
            json.put("merchantId", merchant_id);
            json.put("loginid", ids);
            json.put("cloudSpeakerId", snNo);
            json.put("merchantLoginId", roleId);
            json.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOL_ADJUST, "msp/cloudSpeakerSetting/changePlayStatus"), entity, "application/json", responseHandler);
    }


    /*****************************************
     * 动态菜单接口
     ************************************************************************************************************/

    /**
     * 获取动态菜单
     */
    public static void getMenu(Context context, AsyncHttpResponseHandler responseHandler) {
        // Fetches the dynamic menu through ApiHttpClientNoSSL. The stored role int is sent as
        // roleId text, and bankId defaults to "". appTag, equipmentCode and softId are fixed
        // literals. The parameter map is logged without the token before the GET.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        // A missing role is read as 0 and sent as "0".
        int isRoleId = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        String bankId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "bank_id", "");
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("payment", payment);
        params.put("loginId", ids);
        params.put("bankId", bankId);
        params.put("appTag", "pocket");
        params.put("equipmentCode", "android");
        params.put("roleId", isRoleId + "");
        params.put("softId", "2");
        params.put("sign", buildSign(params));
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        LogUtil.log("动态菜单 接口：" + String.format(ApiHttpClient.MENU, "api/app/menu"));
        // the access token is kept out of the log
        TreeMap logParams = new TreeMap(params);
        logParams.remove("accessToken");
        LogUtil.log("动态菜单 参数：" + logParams);
        ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/menu"), params, responseHandler);
    }

    /**
     * 修改菜单类型
     */
    public static void updateMenuType(Context context, String id, String position, AsyncHttpResponseHandler responseHandler) {
        // Moves a menu item. The URL embeds the id and position in its path, so id "7" and
        // position "2" give api/app/menu/7/type/2. The body is JSON with clientId, merchantId,
        // loginId, bankId, payment, the fixed tags and roleId; it has no sign or base fields. It
        // is sent as a PUT.
        String url = "api/app/menu/" + id + "/type/" + position;
        SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        int isRoleId = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        String bankId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "bank_id", "");
        JSONObject json = new JSONObject();
        try {
            json.put("clientId", AppConfig.CLIENT_ID);
            json.put("merchantId", merchant_id);
            json.put("loginId", ids);
            json.put("bankId", bankId);
            json.put("payment", payment);
            json.put("appTag", "pocket");
            json.put("equipmentCode", "android");
            json.put("roleId", isRoleId + "");
            json.put("softId", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.log("json" + json.toString());
        ByteArrayEntity entity = null;
        try {
            entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        ApiHttpClientNoSSL.put(context, String.format(ApiHttpClient.MENU, url), entity, "application/json", responseHandler);
    }

    /**
     * 获取顶部菜单
     */
    public static void getTopMenu(Context context, AsyncHttpResponseHandler responseHandler) {
        // Fetches the top menu with the same fields as getMenu minus payment, sent through
        // ApiHttpClientNoSSL to api/app/topMenu.
        String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        int isRoleId = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0);
        String bankId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "bank_id", "");
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("loginId", ids);
        params.put("bankId", bankId);
        params.put("appTag", "pocket");
        params.put("equipmentCode", "android");
        params.put("roleId", isRoleId + "");
        params.put("softId", "2");
        params.put("sign", buildSign(params));
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/topMenu"), params, responseHandler);
    }


    /**
     * 获取营销表情的菜单
     */
    public static void getMarketMenu(Context context,AsyncHttpResponseHandler handler) {
        // Fetches the marketing-emoji menu with the same identity fields and fixed tags as
        // getMenu, payment included.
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
        params.put("roleId", role + "");
        params.put("softId", "2");
        String sign = buildSign(params);
        params.put("sign", sign);
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/marketMenu"), params,
                handler);

    }

    /**
     * 获取营销表情的内容
     * @param menuCode 菜单的编码
     */
    public static void getAdverts(Context context, String menuCode, AsyncHttpResponseHandler handler) {
        // Fetches adverts for the given menu codes under codes. Unlike getMarketMenu, it sends no
        // payment, equipmentCode, roleId or softId.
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
        params.put("codes", menuCode);
        String sign = buildSign(params);
        params.put("sign", sign);

        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/adverts"), params,
                handler);
    }


    /**
     * 注销账户信息
     */
    public static void getRemoveAccountInfo(Context context,AsyncHttpResponseHandler handler) {
        // Reads account-removal info with a GET that carries a JSON entity. The map is used only
        // for the sign, and the body generates its own version, reqtime and rancode.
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
        String sign = buildSign(params);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("version", "" + CommonUtil.getVersionCode(PocketApplication.getInstance()));
            jsonObject.put("reqtime", DateUtil.getCurrentTime());
            jsonObject.put("rancode", "" + random.nextInt(10000));
            jsonObject.put("accessToken", token);
            jsonObject.put("clientId", AppConfig.CLIENT_ID);
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("loginId",  loginId);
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

        // This get overload takes an entity and content type, like the posts above.
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/mcerchaccount/getRemoveAccountInfo"), entity,
                "application/json", handler);
    }


    /**
     * 通过身份证号验证商户
     */
    public static void verifyMerchantByIdent(Context context,String idCardNo, AsyncHttpResponseHandler handler) {
        // Verifies the merchant by id card number, using the same GET-with-JSON pattern as
        // getRemoveAccountInfo, with idCardNo in place of loginId.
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

        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/mcerchaccount/verifyMerchantByIdent"), entity,
                "application/json", handler);
    }


    /**
     * 注销账户
     */
    public static void removeAccount(Context context,String phone,String verifyCode, AsyncHttpResponseHandler handler) {
        // Removes the account after verification. The phone and verify code are signed and sent in
        // a JSON POST to mcerchaccount/removeAccount.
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

        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/mcerchaccount/removeAccount"), entity,
                "application/json", handler);
    }


    /**
     * 商户注册
     */
    public static void registerMerchant(Context context, AsyncHttpResponseHandler handler) {

        // Overload with only a context. It sends a GET to coming/merchantRegister with token,
        // clientId, merchantId and the stored role as text.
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
        params.put("role", "" + role);
        String sign = buildSign(params);
        params.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "pay/merchant/coming/merchantRegister"), params, handler);
    }


    /**
     * 进件登录
     */
    public static void comingLogin(Context context, AsyncHttpResponseHandler handler) {
        // Logs into the coming service with token, clientId, merchantId, loginId and role as text.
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
        // Counts unshipped orders on the SMLL_SHIPPED host, sending token, clientId, merchantId
        // and loginId.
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
        ApiHttpClient.get(context, String.format(ApiHttpClient.SMLL_SHIPPED, "orderInfo/unShipped"), params, handler);
    }


    /**
     * 查询公司树
     */
    public static void getCompanyTree(Context context, AsyncHttpResponseHandler handler) {
        // Fetches the company tree. The stored merchant_account is sent as loginAccount, which is
        // null when not stored.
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
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/company/getCompanyTree"), params, handler);
    }


    /**
     * 查询商户角色树
     */
    public static void getMerchantRoleTree(Context context, String companyCode, AsyncHttpResponseHandler handler) {
        // Fetches the merchant role tree. The companyCode argument is sent under userName.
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
        params.put("userName", companyCode);
        String sign = buildSign(params);
        params.put("sign", sign);
        ApiHttpClient.get(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/merchantrole/merchantRoleTree"), params, handler);
    }


    /**
     * 判断是否签约商户
     */
    public static void signContract(Context context, AsyncHttpResponseHandler handler) {
        // Asks whether the merchant is a signed merchant, with the same identity fields as
        // getCompanyTree.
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
        // Fetches the current signing status, with the same fields as signContract.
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
        // Fetches merchant points with a GET whose path embeds payment and merchant id. The params
        // are only the base fields, with no sign.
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
        // The format joins four parts, so POINTS_HOST with payment P and merchant M gives
        // POINTS_HOST + "/msp/point/merchant/P/M".
        ApiHttpClient.get(context, String.format("%s%s/%s/%s", ApiHttpClient.POINTS_HOST, "/msp/point/merchant",payment,merchantId), params, handler);
    }


    /**
     * 商户退款
     */
    public static void refundOrder(Context context, String transactionId, AsyncHttpResponseHandler handler) {
        // Refunds a transaction on the TOOL_ADJUST host with a JSON POST signed by getNewSign. The
        // signed map holds systemCode, transactionId, merchantNo, merchantLoginNo, payment,
        // rancode, reqtime and version. rancode here is 0 to 9999, not the six-digit form used by
        // the epay calls.
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        // 商户ID
        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("systemCode", AppConfig.SYSTEM_CODE);
        params.put("transactionId", transactionId);
        params.put("merchantNo", merchantId);
        params.put("merchantLoginNo", loginId);

        String payment = SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", "");  //归属
        String rancode = "" + new Random().nextInt(10000);
        String version = "" + CommonUtil.getVersionCode(PocketApplication.getInstance());
        params.put("payment", payment);
        params.put("rancode", rancode);
        params.put("reqtime", DateUtil.getCurrentTime());
        params.put("version", version);
        // With the keys sorted, the signed text starts
        // "merchantLoginNo=...&merchantNo=...&payment=..." and ends with "&key=" followed by
        // NEW_SIGN_KEY.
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

        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOL_ADJUST, "pay/order/appRefund"), entity,
                "application/json", handler);
    }


    /**
     * 修改商户备注信息
     */
    public static void changeMerchantRemark(Context context, String merchantRemark, String orderId, String paySuccessTime, AsyncHttpResponseHandler handler) {
        // Changes the remark on one order. It signs with buildSign and sends the fields as a JSON
        // POST. The login key is the lower-case loginid, and paySuccessTime is passed through as
        // text.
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

        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOL_ADJUST, "jf/api/merchant/trade/merchantRemark/change"), entity,
                "application/json", handler);
    }


    /**
     * 上传异常信息
     *
     * @param errorContent 错误内容
     */
    public static void uploadExceptionLog(Context context, String errorContent, AsyncHttpResponseHandler handler) {
        // Posts a crash or error report. It sends the token, payment, clientId, account and user
        // id (both "" when missing), the device brand, a fixed app name, the app version and the
        // error text.
        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null));
        params.put("payment", SharedPrefsUtil.getPrefString(context, "user_info", 0, "payment", ""));
        params.put("clientId", AppConfig.CLIENT_ID);

        String loginAccount = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_account", null);
        // Missing values are replaced by "" rather than left null, so the sign never includes
        // "null" for these two keys.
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

        // Build.BRAND is the platform's brand string for the device.
        params.put("mobileBrand", Build.BRAND);
        // AppName and AppVersion start with a capital A, so they sort before every lower-case key
        // and open the signed string.
        params.put("AppName", "口袋零钱商户APP");
        params.put("AppVersion", "" + CommonUtil.getVersionCode(context));
        params.put("errorContent", errorContent);
        String sign = buildSign(params);
        params.put("sign", sign);

        LogUtil.log("//dev app异常信息收集记录 请求接口：" + String.format(ApiHttpClient.API_URL, "appExceptionLogs/save"));
        // Posted as a normal signed form to appExceptionLogs/save on API_URL.
        ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "appExceptionLogs/save"), params, handler);
    }

}
