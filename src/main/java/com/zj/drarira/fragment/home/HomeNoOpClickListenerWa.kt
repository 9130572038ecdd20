/*
 * Singleton View.OnClickListener; attaching it makes views clickable, but clicks change nothing.
 */
package com.zj.drarira.fragment.home

import android.view.View

object HomeNoOpClickListenerWa : View.OnClickListener {
    override fun onClick(view: View) {
        // no-op
    }
}
