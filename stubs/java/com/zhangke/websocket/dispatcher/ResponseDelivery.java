// Stand-in for com.zhangke.websocket (not served): where a dispatcher hands on what it has
// processed.
package com.zhangke.websocket.dispatcher;

import com.zhangke.websocket.response.ErrorResponse;

public interface ResponseDelivery {

    void onConnected();

    void onConnectFailed(Throwable cause);

    void onMessage(String message);

    void onSendDataError(ErrorResponse errorResponse);
}
