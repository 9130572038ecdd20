/*
 * Lazily created singleton that holds COS credentials and a COS client, filled once by init from
 * the "user_info" shared preferences. The two signing methods build a parameter string with the
 * app id, a bucket, the secret id, an expiry, the current time and a random nonce. They HMAC-SHA1
 * it with the secret key, append the string's UTF-8 bytes to the digest and Base64-encode the
 * result. The long-term signature uses the private bucket with a 30-day expiry, and the public one
 * uses the public bucket with 60 seconds. init must run before signing, or the fields are null.
 */
package com.zj.drarira.COSutils;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class CosSigner {

    public String secretId;

    public String secretKey;

    public String bucketName;

    public String publicBucketName;

    private String appId;
    public COSClient cosClient;

    private COSConfig cosConfig = new COSConfig();

    public String region;
    private static CosSigner instance;

    /**
     * Zero-length array used only as the monitor for getInstance.
     */
    private static byte[] LOCK = new byte[0];


    private CosSigner() {
    }

    public static CosSigner getInstance() {
        // Checking and creating under one lock keeps concurrent first calls from making two
        // instances.
        synchronized (LOCK) {
            if (instance == null) {
                instance = new CosSigner();
            }
            return instance;
        }
    }

    public void init(Context context) {
        synchronized (this) {
            // The fields are loaded only while no client exists, so later calls, even with another
            // context, do not re-read changed preferences.
            if (cosClient == null) {
                appId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "appId", null);
                bucketName = SharedPrefsUtil.getPrefString(context, "user_info", 0, "cos_bucket_name", null);
                LogUtil.error("bucket" + bucketName);
                publicBucketName = SharedPrefsUtil.getPrefString(context, "user_info", 0, "cos_public_name", null);
                LogUtil.error("bucketPublic" + publicBucketName);
                secretId = SharedPrefsUtil.getPrefString(context, "user_info", 0, "secretId", null);
                secretKey = SharedPrefsUtil.getPrefString(context, "user_info", 0, "secretKey", null);
                region = SharedPrefsUtil.getPrefString(context, "user_info", 0, "region", null);

                //新建一个COSClient
                cosConfig.setEndPoint(region);
                // The endpoint is set on the config first, so the client is created for the stored
                // region.
                cosClient = new COSClient(context, appId, cosConfig, null);
            }
        }


    }

    /**
     * 使用长时间有效的密钥签名
     */
    public String getSignature() {

        try {

            String original = buildLongTermParams();
            LogUtil.error("Original" + original);

            // A null secretKey makes getBytes throw. The catch below then returns null.
            byte[] mac = hmacSha1(secretKey, original);


            // Layout: the 20-byte HMAC-SHA1 digest, then the UTF-8 parameter string. For example,
            // a 100-byte string gives a 120-byte array before Base64.
            byte[] signContent = new byte[mac.length
                    + original.getBytes("UTF-8").length];
            System.arraycopy(mac, 0, signContent, 0, mac.length);
            System.arraycopy(original.getBytes("UTF-8"), 0, signContent,
                    mac.length, original.getBytes("UTF-8").length);
            String signData = Base64Encoder.encode(signContent);
            return signData;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Null on any failure, including fields left unset when init never ran.
            return null;
        }

    }


    /**
     * 使用短暂时间有效的密钥签名
     */
    public String getPublicSignature() {

        try {

            String original = buildShortTermParams();
            LogUtil.error("Original" + original);

            // Same key and same concatenation as getSignature. Only the parameter string differs.
            byte[] mac = hmacSha1(secretKey, original);


            byte[] signContent = new byte[mac.length
                    + original.getBytes("UTF-8").length];
            System.arraycopy(mac, 0, signContent, 0, mac.length);
            System.arraycopy(original.getBytes("UTF-8"), 0, signContent,
                    mac.length, original.getBytes("UTF-8").length);
            String signData = Base64Encoder.encode(signContent);
            return signData;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }

    }


    private String buildLongTermParams() {
        // e is t plus 2592000 seconds (30 days). With t = 1000, e = 2593000. The two time reads
        // are separate calls, so e and t can fall across a second boundary.
        String original = String
                .format("a=%s&b=%s&k=%s&e=%s&t=%s&r=%s&f=", appId, bucketName,
                        secretId, String.valueOf(currentTimeSeconds() + 2592000L),
                        String.valueOf(currentTimeSeconds()), generateNonce());
        return original;
    }

    private String buildShortTermParams() {
        // Expiry is only 60 seconds after t. With t = 1000, e = 1060.
        String original = String
                .format("a=%s&b=%s&k=%s&e=%s&t=%s&r=%s&f=", appId, publicBucketName,
                        secretId, String.valueOf(currentTimeSeconds() + 60L),
                        String.valueOf(currentTimeSeconds()), generateNonce());
        return original;
    }

    private long currentTimeSeconds() {
        try {
            // Integer division drops the milliseconds, giving whole Unix seconds.
            return System.currentTimeMillis() / 1000;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return -1;
    }

    private String generateNonce() {
        // The first digit is 1 to 8, so the nonce never starts with zero. Then 5 to 7 digits
        // follow, each 0 to 8, for a total of 6 to 8. For example, a first digit of 3 and a length
        // of 5 could give "304172".
        String nonce = String.valueOf((new Random()).nextInt(8) + 1);
        int len = (new Random()).nextInt(3) + 5;

        for (int i = 0; i < len; i++) {
            nonce += String.valueOf((new Random()).nextInt(9));
        }
        return nonce;
    }

    private byte[] hmacSha1(String key, String content) throws Exception {
        byte[] input = key.getBytes("UTF-8");

        // The raw UTF-8 bytes of the secret key are used directly as the HMAC key.
        SecretKeySpec signingKey = new SecretKeySpec(input, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);

        return mac.doFinal(content.getBytes("UTF-8"));
    }

}
