package com.obvizo.v2.core.common.utils;

import android.util.Log;

/**
 * The app's logger: a thin layer on android.util.Log, used everywhere with a class tag.
 */
public class GBLog {

    // Logcat cuts entries at about 4000 characters
    private static final int MAX_LOG_LENGTH = 4000;

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, String.valueOf(msg), throwable);
    }

    /**
     * Logs a long text in pieces, so that logcat does not cut it.
     */
    public static void bigString(String tag, StringBuilder text) {
        for (int start = 0; start < text.length(); start += MAX_LOG_LENGTH) {
            Log.d(tag, text.substring(start, Math.min(text.length(), start + MAX_LOG_LENGTH)));
        }
    }
}
