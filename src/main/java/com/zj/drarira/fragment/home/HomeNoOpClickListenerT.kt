/*
 * One shared instance serves every view; taps on them trigger nothing at all.
 */
package com.zj.drarira.fragment.home

import android.view.View

object HomeNoOpClickListenerT : View.OnClickListener {
    override fun onClick(view: View) {
        // no-op
    }
}
