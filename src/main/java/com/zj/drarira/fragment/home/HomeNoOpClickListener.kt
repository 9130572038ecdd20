/*
 * Shared singleton listener; registering it makes a view clickable while taps do nothing.
 */
package com.zj.drarira.fragment.home

import android.view.View

object HomeNoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        // no-op
    }
}
