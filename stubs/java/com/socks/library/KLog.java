// Stand-in for KLog (com.socks.library, not served): logs through android.util.Log under the
// calling class's simple name. Only the members the compiled callers use.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private static boolean sShowLog = true;

    private KLog() {
    }

    /** Turns logging on or off. */
    public static void init(boolean showLog) {
        sShowLog = showLog;
    }

    /** Logs the calling method's position. */
    public static void e() {
        if (sShowLog) {
            StackTraceElement caller = caller();
            Log.e(tag(caller), caller.getMethodName() + "(" + caller.getFileName() + ":" + caller.getLineNumber() + ")");
        }
    }

    public static void e(Object msg) {
        if (sShowLog) {
            Log.e(tag(caller()), String.valueOf(msg));
        }
    }

    private static StackTraceElement caller() {
        // [0] getStackTrace, [1] caller(), [2] e(...), [3] the code that logged
        return Thread.currentThread().getStackTrace()[3];
    }

    private static String tag(StackTraceElement caller) {
        String name = caller.getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
