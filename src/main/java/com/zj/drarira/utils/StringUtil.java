package com.zj.drarira.utils;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Text checks and the display of amounts. Amounts arrive from the server as yuan in text, such as
 * "12.5"; they are shown with two decimals ("12.50").
 */
public class StringUtil {

    /** A mainland mobile number: 11 digits starting with 1 and a second digit from 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isMobile(String str) {
        return str != null && MOBILE.matcher(str.trim()).matches();
    }

    public static boolean isPhoneNumber(String str) {
        return isMobile(str);
    }

    /**
     * Two decimals, rounded half up: "12.5" gives "12.50", "3" gives "3.00". Empty text gives
     * "0.00"; text that is not a number is returned as it is.
     */
    public static String formatMoney(String amount) {
        if (isEmpty(amount)) {
            return "0.00";
        }
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * An already formatted amount with the yuan sign in front, for the large amount fields.
     */
    public static String toDisplayAmount(String amount) {
        return "￥" + amount;
    }

    /**
     * The value of a numeric text; empty text or text that is not a number gives 0.
     */
    public static double toDouble(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * True when the amount a is not greater than b, e.g. ("0.00", "0") and ("", "0") are true,
     * ("0.01", "0") is false. Empty text counts as 0.
     */
    public static boolean isNotGreaterThan(String a, String b) {
        return toDouble(a) <= toDouble(b);
    }

    /**
     * A server time (e.g. "20240501123000") as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatDateTime(String time) {
        return DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * The text URL-encoded in UTF-8, for use as a URL parameter.
     */
    public static String encode(String str) {
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is present on every platform.
            throw new IllegalStateException(e);
        }
    }
}
