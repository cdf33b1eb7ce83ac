// Stand-in for XUI's DensityUtils (com.xuexiang.xui, not served): dp to pixel conversion.
// Only the members the callers use.
package com.xuexiang.xui.utils;

import android.content.Context;

public final class DensityUtils {

    private DensityUtils() {
    }

    /** dp to px with the context's display density, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
