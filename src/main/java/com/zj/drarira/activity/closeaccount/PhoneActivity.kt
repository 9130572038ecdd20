/*
 * Final step of closing an account: the user enters a phone number, requests an SMS code, then
 * submits the number and code to removeAccount. sendSmsCode disables the code button and sets
 * Globe.countdownActive before its request. On a "00" reply it runs an AdCountdownTimer on its own
 * thread with this screen's handler, and the handler rewrites the button from messages 100 and 101
 * while that flag is true. verifyPhoneAndCode sends "00" to SuccessActivity, "RL" to a
 * forced-logout dialog, "ES" to a dialog showing the server's msg, and any other code to a toast.
 */
package com.zj.drarira.activity.closeaccount

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.loopj.android.http.AsyncHttpResponseHandler
import com.drarira.Globe
import com.drarira.MerchantApi
import com.drarira.R
import com.zj.drarira.base.BaseActivity
import com.zj.drarira.merchant.UserSession
import com.zj.drarira.timer.AdCountdownTimer
import com.zj.drarira.utils.CryptoUtil
import com.zj.drarira.utils.LogUtil
import com.zj.drarira.utils.StringUtil

import cz.msebera.android.httpclient.Header

import org.json.JSONException
import org.json.JSONObject

/**
 * 最终验证
 */

class PhoneActivity : BaseActivity(), View.OnClickListener {

    override fun initViews() {
        val getCodeTextView = findViewById<TextView>(R.id.number_text)
        val sureText = findViewById<TextView>(R.id.sure_text)
        val cancelText = findViewById<TextView>(R.id.cancle_text)

        cancelText.setOnClickListener(this)
        getCodeTextView.setOnClickListener(this)
        sureText.setOnClickListener(this)
    }

    /**
     * number_text is both the get-code button and the countdown display, which is why the handler
     * and the request callbacks toggle its enabled state.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.number_text ->
                //获取验证码
                sendSmsCode()

            R.id.sure_text ->
                //点击验证按钮
                verifyPhoneAndCode()

            R.id.cancle_text -> //取消关闭
                finish()
        }
    }

    /**
     * 点击验证按钮
     */
    private fun verifyPhoneAndCode() {
        val phoneNumber = findViewById<EditText>(R.id.phone_number)
        // The number must be non-empty and pass StringUtil.isMobile before the request is sent;
        // sendSmsCode guards its request with the same check.
        if (StringUtil.isEmpty(phoneNumber.text.toString()) || !StringUtil.isMobile(phoneNumber.text.toString())) {
            showToast(getString(R.string.phone_card_desc))
            return
        }
        val phoneCode = findViewById<EditText>(R.id.card_edit)
        // Only emptiness is checked for the code; any format check is left to the server.
        if (StringUtil.isEmpty(phoneCode.text.toString())) {
            showToast("验证码不能为空")
            return
        }
        // Loading is dismissed at the start of both onSuccess and onFailure, so it ends whichever
        // callback runs.
        showLoading()
        val phoneNumber2 = findViewById<EditText>(R.id.phone_number)
        val phoneCode2 = findViewById<EditText>(R.id.card_edit)
        MerchantApi.removeAccount(this@PhoneActivity, phoneNumber2.text.toString(), phoneCode2.text.toString(), object : AsyncHttpResponseHandler() {

            override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
            ) {
                dismissLoading()
                // If decryption throws, the raw body is kept and parsed as JSON unchanged.
                var result = String(responseBody!!)

                try {
                    result = CryptoUtil.decryptAes(result, "YOUR_AES_KEY") //解密
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                LogUtil.log("result$result")
                val resultCode: String
                val msg: String
                // Parsing sits in its own try so that a JSONException can return early with the
                // error toast, leaving resultCode and msg assigned for the when below.
                try {
                    val jsonObject = JSONObject(result)
                    resultCode = jsonObject.getString("resultCode")
                    msg = jsonObject.getString("msg")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    showToast("请求出错")
                    return
                }

                when {
                    "00" == resultCode -> startActivity(Intent(this@PhoneActivity, SuccessActivity::class.java))
                    "RL" == resultCode -> {
                        val builder = AlertDialog.Builder(this@PhoneActivity)
                        builder.setTitle(R.string.tip)
                        builder.setMessage(R.string.colse_again)
                        builder.setPositiveButton(R.string.sure, object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                val session = UserSession()
                                session.logoutWithoutConfirm(this@PhoneActivity)
                                // Same logout steps as CloseDetailActivity: logoutWithoutConfirm, then cancel
                                // notification 10001.
                                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                                notificationManager.cancel(10001)
                            }
                        })
                        builder.setCancelable(false)
                        builder.create().show()
                    }

                    "ES" == resultCode -> {
                        val alertDialog = AlertDialog.Builder(this@PhoneActivity)
                        alertDialog.setTitle(R.string.tip)
                        alertDialog.setMessage(msg)
                        alertDialog.setPositiveButton(R.string.sure) { _, _ -> }
                        alertDialog.setCancelable(false)
                        alertDialog.create().show()
                    }

                    else -> showToast(msg)
                }
            }

            override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
            ) {
                // A failure only hides the loading indicator; no message is shown.
                dismissLoading()
            }
        })
    }

    /**
     * 获取验证码
     */
    fun sendSmsCode() {
        val phoneNumber = findViewById<EditText>(R.id.phone_number)
        if (StringUtil.isEmpty(phoneNumber.text.toString()) || !StringUtil.isMobile(phoneNumber.text.toString())) {
            showToast(getString(R.string.phone_card_desc))
            return
        }
        val numberText = findViewById<TextView>(R.id.number_text)
        // The button stays disabled through a successful send until the handler gets message 101.
        // A parse error, a code other than "00" and a failure each re-enable it at once.
        numberText.isEnabled = false
        // This flag is shared through Globe and gates the handler: while it is false, countdown
        // messages are dropped and the button text is left unchanged.
        Globe.countdownActive = true
        showLoading()
        val phoneNumber2 = findViewById<EditText>(R.id.phone_number)
        MerchantApi.requestVerifyCode(this, phoneNumber2.text.toString(), "B07", object : AsyncHttpResponseHandler() {

            override fun onSuccess(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?
            ) {
                dismissLoading()
                var result = String(responseBody!!)

                try {
                    result = CryptoUtil.decryptAes(result, "YOUR_AES_KEY") //解密
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // This endpoint may answer with "code" and "message" instead of "resultCode" and
                // "msg", and either pair is read. An answer with neither shows the request error.
                val resultCode: String
                val msg: String
                try {
                    val jsonObject = JSONObject(result)
                    resultCode = if (jsonObject.has("resultCode")) jsonObject.getString("resultCode") else jsonObject.getString("code")
                    msg = if (jsonObject.has("msg")) jsonObject.getString("msg") else jsonObject.getString("message")
                } catch (e: JSONException) {
                    e.printStackTrace()
                    findViewById<TextView>(R.id.number_text).isEnabled = true
                    showToast("请求出错")
                    return
                }

                when {
                    "00" == resultCode -> {
                        showToast(getString(R.string.sms_code_sucess))
                        // Each successful send creates a new timer with this handler and 60, runs
                        // it on a fresh thread, and keeps the latest one in countDownTask.
                        countDownTask = AdCountdownTimer(handler, 60)
                        val thread = Thread(countDownTask)
                        thread.start()
                    }

                    else -> {
                        val numberText = findViewById<TextView>(R.id.number_text)
                        numberText.isEnabled = true
                        showToast(msg)
                    }
                }
            }

            override fun onFailure(
                    statusCode: Int,
                    headers: Array<Header>?,
                    responseBody: ByteArray?,
                    error: Throwable?
            ) {
                dismissLoading()
                val numberText = findViewById<TextView>(R.id.number_text)
                numberText.isEnabled = true
            }
        })
    }

    /**
     * Holds the countdown started by the most recent successful code request; it is null until the
     * first one.
     */
    private var countDownTask: AdCountdownTimer? = null

    /**
     * The no-argument Handler constructor binds to the looper of the thread building the activity,
     * the main thread. Messages sent from another thread are therefore handled where the view may
     * be changed.
     */
    val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (!Globe.countdownActive) {
                return
            }
            when (msg.what) {
                // Message 100 shows arg1 as remaining seconds; for example, arg1 of 45 sets the
                // text to "45秒".
                100 -> {
                    val textView = findViewById<TextView>(R.id.number_text)
                    textView.text = msg.arg1.toString() + "秒"
                }

                // Message 101 restores the getcode label and re-enables the button, so a new code
                // can be requested.
                101 -> {
                    val textView1 = findViewById<TextView>(R.id.number_text)
                    textView1.text = getString(R.string.getcode)
                    val textView = findViewById<TextView>(R.id.number_text)
                    textView.isEnabled = true
                }
            }
        }
    }

    override fun isTitleVisible(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_phone
    }

    override fun getTitleResId(): Int {
        return R.string.phone_title
    }

    override fun getRightIconResId(): Int {
        return 0
    }

}
