// Stand-in for CodeUtils of lib_zxing (com.uuzuche.lib_zxing, not served): sets up a
// CaptureFragment and names the callback that hears what it decodes. Only the members the
// callers use.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

public final class CodeUtils {

    static final String LAYOUT_ID = "layout_id";
    static final String ADJUST_CENTER = "adjust_center";

    private CodeUtils() {
    }

    /** Told what a CaptureFragment decodes: the frame and its text. */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    /** Gives the fragment the layout it shows as its camera screen. */
    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        setFragmentAdjustCenterArgs(captureFragment, layoutId, false);
    }

    /**
     * Gives the fragment the layout it shows as its camera screen, and whether the scan frame is
     * centred on the preview (the stand-in decodes the whole picture either way).
     */
    public static void setFragmentAdjustCenterArgs(CaptureFragment captureFragment, int layoutId, boolean adjustCenter) {
        if (captureFragment == null || layoutId == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        bundle.putBoolean(ADJUST_CENTER, adjustCenter);
        captureFragment.setArguments(bundle);
    }
}
