/*
 * Service that keeps one WebSocket connection to the push server. The connect URL is the push
 * address with the stored "token" appended. Incoming data is handed to WebSocketRespCallback on a
 * background thread. The manager is held in a static field so that the static disConnect and
 * reConnect methods can act on it from outside the service. Because of that, those methods depend
 * on initWebSocket having run in onCreate.
 */
package com.valdario.common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.socks.library.KLog;
import com.valdario.common.utils.ShareUtils;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.WebSocketManager;
import com.zhangke.websocket.WebSocketSetting;

import java.util.Timer;

public class WebSocketMsgService extends Service {
    /**
     * Set in initWebSocket and shared by the static methods. It stays null until the service has
     * been created.
     */
    private static WebSocketManager mWebSocketManager;
    private Timer mTimer;
    private static String WEBSOCKET_URL = "wss://push.example/pusher/palmBhall/websocket?token=";

    /** The push address in force: the "pushUrl" setting where one is stored, else the default. */
    private static String pushUrl() {
        String url = ShareUtils.getString("pushUrl");
        // An empty "pushUrl" setting falls back to WEBSOCKET_URL, and a non-empty one replaces it
        // entirely.
        return url.isEmpty() ? WEBSOCKET_URL : url;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KLog.e("onCreate");
        initWebSocket();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public WebSocketMsgService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KLog.e("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KLog.e("onDestroy");
        if (null != mTimer) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        WebSocketHandler.unregisterNetworkChangedReceiver(this);
        if (null != mWebSocketManager) {
            mWebSocketManager.destroy();
        }
        stopSelf();
    }

    //初始化websocket
    private void initWebSocket() {
        KLog.e("initWebSocket");
        WebSocketSetting setting = new WebSocketSetting();
        // The token is appended raw, so the URL is the push address followed directly by the
        // current token.
        setting.setConnectUrl(pushUrl() + ShareUtils.getString("token"));
        KLog.e("webcocket地址：" + WEBSOCKET_URL);
        //设置连接超时时间
        setting.setConnectTimeout(3 * 60 * 1000);
        //设置心跳间隔时间
        setting.setConnectionLostTimeout(60);
        //设置断开后的重连次数
        setting.setReconnectFrequency(999999999);
        //设置消息回调处理
        setting.setResponseProcessDispatcher(new WebSocketRespCallback());
        //在后台线程处理数据
        setting.setProcessDataOnBackground(true);
        setting.setReconnectWithNetworkChanged(true);
        // The previous default WebSocket is removed before init, so the new settings replace any
        // earlier manager.
        WebSocketHandler.removeDefWebSocket();
        mWebSocketManager = WebSocketHandler.init(setting);
        mWebSocketManager.start();
        // Registering here is matched by the unregister in onDestroy.
        WebSocketHandler.registerNetworkChangedReceiver(this);
    }

    //断开webSocket连接
    public static void disConnect() {
        KLog.e("disConnect");
        mWebSocketManager.disConnect();
    }

    public static void reConnect() {
        // Reconnects only an existing, disconnected manager. The URL is rebuilt so that a token
        // stored since the service started is used.
        if (mWebSocketManager != null && !mWebSocketManager.isConnect()) {
            WebSocketSetting setting = mWebSocketManager.getSetting();
            if(setting!=null){
                setting.setConnectUrl(pushUrl() + ShareUtils.getString("token"));
                KLog.e("webcocket地址：" + WEBSOCKET_URL);
                mWebSocketManager.reconnect(setting);
                KLog.e("reConnect");
            }
        }
    }

}
