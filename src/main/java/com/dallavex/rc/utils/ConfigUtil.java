/*
 * Shows text as a short toast; call it from a thread with a Looper.
 */
package com.dallavex.rc.utils;

import android.content.Context;
import android.widget.Toast;

public class ConfigUtil {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
