package com.valdario.common.net;

/**
 * The server's response envelope: a status code, a message and the endpoint's payload.
 */
public class EntityObject<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
