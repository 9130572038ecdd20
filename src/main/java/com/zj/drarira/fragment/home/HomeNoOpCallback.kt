/*
 * Stateless helpdesk Callback whose success, error and progress methods all return without acting.
 */
package com.zj.drarira.fragment.home

import com.hyphenate.helpdesk.callback.Callback

/** Callback that ignores every result. */
class HomeNoOpCallback : Callback {
    override fun onSuccess() {}
    override fun onError(code: Int, error: String) {}
    override fun onProgress(progress: Int, status: String) {}
}
