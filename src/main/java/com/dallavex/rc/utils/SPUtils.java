/*
 * Stores and reads values in the private preferences file share_data: a Boolean keeps its type,
 * and anything else is saved as its String.valueOf text. get picks the type from the default, so a
 * boolean key must be read with a Boolean default; for example, put with 5 stores "5", and get
 * with the default 0 returns the String "5".
 */
package com.dallavex.rc.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        if (object instanceof Boolean) {
            prefs(context).edit().putBoolean(key, (Boolean) object).apply();
        } else {
            prefs(context).edit().putString(key, String.valueOf(object)).apply();
        }
    }

    public static Object get(Context context, String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return prefs(context).getBoolean(key, (Boolean) defaultObject);
        }
        return prefs(context).getString(key, String.valueOf(defaultObject));
    }
}
