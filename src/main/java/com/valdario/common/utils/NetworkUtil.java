/*
 * Classifies the active network as WiFi, another connected transport, or none.
 */
package com.valdario.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    /**
     * @return 1 on WiFi, 2 on mobile data, 0 without a connection
     */
    public static int checkedNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network and a known but disconnected one both give 0. Any connected type other
        // than WiFi, such as Ethernet, gives 2.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
