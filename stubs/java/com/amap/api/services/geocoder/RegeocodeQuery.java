// Stand-in for the AMap search SDK (com.amap.api.services, not served): a reverse-geocoding
// request: a point and how far from it (metres) a place may be. The coordinate type is taken as
// given; this stand-in converts nothing.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint mPoint;
    final float mRadius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        mPoint = point;
        mRadius = radius;
    }
}
