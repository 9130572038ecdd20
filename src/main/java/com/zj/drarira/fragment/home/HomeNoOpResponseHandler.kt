/*
 * Discards status code, headers, body and error of an async HTTP request, so it suits calls whose
 * outcome needs no handling.
 */
package com.zj.drarira.fragment.home

import com.loopj.android.http.AsyncHttpResponseHandler

import cz.msebera.android.httpclient.Header

/** Response handler that ignores both success and failure. */
class HomeNoOpResponseHandler : AsyncHttpResponseHandler() {
    override fun onSuccess(statusCode: Int, headers: Array<Header>?, responseBody: ByteArray?) {}

    override fun onFailure(
        statusCode: Int,
        headers: Array<Header>?,
        responseBody: ByteArray?,
        error: Throwable?,
    ) {}
}
