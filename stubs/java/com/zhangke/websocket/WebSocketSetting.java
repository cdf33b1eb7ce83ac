// Stand-in for com.zhangke.websocket (not served): how a WebSocketManager connects. Only the
// members the compiled callers use.
package com.zhangke.websocket;

public class WebSocketSetting {

    private String mConnectUrl;
    private int mConnectTimeout = 10 * 1000;
    private int mConnectionLostTimeout = 60;
    private int mReconnectFrequency = 10;
    private SimpleDispatcher mDispatcher = new SimpleDispatcher();
    private boolean mProcessDataOnBackground;
    private boolean mReconnectWithNetworkChanged;

    String getConnectUrl() {
        return mConnectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        mConnectUrl = connectUrl;
    }

    int getConnectTimeout() {
        return mConnectTimeout;
    }

    /** Connect timeout in milliseconds. */
    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    int getConnectionLostTimeout() {
        return mConnectionLostTimeout;
    }

    /** Heartbeat (ping) interval in seconds; a missed pong drops the connection. */
    public void setConnectionLostTimeout(int connectionLostTimeout) {
        mConnectionLostTimeout = connectionLostTimeout;
    }

    int getReconnectFrequency() {
        return mReconnectFrequency;
    }

    /** How many reconnect attempts follow a lost or failed connection. */
    public void setReconnectFrequency(int reconnectFrequency) {
        mReconnectFrequency = reconnectFrequency;
    }

    SimpleDispatcher getResponseProcessDispatcher() {
        return mDispatcher;
    }

    public void setResponseProcessDispatcher(SimpleDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    boolean isProcessDataOnBackground() {
        return mProcessDataOnBackground;
    }

    /** True: events reach the dispatcher on the socket's thread; false: on the main thread. */
    public void setProcessDataOnBackground(boolean processDataOnBackground) {
        mProcessDataOnBackground = processDataOnBackground;
    }

    boolean isReconnectWithNetworkChanged() {
        return mReconnectWithNetworkChanged;
    }

    public void setReconnectWithNetworkChanged(boolean reconnectWithNetworkChanged) {
        mReconnectWithNetworkChanged = reconnectWithNetworkChanged;
    }
}
