/*
 * Declares a screen titled trade_target whose content comes wholly from the tree_cashier_activity
 * layout; initViews binds nothing and no right icon is set.
 */
package com.zj.drarira.activity

import com.drarira.R
import com.zj.drarira.base.BaseActivity

/**
 * 为两级码交易
 */

class TreeCashierActivity : BaseActivity() {

    override fun isTitleVisible(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.tree_cashier_activity
    }

    override fun getTitleResId(): Int {
        return R.string.trade_target
    }

    override fun getRightIconResId(): Int {
        return 0
    }

    override fun initViews() {
    }

}
