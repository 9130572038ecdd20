/*
 * Singleton click listener whose onClick ignores the tapped view and has no effect.
 */
package com.zj.drarira.fragment.home

import android.view.View

object HomeNoOpClickListenerQ : View.OnClickListener {
    override fun onClick(view: View) {
        // no-op
    }
}
