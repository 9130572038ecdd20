/*
 * Shows one push message: it reads a type string and a PushMsgModel from the launching intent,
 * sets the header title for that type, and adds the matching fragment to content_frame. Types "0",
 * "4" and "5" use OtherMsgFragment with the push_msg title, "1" uses RefundMsgFragment and "2"
 * uses ClearMsgFragment. The header text comes from setHeaderTitle in initViews, not from
 * getTitleResId, which returns 0.
 */
package com.zj.drarira.activity

import android.annotation.SuppressLint

import com.drarira.R
import com.zj.drarira.base.BaseActivity
import com.zj.drarira.fragment.msgdetailfragment.ClearMsgFragment
import com.zj.drarira.fragment.msgdetailfragment.OtherMsgFragment
import com.zj.drarira.fragment.msgdetailfragment.RefundMsgFragment
import com.zj.drarira.model.PushMsgModel

/**
 * 推送具体消息
 */

class MsgDetailActivity : BaseActivity() {
    @SuppressLint("CommitTransaction")
    override fun initViews() {
        val typeStr = intent.getStringExtra("type")
        // The model extra is cast before the type is looked at, so every launch must carry a
        // PushMsgModel under "model", even when the type turns out to be unknown.
        val pushMsgModel = intent.getSerializableExtra("model") as PushMsgModel
        // A missing type, or any value not listed below such as "3", adds no fragment and sets no
        // header title, so content_frame stays empty.
        if (typeStr != null) {
            when (typeStr) {
                "0" -> {
                    /* 其他消息 */
                    setHeaderTitle(getString(R.string.push_msg))
                    val fragmentManager = supportFragmentManager
                    // The fragment is added, not replaced, and commit schedules the transaction to
                    // run after initViews returns rather than at once.
                    fragmentManager.beginTransaction()
                            .add(R.id.content_frame, OtherMsgFragment.create(pushMsgModel))
                            .commit()
                }

                "1" -> {
                    setHeaderTitle(getString(R.string.push_title_refund))
                    /* 退款通知 */
                    val fragmentManager = supportFragmentManager
                    fragmentManager.beginTransaction()
                            .add(R.id.content_frame, RefundMsgFragment.create(pushMsgModel))
                            .commit()
                }

                "2" -> {
                    setHeaderTitle(getString(R.string.push_title_clear))
                    val fragmentManager = supportFragmentManager
                    fragmentManager.beginTransaction()
                            .add(R.id.content_frame, ClearMsgFragment.create(pushMsgModel))
                            .commit()
                }


                "4" -> {
                    /* 其他消息 */
                    setHeaderTitle(getString(R.string.push_msg))
                    val fragmentManager = supportFragmentManager
                    fragmentManager.beginTransaction()
                            .add(R.id.content_frame, OtherMsgFragment.create(pushMsgModel))
                            .commit()
                }

                "5" -> {
                    /* 其他消息 */
                    setHeaderTitle(getString(R.string.push_msg))
                    val fragmentManager = supportFragmentManager
                    fragmentManager.beginTransaction()
                            .add(R.id.content_frame, OtherMsgFragment.create(pushMsgModel))
                            .commit()
                }
            }
        }
    }

    override fun isTitleVisible(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_msg_detail
    }

    /**
     * The title resource is 0 because each branch of initViews sets the header text itself.
     */
    override fun getTitleResId(): Int {
        return 0
    }

    override fun getRightIconResId(): Int {
        return 0
    }
}
