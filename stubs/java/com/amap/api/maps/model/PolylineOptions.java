// Stand-in for the AMap map SDK (com.amap.api.maps, not served): how a line is to be added. Only
// the setters the callers use, and the getters the map reads them back with.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    /**
     * This stub has only the round cap, while the SDK's enum also offers other cap kinds.
     */
    public enum LineCapType {
        LineCapRound
    }

    /**
     * This stub has only the round join, while the SDK's enum also offers other join kinds.
     */
    public enum LineJoinType {
        LineJoinRound
    }

    private final List<LatLng> mPoints = new ArrayList<>();
    private int mColor;
    private float mWidth;
    private boolean mUseGradient;
    private boolean mUseTexture;
    private boolean mGeodesic;
    private LineCapType mLineCapType;
    private LineJoinType mLineJoinType;
    private BitmapDescriptor mCustomTexture;

    /** Replaces the points. */
    public void setPoints(List<LatLng> points) {
        mPoints.clear();
        mPoints.addAll(points);
    }

    /** Appends the points. */
    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            mPoints.add(point);
        }
        return this;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions useGradient(boolean useGradient) {
        mUseGradient = useGradient;
        return this;
    }

    public PolylineOptions setUseTexture(boolean useTexture) {
        mUseTexture = useTexture;
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        mGeodesic = geodesic;
        return this;
    }

    public PolylineOptions lineCapType(LineCapType type) {
        mLineCapType = type;
        return this;
    }

    public PolylineOptions lineJoinType(LineJoinType type) {
        mLineJoinType = type;
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        mCustomTexture = texture;
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public int getColor() {
        return mColor;
    }

    public float getWidth() {
        return mWidth;
    }
}
