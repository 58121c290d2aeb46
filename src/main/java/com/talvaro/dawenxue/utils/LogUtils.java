/*
 * Sends error-level messages to Logcat under one fixed tag.
 */
package com.talvaro.dawenxue.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "dawenxue";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
