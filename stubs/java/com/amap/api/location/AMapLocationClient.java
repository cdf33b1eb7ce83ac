// Stand-in for the AMap location SDK (com.amap.api.location, not served): a device stand-in with
// no GPS. Once started it reports a set place to its listener on the main thread, at once and then
// every option interval, until stopped. The place is the system property "stub.location" as
// "latitude,longitude" (e.g. -Dstub.location=30.5928,114.3055), read at each fix; unset or
// unreadable, it is 39.9087,116.3975.
// As in the SDK, a client can only be made after privacy was both shown and agreed to.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private static final String LOCATION_PROPERTY = "stub.location";
    private static final double DEFAULT_LATITUDE = 39.9087;
    private static final double DEFAULT_LONGITUDE = 116.3975;

    private static boolean sPrivacyShown;
    private static boolean sPrivacyAgreed;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            if (mListener != null) {
                mListener.onLocationChanged(currentPlace());
            }
            mHandler.postDelayed(this, mOption.getInterval());
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        if (!sPrivacyShown || !sPrivacyAgreed) {
            throw new Exception("location privacy not shown and agreed");
        }
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        sPrivacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        sPrivacyAgreed = isAgree;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mFix);
        }
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mFix);
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (mListener == listener) {
            mListener = null;
        }
    }

    public void onDestroy() {
        stopLocation();
    }

    private static AMapLocation currentPlace() {
        String place = System.getProperty(LOCATION_PROPERTY);
        if (place != null) {
            String[] parts = place.split(",");
            if (parts.length == 2) {
                try {
                    return new AMapLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
                } catch (NumberFormatException ignored) {
                    // fall back to the default place
                }
            }
        }
        return new AMapLocation(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
    }
}
