// Stand-in for com.zhangke.websocket (not served): an error met while sending, with a code and a
// description for the listeners. Only the members the compiled callers use.
package com.zhangke.websocket.response;

public class ErrorResponse {

    private final int mErrorCode;
    private String mDescription;

    public ErrorResponse(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
