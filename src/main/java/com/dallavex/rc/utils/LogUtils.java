/*
 * Thin wrapper that writes info-level messages to Android's log.
 */
package com.dallavex.rc.utils;

import android.util.Log;

public class LogUtils {
    public static void LOGI(String tag, String message) {
        Log.i(tag, message);
    }
}
