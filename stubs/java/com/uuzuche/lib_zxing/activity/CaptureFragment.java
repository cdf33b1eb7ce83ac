// Stand-in for CaptureFragment of lib_zxing (com.uuzuche.lib_zxing, not served): a device
// stand-in for the camera QR scanner. What the camera sees is the image file named by the system
// property "stub.qr.image". While the fragment is resumed, its CaptureActivityHandler decodes
// that file with zxing core about twice a second until it finds a code; it then hands the
// picture and the text to the AnalyzeCallback and stops until restartPreviewAndDecode is called
// on the handler, as after a real scan. The fragment shows the layout given by
// CodeUtils.setFragmentArgs. Only the members the callers use.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.uuzuche.lib_zxing.decoding.CaptureActivityHandler;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback mAnalyzeCallback;
    private CaptureActivityHandler mHandler;
    private boolean mFlashOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new CaptureActivityHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? -1 : args.getInt(CodeUtils.LAYOUT_ID, -1);
        return layoutId != -1 ? inflater.inflate(layoutId, container, false) : new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.restartPreviewAndDecode();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.quitSynchronously();
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        mAnalyzeCallback = analyzeCallback;
    }

    public CodeUtils.AnalyzeCallback getAnalyzeCallback() {
        return mAnalyzeCallback;
    }

    /** The handler that runs the decoding (a CaptureActivityHandler). */
    public Handler getHandler() {
        return mHandler;
    }

    /** Turns the torch on; the stand-in camera has no lamp, so only the state is kept. */
    public void openFlash() {
        mFlashOpen = true;
    }

    public void closeFlash() {
        mFlashOpen = false;
    }
}
