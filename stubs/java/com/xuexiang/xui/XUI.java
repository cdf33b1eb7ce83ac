// Stand-in for XUI (com.xuexiang.xui, not served): init keeps the application context for the
// widgets. Only the members the compiled callers use.
package com.xuexiang.xui;

import android.app.Application;

public final class XUI {

    private static Application sContext;

    private XUI() {
    }

    public static void init(Application context) {
        sContext = context;
    }

    /** The application context given to init. */
    public static Application getContext() {
        return sContext;
    }
}
