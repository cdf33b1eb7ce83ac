/*
 * Shows toasts from the application context and posts to the main thread when called from another
 * thread. showError uses the long duration; the other methods use the short one.
 */
package com.valdario.common.utils;

import android.os.Looper;
import android.widget.Toast;

import com.valdario.common.base.YJApp;

/**
 * Short toasts on the application context; callable from any thread.
 */
public class ToastUtils {

    public static void showSuccess(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showError(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showInfo(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * A plain short toast.
     */
    public static void toastText(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    private static void show(String msg, int duration) {
        // Toast needs a Looper on the calling thread, so calls from other threads go through the
        // app's main Handler instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(YJApp.getContext(), msg, duration).show();
        } else {
            YJApp.getMainHandler().post(() -> Toast.makeText(YJApp.getContext(), msg, duration).show());
        }
    }
}
