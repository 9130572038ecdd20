package com.drarira;

import android.content.Context;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.utils.DateUtil;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request builders for the merchant app's server calls. Each method reads the logged-in
 * user's values from the "user_info" preferences, builds a parameter map, signs it and hands it to
 * an HTTP client with the caller's handler. Nothing is returned; the result arrives on the
 * handler.
 */
public class MerchantApi {

    /**
     * 获取问题回答
     */
    public static void getSuggestionAnswers(Context context, int pageNum, int numPerPage, String suggestionId, AsyncHttpResponseHandler responseHandler) {
        // token, ids and merchant_id default to null when no user is stored. The request is still
        // built and sent with those nulls.
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String ids = SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        // A TreeMap iterates its keys in sorted order, so the order of the puts below does not
        // change the order buildSign sees.
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("merchantId", merchant_id);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginid", ids);
        // The page numbers are turned into decimal strings because every value put into params
        // here is a string; page 3 is sent as "3".
        params.put("current", pageNum + "");
        params.put("size", numPerPage + "");
        // A null or empty suggestionId is left out entirely rather than sent as an empty value, so
        // it is also absent from the signature.
        if (!StringUtil.isEmpty(suggestionId))
            params.put("suggestionId", suggestionId);
        // sign has to be the last put. buildSign reads the map as it stands, so a parameter added
        // after this line is sent but not signed.
        params.put("sign", buildSign(params));
        // A new AsyncHttpClient is installed before each call through ApiHttpClientNoSSL in this
        // class.
        ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
        // MENU is a format template, and %s receives the endpoint path.
        ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/suggestion/answer"), params, responseHandler);
    }

    /**
     * 通过身份证号和手机号获取商户信息
     */
    public static void retrievePasswordMerchantList(Context context, String idCardNo, String contactMobile, int pageNum, int pageSize, String wxmerchantNo, AsyncHttpResponseHandler responseHandler) {
        SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
        // params here carry no token or merchant id, only the identity card number, mobile number
        // and paging.
        TreeMap params = createBaseParams(context);
        params.put("idCardNo", idCardNo);
        params.put("contactMobile", contactMobile);
        params.put("pagenum", pageNum + "");
        params.put("pagesize", pageSize + "");
        // wxmerchantNo goes out under the key merchantName, and only when it is non-empty.
        if (!StringUtil.isEmpty(wxmerchantNo))
            params.put("merchantName", wxmerchantNo);
        params.put("sign", buildSign(params));
        ApiHttpClient.get(context, String.format(ApiHttpClient.ESB_MSP_URL, "merchantapi/merchant/RetrievePasswordGetMerchantList"), params, responseHandler);
    }

    /**
     * 获取特邀计划列表
     */
    public static void getSpecialRateList(Context context, int pageNum, int numPerPage, AsyncHttpResponseHandler responseHandler) {
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("pageNum", pageNum + "");
        params.put("numPerPage", numPerPage + "");
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format("https://api.merchant-service.example/esb/%s", "jf/api/specialRate/list"), params, responseHandler);
    }

    /**
     * 获取地址码表
     */
    public static void getCodeAreas(Context context, String areaParentId, AsyncHttpResponseHandler responseHandler) {
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("areaParentId", areaParentId);
        // areaParentId must not be null, since equals is called on it. Only the parent "1" adds
        // areaTypes with the value "2"; any other parent sends no areaTypes key.
        if (areaParentId.equals("1")) {
            params.put("areaTypes", 2 + "");
        }
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format("https://api.merchant-service.example/esb/%s", "jf/api/getCodeAreas"), params, responseHandler);
    }

    /**
     * 上传图片
     */
    public static void uploadSpecialRateImage(Context context, File uploadFile, AsyncHttpResponseHandler handler) {
        // This upload carries no sign. Its fields go into a RequestParams rather than the signed
        // TreeMap. The target address comes from the stored "upload_image_address", and whatever
        // is stored there, null included, reaches postImageRate as it is.
        try {
            String uploadImageAddress = SharedPrefsUtil.getString(context, "user_info", 0, "upload_image_address", (String) null);
            String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
            SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
            String ids = SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
            RequestParams requestParams = new RequestParams();
            Random random = new Random();
            requestParams.put("version", CommonUtil.getVersionCode(context) + "");
            requestParams.put("reqtime", DateUtil.getRequestTime());
            // rancode ranges from 0 to 9999.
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
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        // The whole application travels as one JSON string and is signed as a single value.
        params.put("jsonSpRateApplicationVo", jsonSpRateApplicationVo);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format("https://api.merchant-service.example/esb/%s", "jf/api/specialRate/saveAppliacation"), params, handler);
    }

    /**
     * 查询特邀商户申请
     */
    public static void querySpecialRateApplication(Context context, String specialId, String id, AsyncHttpResponseHandler responseHandler) {
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        // A non-empty id selects the application directly, under the key "Id" with a capital I.
        // Only without one is it looked up by specialId together with the stored merchant id.
        // Exactly one of the two forms is ever sent.
        if (!StringUtil.isEmpty(id)) {
            params.put("Id", id);
        } else {
            params.put("specialId", specialId);
            params.put("merchantId", merchantId);
        }
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format("https://api.merchant-service.example/esb/%s", "jf/api/specialRate/querySpRateApplication"), params, responseHandler);
    }

    /**
     * 查询特邀商户变更信息
     */
    public static void getSpecialRateSaveInfo(Context context, String id, AsyncHttpResponseHandler responseHandler) {
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchantId = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchantId);
        params.put("specialId", id);
        params.put("sign", buildSign(params));
        ApiHttpClient.post(context, String.format("https://api.merchant-service.example/esb/%s", "jf/api/specialRate/goSaveSpecialRate"), params, responseHandler);
    }

    /**
     * @Title: getRefundDetail
     * @Description: 退货订单详情查询
     * @return: void
     */
    public static void getRefundDetail(Context context, String orderNo, String orderTime, AsyncHttpResponseHandler responseHandler) {
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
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
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("refundOrderId", orderNo);
        params.put("orderTime", orderTime);
        params.put("sign", buildSign(params));
        // DIGITAL_URL is not a format template like the other URL constants. The endpoint path is
        // appended directly after it.
        ApiHttpClient.post(context, String.format("%s%s", ApiHttpClient.DIGITAL_URL, "jf/api/getRefundDetailForDigital"), params, responseHandler);
    }

    /**
     * 获取H5菜单配置
     */
    public static void getMenuH5Url(Context context, String menuNum, AsyncHttpResponseHandler responseHandler) {
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        // payment falls back to "" rather than null, unlike the token and merchant id reads.
        String payment = SharedPrefsUtil.getString(context, "user_info", 0, "payment", "");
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
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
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
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        String payment = SharedPrefsUtil.getString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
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
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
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
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        // This endpoint takes the merchant id under merchantNo, not merchantId.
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
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        String payment = SharedPrefsUtil.getString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        // The merchant id is sent twice, as merchantNo and again as storeId.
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
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        // As in getStoreChecker, the merchant id fills both merchantNo and storeId.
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
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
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
        // The sign is computed here from params only. The JSON body below repeats the same keys by
        // hand, so a field added to one must be added to the other. A field put only into the JSON
        // is outside the signature.
        String sign = buildSign(params);

        JSONObject json = new JSONObject();
        try {
            json.put("version", CommonUtil.getVersionCode(PocketApplication.getInstance()) + "");
            json.put("reqtime", DateUtil.getRequestTime());
            json.put("rancode", random.nextInt(10000) + "");
            // org.json drops a key whose value is null. With no stored token, merchant id or ids,
            // the body lacks that field while params still held the null entry when signed.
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
        // The content type is set both on the entity and in the post call.
        ApiHttpClient.post(context, String.format(ApiHttpClient.TOOL_ADJUST, "msp/cloudSpeakerSetting/playSettingList"), entity, "application/json", responseHandler);
    }

    /**
     * 播放开关
     */
    public static void changePlayStatus(Context context, String roleId, String snNo, AsyncHttpResponseHandler responseHandler) {
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
        Random random = new Random();
        TreeMap params = createBaseParams(context);
        params.put("accessToken", accessToken);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("merchantId", merchant_id);
        params.put("loginid", ids);
        params.put("merchantLoginId", roleId);
        params.put("cloudSpeakerId", snNo);
        // As in getPlaySettingList, the sign covers params only, and the JSON below must repeat
        // the same keys and values by hand.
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
            // Every name is a literal and every value a string, so put is not expected to throw
            // here.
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
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        String payment = SharedPrefsUtil.getString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
        // role defaults to 0 when it is not stored, so roleId is then sent as "0".
        int isRoleId = SharedPrefsUtil.getInt(context, "user_info", 0, "role", 0);
        String bankId = SharedPrefsUtil.getString(context, "user_info", 0, "bank_id", "");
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
        // The access token is still sent with the request; only the log copy below leaves it out.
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
        // id and position become path segments of the URL, not fields of the body.
        String url = "api/app/menu/" + id + "/type/" + position;
        SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        String payment = SharedPrefsUtil.getString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
        int isRoleId = SharedPrefsUtil.getInt(context, "user_info", 0, "role", 0);
        String bankId = SharedPrefsUtil.getString(context, "user_info", 0, "bank_id", "");
        // This body is neither signed nor given the access token, unlike the other menu requests.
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
            // Every name is a literal and every value a string, so put is not expected to throw
            // here.
            e.printStackTrace();
        }
        // The logged body holds no access token.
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
        String accessToken = SharedPrefsUtil.getString(context, "user_info", 0, "token", (String) null);
        String merchant_id = SharedPrefsUtil.getString(context, "user_info", 0, "merchant_id", (String) null);
        SharedPrefsUtil.getString(context, "user_info", 0, "payment", "");
        String ids = SharedPrefsUtil.getString(context, "user_info", 0, "ids", (String) null);
        int isRoleId = SharedPrefsUtil.getInt(context, "user_info", 0, "role", 0);
        String bankId = SharedPrefsUtil.getString(context, "user_info", 0, "bank_id", "");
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
}
