package com.valdario.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value store on SharedPreferences. init must run once (YJApp) before any other call.
 */
public class ShareUtils {

    private static final String FILE_NAME = "yj_share";

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * Returns "" when the key is unset.
     */
    public static String getString(String key) {
        return sp.getString(key, "");
    }

    /**
     * Returns defValue when the key is unset.
     */
    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * Returns 0 when the key is unset.
     */
    public static int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns false when the key is unset.
     */
    public static boolean getIBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static boolean getIBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * Stored as the raw long bits, so the value comes back exactly.
     */
    public static void putDouble(String key, double value) {
        sp.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    /**
     * Returns 0 when the key is unset.
     */
    public static double getDouble(String key) {
        return Double.longBitsToDouble(sp.getLong(key, Double.doubleToRawLongBits(0)));
    }
}
