/*
 * First step of closing a merchant account. On start it asks the server for account-removal
 * details, then decrypts and parses the reply and fills a title and two lines of text from it. The
 * confirm button moves on to IDCardActivity for the identity check, and cancel closes this screen.
 * A reply code of "RL" instead shows a dialog that cannot be dismissed and whose only button logs
 * the user out. Any other code except "00" is shown as a toast with the server's msg.
 */
package com.zj.drarira.activity.closeaccount

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView

import com.loopj.android.http.AsyncHttpResponseHandler
import com.drarira.MerchantApi
import com.drarira.R
import com.zj.drarira.base.BaseActivity
import com.zj.drarira.merchant.UserSession
import com.zj.drarira.utils.CryptoUtil
import com.zj.drarira.utils.LogUtil

import cz.msebera.android.httpclient.Header

import org.json.JSONException
import org.json.JSONObject

/**
 * 注销账号 第一步
 */

class CloseDetailActivity : BaseActivity(), View.OnClickListener {


    override fun initViews() {
        val sureText = findViewById<TextView>(R.id.sure_text)
        val cancelText = findViewById<TextView>(R.id.cancle_text)
        sureText.setOnClickListener(this)
        cancelText.setOnClickListener(this)
        // The details are requested only after both buttons have listeners, so the buttons work
        // while the request is still pending.
        loadDetail()
    }

    fun loadDetail() {
        MerchantApi.getRemoveAccountInfo(this@CloseDetailActivity, object : AsyncHttpResponseHandler() {

            override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>,
                    responseBody: ByteArray?
            ) {
                try {
                    // The body is decrypted with CryptoUtil.decryptAes; if that throws, the raw
                    // text is kept and parsed as JSON unchanged.
                    var result = String(responseBody!!)
                    try {
                        result = CryptoUtil.decryptAes(result, "YOUR_AES_KEY") //解密
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    LogUtil.error("menu~~~222$result")
                    val jsonObject = JSONObject(result)
                    // getString throws JSONException when resultCode or msg is absent. That is
                    // caught below and only printed, so the layout text stays and the user sees no
                    // message.
                    val resultCode = jsonObject.getString("resultCode")
                    val msg = jsonObject.getString("msg")
                    // A resultCode of "00" binds the details, "RL" forces the logout dialog, and
                    // any other code, e.g. "01", shows msg as a toast.
                    when {
                        "00" == resultCode -> bindDetail(jsonObject)
                        "RL" == resultCode -> {
                            val builder = AlertDialog.Builder(this@CloseDetailActivity)
                            builder.setTitle(R.string.tip)
                            builder.setMessage(R.string.colse_again)
                            builder.setPositiveButton(R.string.sure, object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface?, which: Int) {
                                    val session = UserSession()
                                    // Confirming logs out through logoutWithoutConfirm and cancels notification
                                    // 10001.
                                    session.logoutWithoutConfirm(this@CloseDetailActivity)
                                    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                    notificationManager.cancel(10001)
                                }
                            })
                            // Because the dialog is not cancellable, neither back nor a tap
                            // outside closes it, and the positive button is the only way out.
                            builder.setCancelable(false)
                            builder.create().show()
                        }

                        else -> showToast(msg)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }

            override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
            ) {
                // A failed request is only logged; the layout texts stay as they were and no toast
                // appears.
                LogUtil.log("result----" + responseBody?.let { String(it) })
            }


        })
    }

    /**
     * title, line1 and line2 are each written only when their key exists. For example, a reply
     * holding only "title" changes title_text and leaves line_1 and line_2 with their layout text.
     */
    fun bindDetail(jsonObject: JSONObject) {
        if (jsonObject.has("title")) {
            val titleTextView = findViewById<TextView>(R.id.title_text)
            titleTextView.text = jsonObject.getString("title")
        }

        if (jsonObject.has("line1")) {
            val titleTextView = findViewById<TextView>(R.id.line_1)
            titleTextView.text = jsonObject.getString("line1")
        }

        if (jsonObject.has("line2")) {
            val titleTextView = findViewById<TextView>(R.id.line_2)
            titleTextView.text = jsonObject.getString("line2")
        }
    }

    override fun isTitleVisible(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_close_detail
    }

    override fun getTitleResId(): Int {
        return R.string.setting_close_account
    }

    override fun getRightIconResId(): Int {
        return 0
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.sure_text -> {
                //跳转至身份验证
                startActivity(Intent(this@CloseDetailActivity, IDCardActivity::class.java))
            }
            // Cancel just finishes this screen, returning to whatever started the flow.
            R
                    .id.cancle_text -> //取消关闭
                finish()
        }
    }
}
