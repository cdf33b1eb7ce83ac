// Stand-in for the AMap map SDK (com.amap.api.maps, not served): how the my-location layer
// locates and shows the user's place. The map reads the type and interval back: type 1 locates
// once, type 5 locates continuously without moving the camera, other types follow the user.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private int mType;
    private long mInterval = 2000;
    private BitmapDescriptor mIcon;
    private int mStrokeColor;
    private int mRadiusFillColor;

    public MyLocationStyle myLocationType(int type) {
        mType = type;
        return this;
    }

    /** Milliseconds between fixes. */
    public MyLocationStyle interval(long interval) {
        mInterval = interval;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }

    public int getMyLocationType() {
        return mType;
    }

    public long getInterval() {
        return mInterval;
    }
}
