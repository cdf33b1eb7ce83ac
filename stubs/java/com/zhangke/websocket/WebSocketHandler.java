// Stand-in for com.zhangke.websocket (not served): keeps the default WebSocketManager and, once
// registered, reconnects it when the network comes back. Only the members the compiled callers use.
package com.zhangke.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public final class WebSocketHandler {

    private static WebSocketManager sDefault;
    private static BroadcastReceiver sReceiver;

    private WebSocketHandler() {
    }

    /** Makes the default manager from setting, unless one exists already. */
    public static synchronized WebSocketManager init(WebSocketSetting setting) {
        if (sDefault == null) {
            sDefault = new WebSocketManager(setting);
        }
        return sDefault;
    }

    /** Disconnects and drops the default manager. */
    public static synchronized void removeDefWebSocket() {
        if (sDefault != null) {
            sDefault.disConnect();
            sDefault = null;
        }
    }

    public static synchronized void registerNetworkChangedReceiver(Context context) {
        if (sReceiver != null) {
            return;
        }
        sReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    return;
                }
                WebSocketManager manager;
                synchronized (WebSocketHandler.class) {
                    manager = sDefault;
                }
                if (manager != null && manager.getSetting().isReconnectWithNetworkChanged()) {
                    manager.reconnectIfLost();
                }
            }
        };
        context.getApplicationContext().registerReceiver(sReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void unregisterNetworkChangedReceiver(Context context) {
        if (sReceiver != null) {
            context.getApplicationContext().unregisterReceiver(sReceiver);
            sReceiver = null;
        }
    }
}
