// Stand-in for the AMap map SDK (com.amap.api.maps, not served): a line on the map, kept in its
// map's list until removed. Only the members the callers use, and its points for a test to read.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    private final AMap mMap;
    private final List<LatLng> mPoints;
    private final int mColor;
    private final float mWidth;

    public Polyline(AMap map, PolylineOptions options) {
        mMap = map;
        mPoints = new ArrayList<>(options.getPoints());
        mColor = options.getColor();
        mWidth = options.getWidth();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(mPoints);
    }

    public int getColor() {
        return mColor;
    }

    public float getWidth() {
        return mWidth;
    }

    public void remove() {
        mMap.removeOverlay(this);
    }
}
