package com.zj.drarira.utils;

import android.util.Log;

/**
 * Logcat output for the whole app. Logcat cuts a single entry at about 4,000 characters, so long
 * texts (whole server answers) are written in several entries and come out in full.
 */
public class LogUtil {

    private static final String TAG = "drarira";
    private static final int CHUNK_SIZE = 3000;

    public static void log(String msg) {
        print(Log.DEBUG, TAG, msg);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void error(String msg) {
        print(Log.ERROR, TAG, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    /**
     * A null message is written as "null".
     */
    private static void print(int priority, String tag, String msg) {
        String text = String.valueOf(msg);
        int start = 0;
        do {
            int end = Math.min(text.length(), start + CHUNK_SIZE);
            Log.println(priority, tag, text.substring(start, end));
            start = end;
        } while (start < text.length());
    }
}
