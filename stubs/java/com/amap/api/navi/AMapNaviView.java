// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): the navigation view.
// Nothing is drawn; like the map view (com.amap.api.maps.MapView) it holds an AMap, and it keeps
// its listener, options and show mode. Only the members the callers use.
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.AMap;

public class AMapNaviView extends FrameLayout {

    private AMap mMap;
    private AMapNaviViewListener mListener;
    private AMapNaviViewOptions mOptions = new AMapNaviViewOptions();
    private int mShowMode;

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMapNaviView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        if (mMap == null) {
            mMap = new AMap(getContext(), this);
        }
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    public void onResume() {
        // nothing is drawn, so there is no drawing to resume
    }

    public void onPause() {
        // nothing is drawn, so there is no drawing to pause
    }

    /** Stops the my-location layer's fixes. */
    public void onDestroy() {
        if (mMap != null) {
            mMap.setMyLocationEnabled(false);
        }
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        mListener = listener;
    }

    public AMapNaviViewOptions getViewOptions() {
        return mOptions;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        mOptions = options;
    }

    public void setShowMode(int mode) {
        mShowMode = mode;
    }
}
