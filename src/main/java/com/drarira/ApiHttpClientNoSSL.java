/*
 * Sends requests through one static loopj client with no certificate set up here. The client
 * starts as a plain AsyncHttpClient, and setHttpClient can replace it for every later call. Unlike
 * ApiHttpClient, each method uses the client as it is, without creating anything on first use.
 */
package com.drarira;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.HttpEntity;

import java.util.Map;

/**
 * Sends the menu, suggestion and upload requests with the client the caller sets, without the
 * client certificate of ApiHttpClient.
 */
public class ApiHttpClientNoSSL {
    /**
     * Created when the class loads, so calls made before setHttpClient use a default loopj client.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * The replacement is used for every request sent after this call, by all callers.
     */
    public static void setHttpClient(AsyncHttpClient httpClient) {
        client = httpClient;
    }

    public static void get(Context context, String url, Map<String, String> params, AsyncHttpResponseHandler handler) {
        client.get(context, url, new RequestParams(params), handler);
    }

    public static void post(Context context, String url, Map<String, String> params, AsyncHttpResponseHandler handler) {
        client.post(context, url, new RequestParams(params), handler);
    }

    public static void put(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        client.put(context, url, entity, contentType, handler);
    }

    public static void postImageRate(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(context, url, params, handler);
    }
}
