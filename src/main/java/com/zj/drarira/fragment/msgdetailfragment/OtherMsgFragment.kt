/*
 * Shows a push message that has only free text: the PushMsgModel comes in the fragment arguments,
 * its message_text JSON is parsed into a MessageText, and only its content field is displayed. The
 * title depends on the role integer read from the "user_info" preferences. Binding happens in
 * onViewCreated, so the view must exist first.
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

class OtherMsgFragment : BaseFragment() {

    companion object {
        /**
         * Packs the model under the "model" key that onViewCreated reads with arguments!!.
         */
        fun create(model: PushMsgModel): OtherMsgFragment {
            val fragment = OtherMsgFragment()
            val bundle = Bundle()
            bundle.putSerializable("model", model)
            fragment.arguments = bundle
            return fragment

        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pushMsg = arguments!!.getSerializable("model") as PushMsgModel

        val messageText = JSON.parseObject(pushMsg.message_text, MessageText::class.java)
        // Only content is displayed here; other parsed fields are ignored.
        getView()!!.findViewById<TextView>(R.id.tv_info).setText(messageText.content);
        // Role 1, 2, 4 or 5 selects the title text; other values keep the layout's title.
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
        return R.layout.other_msg_fragment;
    }

    override fun initView(view: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
