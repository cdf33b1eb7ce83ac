// Stand-in for PictureSelector 2.x's DoubleUtils (com.luck.picture.lib, not served): a guard
// against a second tap that follows the previous accepted one too quickly.
package com.luck.picture.lib.tools;

public final class DoubleUtils {

    /** Taps closer together than this (ms, wall clock) count as one. */
    private static final long TIME = 500;
    private static long lastClickTime;

    private DoubleUtils() {
    }

    /** True if the last accepted tap was less than TIME ago; otherwise records this tap and returns false. */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
