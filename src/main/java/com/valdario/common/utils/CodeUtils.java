package com.valdario.common.utils;

/**
 * Reads the status code of a server reply (EntityObject.getStatus()).
 */
public class CodeUtils {

    /**
     * The server's success status; other values (201, 500, 12001...) are handled by callers.
     */
    private static final int SUCCESS = 200;

    public static boolean isSuccess(int status) {
        return status == SUCCESS;
    }
}
