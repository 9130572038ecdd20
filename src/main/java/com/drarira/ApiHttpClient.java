/*
 * Builds every server address the program requests from one host, and sends requests through one
 * lazily created loopj client. setHost fills the public URL fields and AppConfig.IMAGE_BASE_URL.
 * The static block runs setHost with DEFAULT_HOST, so the fields are filled before any call. The
 * first get, post, put, postImage or cancelAll creates the client, using the client certificate
 * from the Context it is given. Later calls reuse that client and ignore their own Context for
 * this purpose.
 */
package com.drarira;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.util.Map;

/**
 * Sends MerchantApi's requests with one shared loopj client that carries the client certificate of
 * CertSslSocketFactory. All base addresses sit on one merchant server, whose address is set once
 * when the program starts (PocketApplication reads the "merchant.server" setting); the templates
 * take the path through String.format, the prefixes are joined with "%s%s".
 */
public class ApiHttpClient {
    /** The merchant server on this machine, used when no setting is given. */
    public static final String DEFAULT_HOST = "http://127.0.0.1:8090/";

    /**
     * These fields stay null until setHost runs. They are rewritten on each later call to setHost,
     * so readers see the latest host.
     */
    public static String API_URL;
    public static String TOOL_ADJUST;
    public static String ORDER_URL;
    public static String MENU;
    public static String MSP_URL;
    public static String ESB_MSP_URL;
    public static String ESB_URL;
    public static String PAY_NEW_URL;
    public static String PAYMENT_URL;
    public static String POCKET_HOST;
    public static String YZ_URL;
    public static String MANAGE_URL;
    public static String SMLL_SHIPPED;
    public static String HTML_HOST;
    public static String PROCESS_H5_URL;
    public static String DIGITAL_URL;
    public static String JSON_URL;
    public static String CNY_URL;
    public static String CNY_H5_URL;
    public static String POINTS_HOST;

    /**
     * Created by the first getClient call and then kept for the life of the process.
     */
    private static AsyncHttpClient client;

    static {
        setHost(DEFAULT_HOST);
    }

    /** Points every base address at the server at host, which ends with "/". */
    public static void setHost(String host) {
        API_URL = host + "api/%s";
        TOOL_ADJUST = host + "tool/%s";
        ORDER_URL = host + "order/%s";
        MENU = host + "menu/%s";
        MSP_URL = host + "msp/%s";
        ESB_MSP_URL = host + "esbmsp/%s";
        ESB_URL = host + "esb/%s";
        PAY_NEW_URL = host + "paynew/%s";
        PAYMENT_URL = host + "payment/%s";
        POCKET_HOST = host + "pocket/%s";
        YZ_URL = host + "yz/%s";
        MANAGE_URL = host + "manage/%s";
        SMLL_SHIPPED = host + "mall/%s";
        HTML_HOST = host + "html/%s";
        PROCESS_H5_URL = host + "h5/%s";
        // These addresses carry no %s and are meant to be joined with a path through "%s%s".
        DIGITAL_URL = host + "digital/";
        JSON_URL = host + "json/";
        CNY_URL = host + "cny";
        CNY_H5_URL = host + "cnyh5/";
        POINTS_HOST = host + "points";
        // Keeps image paths on the same server as the requests.
        AppConfig.IMAGE_BASE_URL = host + "image/";
    }

    /**
     * Only the Context of the first call decides the certificate. When createFromContext returns
     * null, the client keeps loopj's default SSL handling.
     */
    private static AsyncHttpClient getClient(Context context) {
        if (client == null) {
            client = new AsyncHttpClient();
            SSLSocketFactory sslSocketFactory = CertSslSocketFactory.createFromContext(context);
            if (sslSocketFactory != null) {
                client.setSSLSocketFactory(sslSocketFactory);
            }
        }
        return client;
    }

    /**
     * The map becomes form or query parameters through RequestParams.
     */
    public static void get(Context context, String url, Map<String, String> params, AsyncHttpResponseHandler handler) {
        getClient(context).get(context, url, new RequestParams(params), handler);
    }

    public static void get(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        getClient(context).get(context, url, entity, contentType, handler);
    }

    public static void post(Context context, String url, Map<String, String> params, AsyncHttpResponseHandler handler) {
        getClient(context).post(context, url, new RequestParams(params), handler);
    }

    public static void post(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        getClient(context).post(context, url, entity, contentType, handler);
    }

    public static void put(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler handler) {
        getClient(context).put(context, url, entity, contentType, handler);
    }

    public static void postImage(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        getClient(context).post(context, url, params, handler);
    }

    /**
     * Cancels, on the shared client, the requests started with this Context, interrupting ones
     * already running. If no request has been sent yet, this call creates the client.
     */
    public static void cancelAll(Context context) {
        getClient(context).cancelRequests(context, true);
    }
}
