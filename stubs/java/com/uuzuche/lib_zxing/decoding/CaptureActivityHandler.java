// Stand-in for CaptureActivityHandler of lib_zxing (com.uuzuche.lib_zxing, not served): the
// decode loop of the stand-in scanner (see CaptureFragment). Each frame it reads the image file
// named by the system property "stub.qr.image" and decodes it with zxing core; a found code goes
// to the fragment's AnalyzeCallback and stops the loop until restartPreviewAndDecode. Only the
// members the callers use.
package com.uuzuche.lib_zxing.decoding;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public final class CaptureActivityHandler extends Handler {

    /** The setting that names the image file the camera sees. */
    public static final String IMAGE_PROPERTY = "stub.qr.image";
    /** Time between two frames, ms. */
    private static final long FRAME_INTERVAL = 500;

    private final CaptureFragment mFragment;
    private final Runnable mDecodeFrame = new Runnable() {
        @Override
        public void run() {
            decodeFrame();
        }
    };

    public CaptureActivityHandler(CaptureFragment fragment) {
        super(Looper.getMainLooper());
        mFragment = fragment;
    }

    /** Starts (again) looking for a code, from the next frame on. */
    public void restartPreviewAndDecode() {
        removeCallbacks(mDecodeFrame);
        post(mDecodeFrame);
    }

    /** Stops looking. */
    public void quitSynchronously() {
        removeCallbacks(mDecodeFrame);
    }

    private void decodeFrame() {
        String name = System.getProperty(IMAGE_PROPERTY, "");
        Bitmap frame = name.isEmpty() || !new File(name).isFile() ? null : BitmapFactory.decodeFile(name);
        String text = frame == null ? null : decode(frame);
        CodeUtils.AnalyzeCallback callback = mFragment.getAnalyzeCallback();
        if (text != null && callback != null) {
            callback.onAnalyzeSuccess(frame, text);
        } else {
            postDelayed(mDecodeFrame, FRAME_INTERVAL);
        }
    }

    private static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
