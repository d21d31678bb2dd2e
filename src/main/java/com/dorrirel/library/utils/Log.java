package com.dorrirel.library.utils;

/**
 * Logcat output under one tag; a null message is logged as "null".
 */
public class Log {
    private static final String TAG = "jhsj";

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
