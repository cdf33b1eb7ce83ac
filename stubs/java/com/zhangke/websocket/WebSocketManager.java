// Stand-in for com.zhangke.websocket (not served): one WebSocket connection on OkHttp, whose
// events (connected, failed, text message) go through the setting's dispatcher. A lost or failed
// connection is retried every RECONNECT_DELAY ms, up to the setting's reconnect frequency, until
// disConnect.
package com.zhangke.websocket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zhangke.websocket.dispatcher.ResponseDelivery;
import com.zhangke.websocket.response.ErrorResponse;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Keeps one OkHttp WebSocket at a time in mWebSocket; onOpen, onMessage and lost ignore callbacks
 * from any socket that is no longer current, so a closed socket's late events are dropped. When
 * the current socket closes or fails, lost clears it and, unless disConnect set mStopped, posts
 * reconnect after RECONNECT_DELAY on the main looper, counting tries until onOpen resets the
 * count. onFailure reports a connect failure only if the socket never opened, and events pass
 * through the setting's dispatcher to a delivery that only logs.
 */
public class WebSocketManager {

    private static final String TAG = "WebSocketManager";
    private static final long RECONNECT_DELAY = 5000;
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mReconnectTask = this::reconnect;
    private WebSocketSetting mSetting;
    private volatile WebSocket mWebSocket;
    private volatile boolean mConnected;
    private boolean mStopped;
    private int mReconnectCount;

    /** Hands events on to the log; the app registers no further listeners. */
    private final ResponseDelivery mDelivery = new ResponseDelivery() {
        @Override
        public void onConnected() {
            Log.i(TAG, "connected");
        }

        @Override
        public void onConnectFailed(Throwable cause) {
            Log.w(TAG, "connect failed", cause);
        }

        @Override
        public void onMessage(String message) {
            Log.i(TAG, "message: " + message);
        }

        @Override
        public void onSendDataError(ErrorResponse errorResponse) {
            Log.w(TAG, "send error " + errorResponse.getErrorCode() + ": " + errorResponse.getDescription());
        }
    };

    WebSocketManager(WebSocketSetting setting) {
        mSetting = setting;
    }

    public WebSocketSetting getSetting() {
        return mSetting;
    }

    public boolean isConnect() {
        return mConnected;
    }

    /** Connects unless already connected. */
    public synchronized void start() {
        mStopped = false;
        if (mWebSocket == null) {
            connect();
        }
    }

    /** Drops the current connection (if any) and connects again with setting. */
    public void reconnect(WebSocketSetting setting) {
        synchronized (this) {
            mSetting = setting;
        }
        reconnect();
    }

    synchronized void reconnect() {
        mMainHandler.removeCallbacks(mReconnectTask);
        mStopped = false;
        close();
        connect();
    }

    /** Reconnects a connection that was lost and is not being given up. */
    synchronized void reconnectIfLost() {
        if (!mStopped && mWebSocket == null) {
            reconnect();
        }
    }

    /** Closes the connection and stops reconnecting. */
    public synchronized void disConnect() {
        mStopped = true;
        mMainHandler.removeCallbacks(mReconnectTask);
        close();
    }

    /** Closes the connection for good. */
    public void destroy() {
        disConnect();
    }

    private void close() {
        if (mWebSocket != null) {
            // Cleared first, so the old socket's closing callbacks are ignored.
            WebSocket old = mWebSocket;
            mWebSocket = null;
            mConnected = false;
            old.close(1000, null);
        }
    }

    private void connect() {
        OkHttpClient client = BASE_CLIENT.newBuilder()
                .connectTimeout(mSetting.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .pingInterval(mSetting.getConnectionLostTimeout(), TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(mSetting.getConnectUrl()).build();
        mWebSocket = client.newWebSocket(request, new Listener());
    }

    /** Runs an event for the dispatcher on the thread the setting asks for. */
    private void dispatch(Runnable event) {
        if (mSetting.isProcessDataOnBackground()) {
            event.run();
        } else {
            mMainHandler.post(event);
        }
    }

    private synchronized void lost(WebSocket webSocket) {
        if (webSocket != mWebSocket) {
            return;
        }
        mWebSocket = null;
        mConnected = false;
        if (!mStopped && mReconnectCount < mSetting.getReconnectFrequency()) {
            mReconnectCount++;
            mMainHandler.postDelayed(mReconnectTask, RECONNECT_DELAY);
        }
    }

    private class Listener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (WebSocketManager.this) {
                if (webSocket != mWebSocket) {
                    return;
                }
                mConnected = true;
                mReconnectCount = 0;
            }
            final SimpleDispatcher dispatcher = mSetting.getResponseProcessDispatcher();
            dispatch(() -> dispatcher.onConnected(mDelivery));
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            if (webSocket != mWebSocket) {
                return;
            }
            final SimpleDispatcher dispatcher = mSetting.getResponseProcessDispatcher();
            dispatch(() -> dispatcher.onMessage(text, mDelivery));
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            lost(webSocket);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            boolean failedToConnect;
            synchronized (WebSocketManager.this) {
                failedToConnect = webSocket == mWebSocket && !mConnected;
            }
            lost(webSocket);
            if (failedToConnect) {
                final SimpleDispatcher dispatcher = mSetting.getResponseProcessDispatcher();
                dispatch(() -> dispatcher.onConnectFailed(t, mDelivery));
            }
        }
    }
}
