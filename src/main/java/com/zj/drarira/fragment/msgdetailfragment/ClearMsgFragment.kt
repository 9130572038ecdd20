/*
 * Shows one settlement push message: the serialized PushMsgModel travels in the fragment
 * arguments, its message_text JSON is parsed into a MessageText, and the trade date, trade amount,
 * fee, settled amount and remark fill the layout's text views. Amounts go through
 * StringUtil.formatMoney and get a "￥" prefix. The title is picked from the role integer kept in
 * the "user_info" preferences. All binding happens in onViewCreated once the view exists, so
 * initView has nothing to do.
 */
package com.zj.drarira.fragment.msgdetailfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.drarira.PocketApplication
import com.drarira.R
import com.zj.drarira.base.BaseFragment
import com.zj.drarira.model.MessageText
import com.zj.drarira.model.PushMsgModel
import com.zj.drarira.utils.SharedPrefsUtil
import com.zj.drarira.utils.StringUtil

class ClearMsgFragment : BaseFragment() {

    companion object {
        /**
         * Stores the model under "model" in the arguments; onViewCreated reads it back with
         * arguments!!, so a fragment built without this factory fails there.
         */
        fun create(model: PushMsgModel): ClearMsgFragment {
            val fragment = ClearMsgFragment()
            val bundle = Bundle()
            bundle.putSerializable("model", model)
            fragment.arguments = bundle
            return fragment

        }
    }

    /**
     * Lint is silenced because labels are joined with the currency sign in code.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pushMsg = arguments!!.getSerializable("model") as PushMsgModel

        val messageText = JSON.parseObject(pushMsg.message_text, MessageText::class.java)
        getView()!!.findViewById<TextView>(R.id.tv_info).setText(messageText.tradeDate);
        getView()!!.findViewById<TextView>(R.id.tv_money).setText("￥" + StringUtil.formatMoney(messageText.tradeAmount));
        getView()!!.findViewById<TextView>(R.id.tv_charge).setText("￥" + StringUtil.formatMoney(messageText.fee));
        getView()!!.findViewById<TextView>(R.id.tv_clear).setText("￥" + StringUtil.formatMoney(messageText.settleAmount));
        getView()!!.findViewById<TextView>(R.id.tv_detail).setText(messageText.remark);
        // Roles 1, 2, 4 and 5 each pick a title string; any other role value leaves tv_title as
        // the layout defines it.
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
    }

    override fun getLayoutId(): Int {
        return R.layout.clear_msg_fragment;
    }

    override fun initView(view: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
