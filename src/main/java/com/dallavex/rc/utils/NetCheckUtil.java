/*
 * Reports connectivity: true only when the system names an active network and that network is
 * connected; no active network gives false.
 */
package com.dallavex.rc.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetCheckUtil {
    public static boolean checkNet(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
