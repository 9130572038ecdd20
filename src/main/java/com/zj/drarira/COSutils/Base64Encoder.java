package com.zj.drarira.COSutils;

import android.util.Base64;

/** Base64 text of bytes on one line, as the COS signature needs it. */
public class Base64Encoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
