/*
 * Stateless singleton click listener; onClick returns at once, whichever view was tapped.
 */
package com.zj.drarira.fragment.home

import android.view.View

object HomeNoOpClickListenerP : View.OnClickListener {
    override fun onClick(view: View) {
        // no-op
    }
}
