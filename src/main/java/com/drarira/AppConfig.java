package com.drarira;

/**
 * The app's fixed request values and the image and download addresses. The addresses marked as
 * set at run time come from the server's answers after login; the image base follows the server
 * address that ApiHttpClient is given at start.
 */
public class AppConfig {
    /** Sent as clientId in every signed request. */
    public static final String CLIENT_ID = "merchant_android";
    /** Appended to the joined values by MerchantApi.buildSign. */
    public static final String SIGN_KEY = "SIGN_KEY_PLACEHOLDER";
    /** Appended as key=... by MerchantApi.getNewSign. */
    public static final String NEW_SIGN_KEY = "NEW_SIGN_KEY_PLACEHOLDER";
    public static final String SYSTEM_CODE = "MERCHANT_APP";
    public static final String TERMINAL_TYPE = "ANDROID";

    /** Prefix of the relative image paths (QR codes, merchant photos) the server answers with. */
    public static String IMAGE_BASE_URL;

    /** Set at run time from the answers of getPayment and the merchant info. */
    public static String pictureDownloadDomain;
    public static String privatePathPrefix;
    public static String publicPathPrefix;
}
