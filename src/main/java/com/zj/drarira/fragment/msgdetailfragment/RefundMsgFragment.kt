/*
 * Shows a refund push message and lets the user open the refund's details. onViewCreated parses
 * the PushMsgModel from the arguments into messageText and keeps both in fields; a tap on
 * tv_refund then calls onClick, which formats the refund time and asks the server for the refund
 * detail. msg_type "10" uses the digital-refund endpoint, any other type the older one. Each reply
 * is decrypted, parsed, and on result code "00" opens RefundActivity with the detail. Both fields
 * must be filled by onViewCreated before a click, which the order of listener registration
 * secures.
 */
package com.zj.drarira.fragment.msgdetailfragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.loopj.android.http.AsyncHttpResponseHandler
import com.drarira.MerchantApi
import com.drarira.PocketApplication
import com.drarira.R
import com.zj.drarira.activity.income.RefundActivity
import com.zj.drarira.base.BaseFragment
import com.zj.drarira.model.MessageText
import com.zj.drarira.model.PushMsgModel
import com.zj.drarira.model.RefundDetail
import com.zj.drarira.utils.CryptoUtil
import com.zj.drarira.utils.DateUtil
import com.zj.drarira.utils.LogUtil
import com.zj.drarira.utils.SharedPrefsUtil
import com.zj.drarira.utils.StringUtil

import cz.msebera.android.httpclient.Header

import org.json.JSONException
import org.json.JSONObject

class RefundMsgFragment : BaseFragment(), View.OnClickListener {

    /**
     * Sent to RefundActivity as the "come_from_manger" extra; it can only be assigned inside this
     * class.
     */
    var comeFromManager = false
        private set

    override fun onClick(v: View?) {
        // Example: a refundTime of "2020-01-02 03:04:05" would turn into "20200102030405",
        // assuming DateUtil parses that input form; the same value is sent to the server and
        // passed on as the "date" extra.
        val refundTime = DateUtil.formatDate("yyyyMMddHHmmss", messageText.refundTime)

        // Exact string match: only "10" takes the digital endpoint; null or any other value falls
        // through to the legacy request.
        if (pushMsg.msg_type == "10") {
            submitRefund(messageText.refundOrderId, refundTime)
        } else {
            submitRefundLegacy(messageText.refundOrderId, refundTime)
        }
    }

    private fun submitRefund(refundOrderId: String, refundTime: String) {
        // Every response path below calls dismissLoading first, so the indicator is cleared on
        // success and on failure alike.
        showLoading()
        MerchantApi.getDigitalRefundDetail(activity, refundOrderId, refundTime,
                object : AsyncHttpResponseHandler() {
                    override fun onSuccess(statusCode: Int, headers: Array<Header>, responseBody: ByteArray?) {
                        dismissLoading()
                        if (responseBody != null) {
                            // A null body skips all handling: loading is dismissed and nothing
                            // else happens.
                            var json = String(responseBody)
                            try {
                                // If decryption throws, json keeps the raw body text and parsing
                                // still goes ahead on it.
                                json = CryptoUtil.decrypt(json, "AES_SECRET_KEY_PLACEHOLDER")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            LogUtil.log("refund~~" + json)
                            try {
                                // A body that is not JSON, or lacks resultCode, throws
                                // JSONException and is only printed, so the user sees no message.
                                val jsonObject = JSONObject(json)
                                if ("00" == jsonObject.getString("resultCode")) {
                                    // refundDetail is read as a string and mapped to RefundDetail
                                    // by fastjson before being put in the intent.
                                    val detail = JSON.parseObject(jsonObject.getString("refundDetail"), RefundDetail::class.java)
                                    val intent = Intent(activity, RefundActivity::class.java)
                                    intent.putExtra("refundDetail", detail)
                                    // The "type" = "1" extra is added only on this digital path;
                                    // the legacy request omits it.
                                    intent.putExtra("type", "1")
                                    intent.putExtra("come_from_manger", comeFromManager).putExtra("merchant_branch_id", "").putExtra("date", refundTime)
                                    startActivity(intent)

                                } else {
                                    // A non-"00" result shows the server's msg when present;
                                    // without it the failure is silent.
                                    if (jsonObject.has("msg")) {
                                        showToast(jsonObject.getString("msg"))
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }
                    }

                    // Covers network and HTTP errors: dismisses loading and shows a generic
                    // retry-later toast.
                    override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                        dismissLoading()
                        showToast("请求失败，请稍后重试")
                    }
                }
        )
    }

    /**
     * Same handling as submitRefund but against getRefundDetail, and the intent carries no "type"
     * extra.
     */
    private fun submitRefundLegacy(refundOrderId: String, refundTime: String) {
        showLoading()
        MerchantApi.getRefundDetail(activity, refundOrderId, refundTime,
                object : AsyncHttpResponseHandler() {
                    override fun onSuccess(statusCode: Int, headers: Array<Header>, responseBody: ByteArray?) {
                        dismissLoading()
                        if (responseBody != null) {
                            var json = String(responseBody)
                            try {
                                json = CryptoUtil.decrypt(json, "AES_SECRET_KEY_PLACEHOLDER")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            LogUtil.log("refund~~" + json)
                            try {
                                val jsonObject = JSONObject(json)
                                if ("00" == jsonObject.getString("resultCode")) {
                                    val detail = JSON.parseObject(jsonObject.getString("refundDetail"), RefundDetail::class.java)
                                    val intent = Intent(activity, RefundActivity::class.java)
                                    intent.putExtra("refundDetail", detail)
                                    intent.putExtra("come_from_manger", comeFromManager).putExtra("merchant_branch_id", "").putExtra("date", refundTime)
                                    startActivity(intent)

                                } else {
                                    if (jsonObject.has("msg")) {
                                        showToast(jsonObject.getString("msg"))
                                    }
                                }
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                        }
                    }

                    override fun onFailure(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?, error: Throwable?) {
                        dismissLoading()
                        showToast("请求失败，请稍后重试")
                    }
                }
        )
    }

    companion object {
        /**
         * Bundles the model under "model", which onViewCreated casts back with arguments!!.
         */
        fun create(model: PushMsgModel): RefundMsgFragment {
            val fragment = RefundMsgFragment()
            val bundle = Bundle()
            bundle.putSerializable("model", model)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * Start as empty instances so the fields are never null; onViewCreated replaces both before a
     * click can call onClick.
     */
    private var messageText = MessageText()
    private var pushMsg = PushMsgModel()

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pushMsg = arguments!!.getSerializable("model") as PushMsgModel

        // Fills the field that onClick later reads for refundOrderId and refundTime.
        messageText = JSON.parseObject(pushMsg.message_text, MessageText::class.java)
        getView()!!.findViewById<TextView>(R.id.tv_ids).setText(getString(R.string.orderId) + messageText.orderId);
        getView()!!.findViewById<TextView>(R.id.tv_time).setText(getString(R.string.refund_time) + messageText.refundTime);
        getView()!!.findViewById<TextView>(R.id.tv_money).setText(getString(R.string.refund_money_f) + StringUtil.formatMoney(messageText.amount));
        // This info line is a fixed Chinese sentence, not taken from the message.
        getView()!!.findViewById<TextView>(R.id.tv_info).setText("资金已原路返回到消费者账户上")
        getView()!!.findViewById<TextView>(R.id.tv_detail).setText(messageText.remark);
        // Roles 1, 2, 4 and 5 set their own title; other role values leave the layout's title
        // unchanged.
        when (SharedPrefsUtil.getPrefInt(PocketApplication.getContext(), "user_info", 0, "role", 0)) {
            1 -> {
                getView()!!.findViewById<TextView>(R.id.tv_title).setText(getString(R.string.kldq_title_msg));
            }
            2 -> {
                getView()!!.findViewById<TextView>(R.id.tv_title).setText(getString(R.string.kldq_dz_msg));
            }
            4 -> {
                getView()!!.findViewById<TextView>(R.id.tv_title).setText(getString(R.string.kldq_dy_msg));
            }
            5 -> {
                getView()!!.findViewById<TextView>(R.id.tv_title).setText(getString(R.string.kldq_syy_msg));
            }
        }
        // Registered only after pushMsg and messageText are set, so onClick never sees the
        // placeholder instances.
        getView()!!.findViewById<TextView>(R.id.tv_refund).setOnClickListener(this)

        // Hides the button when StringUtil.isEmpty reports no refund order id, so no detail
        // request can start without one.
        if (StringUtil.isEmpty(messageText.refundOrderId)) {
            getView()!!.findViewById<TextView>(R.id.tv_refund).visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.refund_msg_fragment
    }


    override fun initView(view: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
