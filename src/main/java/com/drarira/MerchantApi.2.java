package com.drarira;

import android.content.Context;
import android.util.Log;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import java.util.TreeMap;

/**
 * Request builders for the merchant endpoints. Every method reads the session from the "user_info"
 * preferences (mode 0, Context.MODE_PRIVATE), fills a TreeMap, adds "sign" last and sends the
 * request through ApiHttpClient.
 */
public class MerchantApi {

    /**
     * Digital order list. Unlike the today-revenue lists, begin and end go out exactly as the
     * caller passes them, with no time suffix added.
     */
    public static void getDigitalOrderList(Context ctx, String branch_id, String begin, String end,
                                          int pageNum, int pageSize, String channelId, String staff_loginId, String payStatus, String userMobile, String payCodeOrOrderID,
                                          AsyncHttpResponseHandler handler) {
        Log.v("devtrace", "getDigitalOrderList~~~~~~~~~~~~");
        // null is the fallback passed in for each session value. TreeMap accepts null values, so a
        // missing token still produces an "accessToken" entry rather than leaving the key out.
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        SharedPrefsUtil.getPrefInt(ctx, "user_info", 0, "role", 0);
        // TreeMap iterates its keys in sorted order, so buildSign always sees the parameters in
        // the same order whatever order they were put in. Any put here replaces a value that
        // createBaseParams stored under the same key.
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        params.put("merchantId", merchant_id);

        if (branch_id != null)
            params.put("merchant_branch_id", branch_id);

        // These dates are sent unpadded. Compare getTodayRevenuesList, which appends "000000" and
        // "999999".
        params.put("begin_order_date", begin);
        params.put("end_order_date", end);

        // 分页
        params.put("pagenum", "" + pageNum); // 页码
        params.put("pagesize", "" + pageSize); // 分页数
        // channelId and payStatus are only checked for null, so an empty string is still sent.
        // staff_loginId below is skipped when it is empty as well as when it is null.
        if (null != channelId)
            params.put("paychanel", channelId);

        if (null != payStatus) {
            params.put("payStatus", payStatus);
        }
        if(!StringUtil.isEmpty(staff_loginId)) {
            params.put("staff_loginId", staff_loginId);
        }
        // This key is always present, with a null value when no code or order id was given.
        params.put("payCodeOrOrderId", payCodeOrOrderID);
        // "sign" must be the last put. buildSign only reads the map as it is at this call, so any
        // parameter added afterwards would be sent unsigned.
        params.put("sign", buildSign(params));
        // DIGITAL_URL is a plain prefix joined with "%s%s", while API_URL below is itself the
        // format template. Swapping the two styles would build a wrong URL.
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
        // The dates are logged before padding, so the log shows the caller's values, not the ones
        // that are sent.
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
        // String concatenation pads a date D to D + "000000" and D + "999999". "999999" sorts
        // after any HHmmss time, including "235959", so the end bound covers the whole last day. A
        // null date becomes "null000000".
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
        // API_URL holds a %s placeholder that receives the path. A template without a placeholder
        // would drop the path silently, because String.format ignores extra arguments.
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.API_URL, "jf/api/order/todayRevenuesList"), params, handler);
    }

    /**
     * Digital counterpart of getTodayRevenuesList. It uses the same parameters and date padding,
     * but posts to DIGITAL_URL by concatenation.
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
        // Same padding as getTodayRevenuesList. Keep the two in step so both lists cover the same
        // time range.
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
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);

        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);

        params.put("merchantId", merchant_id);
        // Unlike the income lists, merchant_branch_id is put here even when it is null, so the key
        // is always present.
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
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);

        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);

        params.put("merchantId", merchant_id);
        // settle_date is passed through unchanged. No padding or format check is done here.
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
        // Bank outlet lookup sends no accessToken or loginId. It is a POST to the POCKET_HOST
        // template, not API_URL.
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
        // payment falls back to "" rather than null, so the "payment" key always carries a
        // non-null value.
        String payment = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "payment", "");
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("clientId", AppConfig.CLIENT_ID);

        params.put("bank_id", bank_id);
        params.put("bank_flag", bank_flag);
        params.put("merchant_industry", merchant_industry);
        params.put("payment", payment);
        // merchantId is sent only when the stored id is neither null nor empty. Otherwise the key
        // is absent.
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
        // Same path as getSettleWays, but sent with GET. It carries no session token, loginId or
        // merchantId, and payment comes from the caller instead of the preferences.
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
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("bank_id", bank_id);
        params.put("bank_flag", bank_flag);
        // This variant adds the session token but sends no payment value. The server sees only
        // bank, industry and discount.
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
        // Same endpoint as updateSettleWayWithDiscount. The two requests differ only in the extra
        // "discount" key.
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
        // discount is put even when null. TreeMap keeps null values, so the key is always in the
        // signed map.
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
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        params.put("merchantId", merchant_id);
        // "" + float goes through Float.toString: 12.5f gives "12.5", 10f gives "10.0", and values
        // of 10^7 or more switch to exponent form such as "1.0E7".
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
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        // "Y" is a fixed value and is included in the signed parameters.
        params.put("messageUp", "Y");
        params.put("merchantId", merchant_id);
        params.put("sign", buildSign(params));
        // MSP_URL is a format template like API_URL. The path is substituted into its %s.
        ApiHttpClient.get(ctx, String.format(ApiHttpClient.MSP_URL, "merchant/getMerchantManagerInfo"), params, handler);
    }

    /**
     * 查询商户未读消息
     *
     * @param ctx
     * @param handler
     */
    public static void getNotReadMsg(Context ctx, AsyncHttpResponseHandler handler) {
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String loginId = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchantId = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", loginId);
        params.put("merchantId", merchantId);
        params.put("sign", buildSign(params));
        // This request is a POST, whereas most session queries in this class use GET.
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
        // Plain income list. Only branch and paging are sent, with no date, channel or status
        // filters.
        LogUtil.log("getMerIncomeList 111");
        String token = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(ctx, "user_info", 0, "merchant_id", null);
        TreeMap<String, String> params = createBaseParams(ctx);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        params.put("loginId", ids);
        // merchant_branch_id is omitted, not sent as null, when no branch is given.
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
     * Digital counterpart of getMerIncomeList. It has the same parameters and is posted to
     * DIGITAL_URL by concatenation.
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
        // role falls back to 0 when it is absent, which never matches 5, so a missing role is
        // handled like a non-staff login.
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0); //5是员工身份

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        // A staff login (role 5) always queries its own stored ids, and the loginId argument is
        // ignored. For other roles loginId is sent only when it is non-empty. If it is empty, no
        // "loginId" key is sent at all.
        if(role == 5){ //如果是 员工身份，送id
            params.put("loginId", ids);
        }else if(!StringUtil.isEmpty(loginId)){ //如果是老板 且 有选择 员工
            params.put("loginId", loginId);
        }

        if(null != branch_id){
            params.put("merchant_branch_id", branch_id);
        }
        // "isBoss" is either "1" or absent. false is never sent explicitly.
        if (isBoss) {
            params.put("isBoss", "1");
        }
        params.put("merchantId", merchant_id);
        params.put("pagenum", "" + pageNum); // 页码
        params.put("pagesize", "" + pageSize); // 分页数

        // payWayCode and payStatus are always put, with null values when no filter was chosen.
        params.put("payWayCode", payChannel);
        params.put("payStatus", payStatus);

        // This endpoint filters on settle-date keys, not the order-date keys used by the order
        // lists. The dates are not padded.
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
        Log.v("devtrace","数字人民币请求 222");
        String token = SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null);
        String ids = SharedPrefsUtil.getPrefString(context, "user_info", 0, "ids", null);
        String merchant_id = SharedPrefsUtil.getPrefString(context, "user_info", 0, "merchant_id", null);
        int role = SharedPrefsUtil.getPrefInt(context, "user_info", 0, "role", 0); //5是员工身份

        TreeMap<String, String> params = createBaseParams(context);
        params.put("accessToken", token);
        params.put("clientId", AppConfig.CLIENT_ID);
        // Same role rule as getMerIncomeListForStatistics. A staff login overrides the loginId
        // argument with its own stored ids.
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
        // Same parameters as getMerIncomeListForStatistics, but sent to the digital endpoint built
        // from the DIGITAL_URL prefix.
        ApiHttpClient.get(context, String.format("%s%s", ApiHttpClient.DIGITAL_URL,"jf/api/merchant/getMerIncomeListForDigital"), params, handler);
    }

}
