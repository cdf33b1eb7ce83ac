// Stand-in for DisplayUtil of lib_zxing (com.uuzuche.lib_zxing, not served): dp to pixels.
// Only the members the callers use.
package com.uuzuche.lib_zxing;

import android.content.Context;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** dp to px with the context's display density, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
