package com.drarira;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.drarira.model.MerchantModel;
import com.zj.drarira.model.SaleModel;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import java.util.List;
import java.util.TreeMap;

// Request builders for explosion, verification code, message, loan, member and merchant-user endpoints.
public class MerchantApi {

	// add explosion(爆款活动)
	public static void addExplosion(Context context, String name, String contents, String amt, String favorable_amt, String other_contents, String notice, String url,
			List<SaleModel> explosionList, AsyncHttpResponseHandler responseHandler) {
		// Each preference read falls back to null when the key is absent. TreeMap accepts null
		// values, so without a stored session the request is still built, with null entries in
		// params.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		// createBaseParams supplies the shared entries, and the puts below write into the same
		// map. If a key below is also set there, the value below replaces it before signing.
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.clientId);
		// The whole SaleModel list is serialized with fastjson into one string parameter, not sent
		// as separate fields.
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
		// sign is put last so that buildSign sees every other parameter. Anything put into params
		// after this line is not part of the value computed here. params is a TreeMap, so its keys
		// iterate in sorted order whatever order the put calls above use.
		params.put("sign", buildSign(params));
		// String.format puts the endpoint path into API_URL's single placeholder. The other
		// methods build their URLs the same way with API_URL or MSP_URL.
		ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/add"), params, responseHandler);
	}

	// 获取爆款活动详情
	public static void getExplosionDetail(Context context, String exp_ids, AsyncHttpResponseHandler responseHandler) {
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		// The token is read inline here instead of through a local, but it is the same preference
		// key used for accessToken elsewhere.
		params.put("accessToken", SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null));
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.clientId);
		params.put("exp_ids", exp_ids);
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/getDetail"), params, responseHandler);
	}

	// modify merchantexplosion(修改爆款活动)
	public static void updateExplosion(Context context, String exp_ids, String name, String contents, String amt, String favorable_amt, String other_contents,
			String notice, String url, List<SaleModel> explosionList, AsyncHttpResponseHandler responseHandler) {
		// The session values are read at call time, so a token stored after this point is not used
		// by this request.
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.clientId);
		// The list is serialized the same way as in addExplosion.
		params.put("explosionmnList", JSON.toJSONString(explosionList));
		params.put("loginId", loginId);
		params.put("merchantExplosion.amt", amt);
		params.put("merchantExplosion.contents", contents);
		params.put("merchantExplosion.favorable_amt", favorable_amt);
		// merchantExplosion.ids names the activity being changed. Apart from this key, the
		// parameter set matches addExplosion.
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
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.clientId);
		params.put("exp_ids", exp_ids);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		// exp_ids is sent as given under the key exp_ids, the same key getExplosionDetail uses,
		// while updateExplosion sends it as merchantExplosion.ids.
		ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantExplosion/delete"), params, responseHandler);
	}

	// 请求验证码
	public static void requestVerifyCode(Context context, String phone, String type, AsyncHttpResponseHandler responseHandler) {
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		// Unlike the other reads, payment defaults to "" rather than null, so the payment entry is
		// never null in this request.
		String payment = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "payment", "");
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.clientId);
		params.put("phone", phone);
		params.put("merchantId", merchantId);
		params.put("type", type);
		params.put("payment", payment);
		params.put("accessToken", accessToken);
		params.put("sign", buildSign(params));
		// This uses the same getCode endpoint as requestLoginVerifyCode and
		// requestMerchantVerifyCode. The three methods differ only in which identity and session
		// keys accompany phone and type.
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/verifycode/getCode"), params, responseHandler);
	}

	// 请求登录验证码
	public static void requestLoginVerifyCode(Context context, String bind_phone, String type, String merchant_login_account, String payment,
			AsyncHttpResponseHandler responseHandler) {
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("clientId", AppConfig.clientId);
		params.put("phone", bind_phone);
		params.put("type", type);
		// The merchant is identified here by login account and by the payment argument, not by the
		// stored merchant_id.
		params.put("merchant_login_account", merchant_login_account);
		params.put("payment", payment);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/verifycode/getCode"), params, responseHandler);
	}
	
	// 通过商户id请求验证码
	public static void requestMerchantVerifyCode(Context context, String bindPhone,
			String type, String payment, AsyncHttpResponseHandler responseHandler) {
		String merchantId = SharedPrefsUtil.getPrefString(context,"user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context,"user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId",loginId);
		params.put("clientId", AppConfig.clientId);
		params.put("merchantId",merchantId);
		params.put("phone", bindPhone);
		params.put("type", type);
		// payment comes from the caller here, while requestVerifyCode reads it from preferences.
		params.put("payment", payment);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL,"jf/api/verifycode/getCode"), params, responseHandler);		
	}	

	// 标记商户（店老板）消息为已读
	public static void markMerchantMessagesRead(Context context, String msg_ids, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.clientId);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("msg_ids", msg_ids);
		params.put("sign", buildSign(params));
		// This is the API_URL variant of the read call, which passes msg_ids exactly as the caller
		// gives it.
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/msgpush/readMerchant"), params, responseHandler);
	}

	// 列出所有未读的商户消息
	public static void getUnreadMerchantMessages(Context context, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.clientId);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		// This call uses MSP_URL, not API_URL, as do the other messageUp and
		// msgpush/listMerchantMsg calls, so it goes to a different base address.
		ApiHttpClient.get(context, String.format(ApiHttpClient.MSP_URL, "messageUp/merchant/notReadMsg"), params, responseHandler);
	}
		
	// 标记某条商户消息为已读
	public static void markMerchantMessageRead(Context context, String msgId, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.clientId);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		params.put("messageId", msgId);
		params.put("sign", buildSign(params));
		// The path name matches markMerchantMessagesRead, but this call goes under MSP_URL and
		// passes a single messageId, not msg_ids.
		ApiHttpClient.get(context, String.format(ApiHttpClient.MSP_URL,"messageUp/msgpush/readMerchant"), params, responseHandler);		
	}

	// list merchantMessage(列出商户（店老板）消息)
	public static void listMerchantMessages(Context context, int page, int pageSize, AsyncHttpResponseHandler responseHandler) {
		// Building the base map before reading preferences makes no difference, because every
		// entry is added before the sign is computed.
		TreeMap<String, String> params = createBaseParams(context);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.clientId);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		// The int page and pageSize are sent as decimal strings. Nothing checks their range, so
		// zero or negative values reach the server unchanged.
		params.put("pagenum", page + "");
		params.put("pagesize", pageSize + "");
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/msgpush/listMerchant"), params, responseHandler);
	}
	
	// 获取店内活动消息
	public static void listMerchantActivityMessages(Context context, int pageNo, int pageSize, String msgType, AsyncHttpResponseHandler responseHandler) {
		TreeMap<String, String> params = createBaseParams(context);
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.clientId);
		params.put("loginId", loginId);
		// msgType is passed through as given under appMsgType, so a null argument leaves a null
		// entry in params.
		params.put("appMsgType", msgType);
		params.put("merchantId", merchantId);
		params.put("pagenum", pageNo + "");
		params.put("pagesize", pageSize + "");
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.MSP_URL, "msgpush/listMerchantMsg"), params, responseHandler);
	}

	// get qrcode of merchant(获取商户店内积分二维码地址)
	public static void getMerchantQrCode(Context context, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		// cos_isopen is read as a string, and only its emptiness decides whether cosFlag is sent.
		// Its value is passed through unchanged.
		String cos_isopen = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "cos_isopen", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.clientId);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		// cosFlag is added only when cos_isopen is stored and non-empty. Otherwise the key is
		// absent from params, and so from the set buildSign sees, rather than sent empty.
		if (!StringUtil.isEmpty(cos_isopen)){
			params.put("cosFlag", cos_isopen);
		}
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/cny/getMerchantQRCode"), params, responseHandler);
	}

	// 获取商户二维码（merchant/getQR）
	public static void getMerchantQr(Context context, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		// This is the same optional read as in getMerchantQrCode.
		String cos_isopen = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "cos_isopen", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", accessToken);
		params.put("clientId", AppConfig.clientId);
		params.put("loginId", loginId);
		params.put("merchantId", merchantId);
		// This follows the same rule as getMerchantQrCode: cosFlag is left out entirely when
		// cos_isopen is missing or empty.
		if (!StringUtil.isEmpty(cos_isopen)){
			params.put("cosFlag", cos_isopen);
		}
		params.put("sign", buildSign(params));
		ApiHttpClient.post(context, String.format(ApiHttpClient.API_URL, "jf/api/merchant/getQR"), params, responseHandler);
	}

	// 列出贷款产品
	public static void listLoans(Context context, int page, int pageSize, AsyncHttpResponseHandler responseHandler) {
		// merchant_info must already be stored as MerchantModel JSON. The parsed model is
		// dereferenced for bank_type below with no null check.
		MerchantModel model = JSON.parseObject(SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_info", null),
				MerchantModel.class);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("accessToken", SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null));
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.clientId);
		// This literal is sent with every loan list request, so callers cannot choose loan_type
		// through this method.
		params.put("loan_type", "2");
		// bank_type comes from the cached merchant_info preference, so it reflects whatever was
		// last stored there.
		params.put("bank_type", model.getBank_type());
		params.put("pagenum", page + "");
		params.put("pagesize", pageSize + "");
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/loan/list"), params, responseHandler);
	}

	// 商户是否可以申请贷款
	public static void checkLoanEligibility(Context context, String loanids, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.clientId);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		// loanids is sent in lower case here, while applyLoan sends loanIds with a capital I, so
		// each endpoint reads a different key name.
		params.put("loanids", loanids);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/userloan/merIsCanLoan"), params, responseHandler);
	}
	// 商户是否可以申请贷款
	public static void checkLoanEligibilityByMsgType(Context context, String loanids,int msgType,AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.clientId);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("loanids", loanids);
		// msg_type is the only parameter that differs from checkLoanEligibility. The int is sent
		// as its decimal string, e.g. 3 becomes "3".
		params.put("msg_type", msgType+"");
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/userloan/merIsCanLoan"), params, responseHandler);
	}
	// 商户申请贷款
	public static void applyLoan(Context context, String loanIds, String userName, String idCard, String phone, String smsCode, String address, String loanAmt,
			String limitTime, String loanUse, String idCardFaceName, String idCardOppositeName, String bussLicensePhotoName, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.clientId);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		// The key spelling loanIds differs from the loanids key used by the eligibility checks.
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
		// All loan record fields above go into the same signed parameter map as the session keys,
		// so changing any of them changes the sign.
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantloan/applyLoan"), params, responseHandler);
	}

	// 列出一个商户的贷款记录
	public static void listLoanRecords(Context context, int page, int pageSize, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.clientId);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("pagenum", "" + page);
		params.put("pagesize", "" + pageSize);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/loanrecord/merList"), params, responseHandler);
	}

	// 获取单个申请记录详情
	public static void showLoanRecord(Context context, String recordids, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.clientId);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		// recordids passes through unchanged under the same spelling as the argument.
		params.put("recordids", recordids);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/loanrecord/merShow"), params, responseHandler);
	}

	// 列出所有会员开通方案
	public static void listMemberPackages(Context context, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.clientId);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantMemberPackage/list"), params, responseHandler);
	}

	// 获取我的会员信息
	public static void getMerchantOpenInfo(Context context, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.clientId);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantOpen/info"), params, responseHandler);
	}

	// 列出商户某个方案的开通记录
	public static void listMerchantOpenRecords(Context context, int page, int pageSize, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.clientId);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("pagenum", "" + page);
		params.put("pagesize", "" + pageSize);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantOpenRecord/list"), params, responseHandler);
	}

	// 获取商户下的所有用户
	public static void listMerchantUsers(Context context, String orderby, String sort, int page, int pageSize, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.clientId);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		// page and pageSize are converted with a leading "" instead of a trailing one, which gives
		// the same decimal string.
		params.put("pagenum", "" + page);
		params.put("pagesize", "" + pageSize);
		params.put("orderby", orderby);
		// The sort argument is sent under the key "sorts", so the server side must read that name.
		params.put("sorts", sort);
		params.put("sign", buildSign(params));
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantUser/list"), params, responseHandler);
	}

	// 列出商户的所有活动
	public static void listPocketActivities(Context context, String activity_type, String status, int page, int pageSie, AsyncHttpResponseHandler responseHandler) {
		String accessToken = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
		String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
		String loginId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
		TreeMap<String, String> params = createBaseParams(context);
		params.put("loginId", loginId);
		params.put("clientId", AppConfig.clientId);
		params.put("accessToken", accessToken);
		params.put("merchantId", merchantId);
		params.put("pagenum", "" + page);
		// The page size is sent under the key pagesize, the same key the other list calls use.
		params.put("pagesize", "" + pageSie);
		// activity_type is an optional filter. When it is null or empty the key is left out, so
		// the list is not narrowed by activity type.
		if (!StringUtil.isEmpty(activity_type)) {
			params.put("activity_type", activity_type);
		}
		// status follows the same rule: it is left out when null or empty.
		if (!StringUtil.isEmpty(status)) {
			params.put("status", status);
		}
		params.put("sign", buildSign(params));
		// This is sent by GET, while the explosion, QR and add/update/delete calls above use post.
		ApiHttpClient.get(context, String.format(ApiHttpClient.API_URL, "jf/api/merchantPocketActivity/list"), params, responseHandler);
	}


}
