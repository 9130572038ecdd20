package com.drarira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zj.drarira.utils.SharedPrefsUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.nio.file.Files;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MerchantServer;

/** Each request shape reaches the server with the session, the sign over what it sends, and the answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class MerchantApiTest {
    private MerchantServer server;
    private Context context;
    private String answer;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // These three values are expected to come back as the accessToken, loginId and merchantId
        // request parameters.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "token", "tok-1");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "ids", "login-7");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_id", "m-100");
        server = StandIn.start("{"
                + "\"/msp/merchant/getMerchantManagerInfo\": {\"resultCode\": \"00\", \"msg\": \"get\"},"
                + "\"/api/jf/api/merchant/updateShopImage\": {\"resultCode\": \"00\", \"msg\": \"post\"},"
                + "\"/paynew/epay/order/orderQuery\": {\"code\": \"00\", \"status\": \"PAID\"},"
                + "\"/api/app/suggestion/upload\": {\"code\": \"00\", \"path\": \"/s/1.png\"}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Either outcome sets answer, so waiting on answer != null also ends on a failure. A failure
     * then shows as a failed content check rather than a timeout.
     */
    private AsyncHttpResponseHandler keepAnswer() {
        return new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                answer = new String(body);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                answer = "failed " + status;
            }
        };
    }

    /** The sign the app puts last must be buildSign over everything else it sent. */
    private static void assertSigned(MerchantServer.Request request) {
        // The TreeMap copy sorts the keys, and removing the sign leaves exactly the parameters it
        // must cover. If no sign was sent, remove returns null and the comparison fails.
        TreeMap<String, String> sent = new TreeMap<>(request.params);
        String sign = sent.remove("sign");
        assertEquals(MerchantApi.buildSign(sent), sign);
    }

    @Test
    public void formGetCarriesSessionAndSign() {
        MerchantApi.getMerchantManagerInfo(context, keepAnswer());
        // The handler's callbacks run on the main looper, so the wait has to keep polling it until
        // answer is set.
        StandIn.until(() -> answer != null);

        MerchantServer.Request request = server.last("/msp/merchant/getMerchantManagerInfo");
        assertEquals("GET", request.method);
        assertEquals("tok-1", request.params.get("accessToken"));
        assertEquals("login-7", request.params.get("loginId"));
        assertEquals("m-100", request.params.get("merchantId"));
        assertSigned(request);
        assertTrue(answer.contains("\"msg\":\"get\""));
    }

    @Test
    public void formPostCarriesSessionAndSign() {
        MerchantApi.updateShopImage(context, "file-9", keepAnswer());
        StandIn.until(() -> answer != null);

        MerchantServer.Request request = server.last("/api/jf/api/merchant/updateShopImage");
        assertEquals("POST", request.method);
        assertEquals("file-9", request.params.get("shopimage"));
        assertEquals("tok-1", request.params.get("accessToken"));
        assertSigned(request);
        assertTrue(answer.contains("\"msg\":\"post\""));
    }

    @Test
    public void jsonBodyIsSignedWithTheNewSign() throws Exception {
        // A one-slot array lets the anonymous handler store the reply where the lambda below can
        // read it, since both need an effectively final reference.
        JSONObject[] reply = new JSONObject[1];
        MerchantApi.queryOrder(context, "order-5", new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, JSONObject response) {
                reply[0] = response;
            }
        });
        StandIn.until(() -> reply[0] != null);

        JSONObject body = new JSONObject(server.last("/paynew/epay/order/orderQuery").body);
        assertEquals("order-5", body.getString("outChannelNo"));
        assertEquals("m-100", body.getString("merchantNo"));
        TreeMap<String, String> signed = new TreeMap<>();
        // The test expects the new sign to cover exactly these six body fields, each read back
        // from the sent JSON.
        for (String key : new String[]{"version", "reqtime", "rancode", "systemCode", "merchantNo", "outChannelNo"}) {
            signed.put(key, body.getString(key));
        }
        assertEquals(MerchantApi.getNewSign(signed), body.getString("sign"));
        assertEquals("PAID", reply[0].getString("status"));
    }

    @Test
    public void multipartUploadSendsTheFile() throws Exception {
        File file = new File(context.getCacheDir(), "shot.png");
        // The file holds plain ASCII bytes, so the recorded multipart body can be searched for
        // them as a string.
        Files.write(file.toPath(), "PNGDATA".getBytes());
        MerchantApi.uploadSuggestionImage(context, file, keepAnswer());
        StandIn.until(() -> answer != null);

        MerchantServer.Request request = server.last("/api/app/suggestion/upload");
        assertTrue(request.body.contains("filename=\"shot.png\""));
        assertTrue(request.body.contains("PNGDATA"));
        assertTrue(answer.contains("/s/1.png"));
    }
}
