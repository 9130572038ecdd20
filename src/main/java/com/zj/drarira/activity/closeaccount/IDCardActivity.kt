/*
 * Second step of closing an account. It checks the ID-card number typed into card_edit with
 * CommonUtil.checkIdCard, then sends it through verifyMerchantByIdent while a loading indicator
 * shows. A "00" reply opens PhoneActivity for the final step. Any other code toasts the server's
 * msg, and a network failure or an unparseable reply toasts a generic request error.
 */
package com.zj.drarira.activity.closeaccount

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.loopj.android.http.AsyncHttpResponseHandler
import com.drarira.MerchantApi
import com.drarira.R
import com.zj.drarira.base.BaseActivity
import com.zj.drarira.utils.CommonUtil
import com.zj.drarira.utils.CryptoUtil
import com.zj.drarira.utils.LogUtil

import cz.msebera.android.httpclient.Header

import org.json.JSONException
import org.json.JSONObject

/**
 * 二步验证
 */

class IDCardActivity : BaseActivity(), View.OnClickListener {

    override fun initViews() {
        val sureText = findViewById<TextView>(R.id.sure_text)
        sureText.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.sure_text -> verifyIdCard()
        }
    }

    fun verifyIdCard() {
        val cardEdit = findViewById<EditText>(R.id.card_edit)
        // A number that checkIdCard rejects stops here with the id_card_desc toast, so no request
        // is sent.
        if (!CommonUtil.checkIdCard(cardEdit.text.toString())) {
            showToast(getString(R.string.id_card_desc))
            return
        }
        val cardEdit1 = findViewById<EditText>(R.id.card_edit)
        submitIdCard(cardEdit1.text.toString())
    }

    /**
     * 第二次请求
     */
    private fun submitIdCard(idCard: String) {
        // Both response callbacks call dismissLoading first, so the indicator shown here ends
        // whichever way the request completes.
        showLoading()
        MerchantApi.verifyMerchantByIdent(this@IDCardActivity, idCard, object : AsyncHttpResponseHandler() {

            override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
            ) {
                dismissLoading()
                var result = String(responseBody!!)
                try {
                    // If decryption throws, the undecrypted text is parsed. JSON errors show the
                    // request error toast.
                    result = CryptoUtil.decryptAes(result, "YOUR_AES_KEY")//解密
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                LogUtil.log("!!$result")
                try {
                    val jsonObject = JSONObject(result)
                    val resultCode = jsonObject.getString("resultCode")
                    val msg = jsonObject.getString("msg")
                    // A when with a subject compares "00" against each branch, so the resultCode
                    // branch runs only when the code equals "00". For example, "05" falls to else
                    // and shows msg.
                    when ("00") {
                        resultCode -> //跳转至手机验证
                            startActivity(Intent(this@IDCardActivity, PhoneActivity::class.java))
                        else -> showToast(msg)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    showToast("请求出错")
                }
            }

            override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
            ) {
                dismissLoading()
                // A network or HTTP failure shows the same generic text as a parse error, without
                // any server msg.
                showToast("请求出错")
            }
        })
    }

    override fun isTitleVisible(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_idcard
    }

    override fun getTitleResId(): Int {
        return R.string.id_card_yz
    }

    override fun getRightIconResId(): Int {
        return 0
    }
}
