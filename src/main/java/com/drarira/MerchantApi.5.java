package com.drarira;

import android.content.Context;
import android.util.Log;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.drarira.model.HBModel;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;

import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import java.io.UnsupportedEncodingException;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static request builders for merchant endpoints. Each call starts from createBaseParams, adds
 * session values from the "user_info" preferences and its own fields, puts "sign" last and hands
 * the map to ApiHttpClient. Results arrive later on the given handler, so none of these methods
 * return data.
 */
public class MerchantApi {

	/**
	 * 新增红包活动
	 *
	 * @param context
	 * @param hbModel
	 * @param handler
	 */
	public static void addPocketActivity(Context context, HBModel hbModel,
			AsyncHttpResponseHandler handler) {
		// Session values are read from the "user_info" preferences with null as the default.
		// Before login, or after the preferences are cleared, token, merchant_id and loginId are
		// put as null values; TreeMap accepts null values, only null keys fail.
		String token = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "token", null);
		String merchant_id = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context,
				"user_info", 0, "ids", null);
		// The base entries go in first so they are present when signing. A later put with the same
		// key replaces the base value.
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("accessToken", token);
		params.put("merchantId", merchant_id);
		params.put("merchantPocketActivity.activity_type", hbModel.getActivity_type() + "");
		params.put("merchantPocketActivity.pocket_type", hbModel.getPocket_type() + "");
		// Each optional field below is put only when StringUtil.isEmpty reports a value, so absent
		// fields are neither sent nor signed.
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

		// These three keys are put unconditionally, even when empty or null, so they are always
		// part of the signed set.
		params.put("merchantPocketActivity.effective_type",hbModel.getEffective_type() + "");
		params.put("merchantPocketActivity.valid_day", hbModel.getValid_day());
		params.put("merchantPocketActivity.use_condition", hbModel.getUse_condition());
		if (!StringUtil.isEmpty(hbModel.getReceive_condition())) {
			params.put("merchantPocketActivity.receive_condition", hbModel.getReceive_condition());
		}
		// The sign is computed over every entry already in params, so this put must stay last. A
		// key added after this line goes out without being covered by the sign. Because params is
		// a TreeMap, any walk over it yields keys in sorted order, whatever order they were put
		// in.
		params.put("sign", MerchantApi.buildSign(params));
		// API_URL is used as a format template. String.format ignores surplus arguments, so if the
		// template had no %s the path would be silently dropped from the URL. The same holds for
		// MSP_URL, MANAGE_URL and ORDER_URL below.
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
		// Both amounts are put exactly as given. A null argument becomes a null entry rather than
		// being left out, unlike the optional fields in addPocketActivity.
		params.put("pocket_amount", pocketAmount);
		params.put("merchant_price",merchantPrice);
		params.put("sign", MerchantApi.buildSign(params));
		// This request, like deleteActivity, checkCanAddActivity, getQuestionList and
		// queryCnyMerchant, goes through ApiHttpClient.get, while the others in this class use
		// post.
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
		// activity_ids is put as given; whatever list format the caller builds is signed and sent
		// unchanged.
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
		String merchant_id = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "merchant_id", null);
		String token = SharedPrefsUtil.getPrefString(activity,
				"user_info", 0, "token", null);
		// Besides the base params, only merchantId and accessToken are signed here; there is no
		// clientId or loginId entry.
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("merchantId", merchant_id);
		params.put("accessToken", token);
		params.put("sign", MerchantApi.buildSign(params));
		// CNY_URL is a prefix here, not a template: "%s%s" just joins the two strings. The path
		// starts with "/", so a CNY_URL ending in a slash would produce a doubled one.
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
		// No session values are read here; apart from the base params, everything signed comes
		// from the arguments plus clientId.
		TreeMap<String, String> params = createBaseParams(activity);
		params.put("clientId", AppConfig.CLIENT_ID);
		params.put("appid", appNo);
		params.put("bank_acc", bankAcctNo);
		params.put("bank_num", bankcardNo);
		params.put("identity_card", identityCard);
		params.put("bank_name", bankName);
		// bankType is sent as its decimal text, for example 2 becomes "2".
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
		// Email is left out entirely when empty, so the key is neither sent nor covered by the
		// sign.
		if (!StringUtil.isEmpty(responsibleEmail)) {
			params.put("email", responsibleEmail);
		}
		params.put("settle_way_ids", settleWayIds);
		// Unlike email, the two licence fields are always sent. An empty or missing value goes out
		// as "", so the key is part of the signed set either way.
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
		// A blank search omits the key instead of sending "", so the server sees no filter and the
		// sign does not cover one.
		if (!StringUtil.isEmpty(fuzzy_search)) {
			params.put("fuzzy_search", fuzzy_search);
		}
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/dishesList"),
				params, handler);
	}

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
		// Concatenating with "" turns a null type_ids into the text "null", which is then sent and
		// signed; an empty string stays empty.
		params.put("type_ids", "" + type_ids);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/templateDishesList"),
				params, handler);
	}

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
		// As in getTemplateDishes, a null type_ids is sent and signed as the text "null".
		params.put("type_ids", "" + type_ids);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemDishes/useTemplate"),
				params, handler);
	}

	/**
	 * Only loginId is sent from the session here; merchantId is not part of the request.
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
		// Page values go out as decimal text, for example pageIndex 1 and pageSize 20 become "1"
		// and "20"; no range check is made here.
		params.put("pagenum", "" + pageIndex);
		params.put("pagesize", "" + pageSize);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/batchList"),
				params, handler);
	}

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
		// Same text conversion as in listTableBatches; the values are passed on unchecked.
		params.put("pagenum", "" + pageIndex);
		params.put("pagesize", "" + pageSize);
		params.put("sign", MerchantApi.buildSign(params));
		ApiHttpClient.post(activity, String.format(ApiHttpClient.ORDER_URL, "jf/api/dishesSystemTable/tableList"),
				params, handler);
	}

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
		// The same sign string goes into both params and the JSON body, but the body is filled in
		// by hand below. A field added to params here must also be added to jsonObject with the
		// same value, or the body will not carry what was signed.
		String sign = MerchantApi.buildSign(params);
		params.put("sign", sign);

		JSONObject jsonObject = new JSONObject();
		// Android's JSONObject.put removes the key when the value is null. Because getPrefString
		// is given a null default, a missing preference leaves that field out of the body rather
		// than sending a null.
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
		// Removing the key from this copy, not from params, leaves the request unchanged. The
		// logged text still carries the sign and the other session fields.
		logParams.remove("accessToken");
		LogUtil.log("json"+new JSONObject(logParams).toString());
		ByteArrayEntity entity=null;
		// UTF-8 is a charset every Java platform must support, so this catch does not run in
		// practice and entity is set before the post below. If it ever did fail, entity would stay
		// null and be passed to post as is.
		try {
			 entity = new ByteArrayEntity(jsonObject.toString().getBytes("UTF-8"));
			entity.setContentType(new BasicHeader("Content-Type", "application/json"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// JSON_URL is joined by plain concatenation, not used as a format template. It must end
		// with a slash for "pay/machine/bindMachine" to form a valid path.
		String url = String.format("%s%s", ApiHttpClient.JSON_URL ,"pay/machine/bindMachine");
		LogUtil.log("绑定机具 请求接口："+url);
		LogUtil.log("绑定机具 请求参数："+logParams);
		// Only jsonObject is sent, as an application/json body; the params map serves here just
		// for the sign and the log lines.
		ApiHttpClient.post(activity, url, entity, "application/json", handler);
	}

	/**
	 * 删除机具
	 * @param activity
	 * @param snNo
	 * @param handler
     */
	public static void deleteMachine(Context activity, String snNo,AsyncHttpResponseHandler handler) {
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
		// The JSON body below repeats these fields by hand. A field added to params must be added
		// to jsonObject too, with the same value.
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
		// As in bindMachine, only the copy loses accessToken; params and the JSON body keep it.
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
		// As above, only jsonObject is posted; params feeds the sign and the log.
		ApiHttpClient.post(activity, url, entity, "application/json", handler);

	}
}
