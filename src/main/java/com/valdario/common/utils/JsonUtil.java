package com.valdario.common.utils;

import com.google.gson.Gson;

/**
 * JSON conversion with Gson.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }
}
