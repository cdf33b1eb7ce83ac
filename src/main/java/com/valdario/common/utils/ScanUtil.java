package com.valdario.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * The barcode scan head of the handheld. Its scan service takes the side keys for itself;
 * disableScanKey hands one key to the app (the RFID screens read it), enableScanKey gives it back.
 * The service is told by broadcast, on devices without it the broadcast goes nowhere.
 */
public class ScanUtil {

    /** Asks the scan service to stop or start scanning on a key (extras: keyCode, enable). */
    public static final String ACTION_SCAN_KEY = "android.rfid.SCAN_KEY_SETTING";
    public static final String EXTRA_KEY_CODE = "keyCode";
    public static final String EXTRA_ENABLE = "enable";

    private static ScanUtil instance;

    private final Context mContext;

    private ScanUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ScanUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScanUtil(context);
        }
        return instance;
    }

    /**
     * keyCode is the key's code as a string, e.g. "134".
     */
    public void disableScanKey(String keyCode) {
        send(keyCode, false);
    }

    public void enableScanKey(String keyCode) {
        send(keyCode, true);
    }

    private void send(String keyCode, boolean enable) {
        Intent intent = new Intent(ACTION_SCAN_KEY);
        intent.putExtra(EXTRA_KEY_CODE, keyCode);
        intent.putExtra(EXTRA_ENABLE, enable);
        mContext.sendBroadcast(intent);
    }
}
