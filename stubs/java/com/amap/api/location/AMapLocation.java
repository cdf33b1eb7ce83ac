// Stand-in for the AMap location SDK (com.amap.api.location, not served): one position fix.
// Only the members the compiled callers use.
package com.amap.api.location;

public class AMapLocation {

    private final double mLatitude;
    private final double mLongitude;

    public AMapLocation(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
