package com.valdario.common.utils;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * JSON conversion with Gson.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    /**
     * The bean of class clazz that json describes. The reflective exceptions stay declared for
     * the callers that catch them; Gson itself reports bad input as JsonSyntaxException.
     */
    public static <T> T jsonToBean(String json, Class<T> clazz) throws InstantiationException, IllegalAccessException {
        return GSON.fromJson(json, clazz);
    }

    /**
     * The JSON object in text, or null when text is not one.
     */
    public static JSONObject stringToJson(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the JSON object of the asset file fileName (UTF-8).
     */
    public static JSONObject getJsonDataFromAssets(Context context, String fileName) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }
}
