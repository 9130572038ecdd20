package com.drarira;

import android.content.Context;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.utils.EncryptUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request builders for the device, payment, discount and feedback endpoints. Each method
 * reads the logged-in merchant's values from the "user_info" preferences, signs a sorted map of
 * fields and sends the request asynchronously. Results reach the caller only through the handler
 * passed in.
 */
public class MerchantApi {

	/**
	 * Posts the caller's filter to pay/machine/machineList under the JSON key typeNameOrSnNo.
	 */
	public static void getMachineList(Context context, String typeNameOrSnNo, AsyncHttpResponseHandler asyncHttpResponseHandler) {
		String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String merchantLoginNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token",null);
		// A TreeMap keeps its keys in sorted order, so the fields reach buildSign in the same
		// order whatever order they are put in.
		TreeMap<String, String> params = createBaseParams(context);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", accessToken);
		params.put("merchantNo", merchantNo);
		params.put("merchantLoginNo", merchantLoginNo);
		String sign = buildSign(params);
		params.put("sign", sign);
		params.put("typeName", typeNameOrSnNo);
		// The map above feeds only buildSign; the request body is this separate JSON object. A
		// field added or renamed in one must be matched in the other with the same value. A stored
		// value that is missing arrives here as null, and org.json's put with a null value removes
		// the key, so that field is simply absent from the body.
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
			// UTF-8 is always supported, so this catch does not run in practice. If it did, entity
			// would stay null and be posted as null.
			entity = new ByteArrayEntity(json.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.post(context, String.format("%s%s", ApiHttpClient.JSON_URL, "pay/machine/machineList"), entity, "application/json", asyncHttpResponseHandler);

	}

	public static void getSignList(Context context, int pagesize, int pagenum,
			AsyncHttpResponseHandler asyncHttpResponseHandler) {
		String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
                "merchant_id", null);
		String merchantLoginNo = SharedPrefsUtil.getPrefString(context, "user_info",
				Context.MODE_PRIVATE, "ids", null);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info",
                Context.MODE_PRIVATE, "token",null);
		// A missing "payment" becomes "" here, so it is still signed and sent. The new payment
		// methods below default it to null instead, which drops it from their JSON body.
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
			// Page size and number go into the signing map as strings but into the body as JSON
			// numbers, e.g. 20 rather than "20".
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
	 * The ids argument comes from the caller and is signed and sent alongside the stored login
	 * number, which is read from the same-named "ids" preference.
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
	 * Takes the same fields as signOutMachine and differs only in the request path.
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
		// Order status query for the new payment API. Signing uses getNewSign over its own fields
		// (version, reqtime, rancode, systemCode) instead of createBaseParams, and no access token
		// is sent. The caller's orderId travels as outChannelNo.
		String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE,
				"merchant_id", null);
		String version = CommonUtil.getVersionCode(PocketApplication.getInstance()) + "";
		String reqtime = DateUtil.getCurrentTime();
		Random r = new SecureRandom();
		// nextInt(999999) yields 0 to 999998, and anything under 100000 gets 100000 added, so
		// rancode is always six digits. For example 4217 becomes 104217, while 999998 stays as it
		// is.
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
		// PAY_NEW_URL is used as the format string itself, so the path lands where its placeholder
		// sits. JSON_URL above is instead simply prefixed to the path.
		ApiHttpClient.post(context,String.format(ApiHttpClient.PAY_NEW_URL,"epay/order/orderQuery"),entity,"application/json",jsonHttpResponseHandler);
	}

	/**
	 * 统一下单/新静态码等所有收款方式
	 */
	public static void createUnifiedOrder(Context context,String payCode,String amount,JsonHttpResponseHandler jsonHttpResponseHandler){
		// The single amount argument goes out unchanged as both amount and realAmount. payCode
		// travels as payTypeCode.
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
		// Posts to the same unifiedOrder path as createUnifiedOrder. Where that method carries
		// payTypeCode, this one carries the scanned authCode.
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
		// Sent with PUT rather than POST. Both loginNo and loginId carry the stored login number,
		// and the order id travels as outChannelNo.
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
		// The password is encrypted and upper-cased separately for the map and for the body. The
		// signed and the sent values agree only if EncryptUtil.encrypt returns the same output for
		// the same input.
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
		ApiHttpClient.put(context, String.format(ApiHttpClient.PAY_NEW_URL, "epay/order/refund"), entity, "application/json", asyncHttpResponseHandler);

	}

	/*
	 * 优惠列表
	 */
	public static void getDiscountList(Context context,String paymentCode, String payTypeCode, AsyncHttpResponseHandler asyncHttpResponseHandler){
		// The wire names differ from the argument names: bankId carries paymentCode and
		// paymentCode carries payTypeCode. terminalType is the literal "ANDROID" here, not
		// AppConfig.TERMINAL_TYPE.
		String accessToken =SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "token",null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken",accessToken);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("bankId",paymentCode);
		params.put("terminalType","ANDROID");
		params.put("paymentCode",payTypeCode);
		// Here the signed map itself is the form payload. The signature is computed before "sign"
		// is added, so it never covers its own value.
		String sign = buildSign(params);
		params.put("sign", sign);
		ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "merchantapi/merchant/discountlist"), params, asyncHttpResponseHandler);
	}

	/*
	 * 获取意见反馈列表
	 */
	public static void getSuggestions(Context context, int pageNum, int pageSize, AsyncHttpResponseHandler asyncHttpResponseHandler){
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "token",null);
		String loginid = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "ids",null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info",Context.MODE_PRIVATE, "merchant_id",null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken",accessToken);
		params.put("merchantId",merchantId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("loginid",loginid);
		// Paging values are sent as strings, e.g. page 1 of 20 as "1" and "20".
		params.put("current",pageNum+"");
		params.put("size",pageSize+"");

		String sign = buildSign(params);
		params.put("sign", sign);
		// A new AsyncHttpClient is installed on every call, before the request is made.
		ApiHttpClientNoSSL.setHttpClient(new AsyncHttpClient());
		ApiHttpClientNoSSL.get(context, String.format(ApiHttpClient.MENU, "api/app/suggestion"), params, asyncHttpResponseHandler);
	}

	/*
	 * 提交意见反馈
	 */
	public static void submitSuggestion(Context context, String content, String title, String picturePath, String suggestionId, AsyncHttpResponseHandler asyncHttpResponseHandler){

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
		// source "0" is sent only on a new submission; replySuggestion does not send it.
		params.put("source","0");
		params.put("loginName",loginName);
		// An empty or missing bankId or suggestionId is left out entirely, so it is neither signed
		// nor sent.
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

		// Sends the same fields as submitSuggestion except source, and posts to the answer path.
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
		try{
			RequestParams params = new RequestParams();
			Random random = new SecureRandom();

			params.put("version",CommonUtil.getVersionCode(context)+"");
			params.put("reqtime", DateUtil.getCurrentTime());
			// This upload is multipart and unsigned. Its rancode comes from nextInt(10000), so it
			// is 0 to 9999 with no padding: one to four digits, unlike the six-digit codes
			// elsewhere.
			params.put("rancode",random.nextInt(10000)+"");
			params.put("file", file);

			ApiHttpClient.postImage(context, String.format(ApiHttpClient.API_URL,"app/suggestion/upload"),params,asyncHttpResponseHandler);
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}
	}
}
