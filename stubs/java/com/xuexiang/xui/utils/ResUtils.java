// Stand-in for XUI's ResUtils (com.xuexiang.xui, not served): the application's resources, from
// the context that XUI.init was given. Only the members the callers use.
package com.xuexiang.xui.utils;

import android.content.res.Resources;

import com.xuexiang.xui.XUI;

public final class ResUtils {

    private ResUtils() {
    }

    public static Resources getResources() {
        return XUI.getContext().getResources();
    }
}
