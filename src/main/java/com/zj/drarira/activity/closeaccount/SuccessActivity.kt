package com.zj.drarira.activity.closeaccount

import android.view.View
import android.widget.TextView

import com.drarira.R
import com.zj.drarira.base.BaseActivity
import com.zj.drarira.merchant.UserSession

/**
 * 注销成功: the account is gone, so leaving this screen, by its button or back, ends the session
 * and goes to the login screen.
 */
class SuccessActivity : BaseActivity() {

    override fun initViews() {
        findViewById<TextView>(R.id.target_text).setText(R.string.close_account_success)
        val done = findViewById<TextView>(R.id.target_button)
        done.visibility = View.VISIBLE
        done.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        UserSession().logoutWithoutConfirm(this)
    }

    override fun isTitleVisible(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_target
    }

    override fun getTitleResId(): Int {
        return R.string.setting_close_account
    }

    override fun getRightIconResId(): Int {
        return 0
    }
}
