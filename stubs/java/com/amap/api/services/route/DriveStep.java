// Stand-in for the AMap search SDK (com.amap.api.services, not served): one step of a driving
// route. Only the members the callers use.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {

    private final List<LatLonPoint> mPolyline;

    DriveStep(List<LatLonPoint> polyline) {
        mPolyline = polyline;
    }

    /** The step's points, in driving order. */
    public List<LatLonPoint> getPolyline() {
        return mPolyline;
    }
}
