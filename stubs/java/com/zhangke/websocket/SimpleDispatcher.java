// Stand-in for com.zhangke.websocket (not served): processes each socket event before it goes on.
// A subclass overrides what it handles; by default an event is handed on to the delivery.
package com.zhangke.websocket;

import com.zhangke.websocket.dispatcher.ResponseDelivery;
import com.zhangke.websocket.response.ErrorResponse;

public class SimpleDispatcher {

    public void onConnected(ResponseDelivery delivery) {
        delivery.onConnected();
    }

    public void onConnectFailed(Throwable error, ResponseDelivery delivery) {
        delivery.onConnectFailed(error);
    }

    public void onMessage(String message, ResponseDelivery delivery) {
        delivery.onMessage(message);
    }

    public void onSendDataError(ErrorResponse errorResponse, ResponseDelivery delivery) {
        delivery.onSendDataError(errorResponse);
    }
}
