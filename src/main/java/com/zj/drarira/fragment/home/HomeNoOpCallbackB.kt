/*
 * Helpdesk Callback that drops success, error and progress events; it keeps no state.
 */
package com.zj.drarira.fragment.home

import com.hyphenate.helpdesk.callback.Callback

/** Callback that ignores every result. */
class HomeNoOpCallbackB : Callback {
    override fun onSuccess() {}
    override fun onError(code: Int, error: String) {}
    override fun onProgress(progress: Int, status: String) {}
}
