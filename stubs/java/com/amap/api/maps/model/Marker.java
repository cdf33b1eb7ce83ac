// Stand-in for the AMap map SDK (com.amap.api.maps, not served): a marker on the map, kept in its
// map's list until removed. Only the members the compiled callers use.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {

    private final String mTitle;
    private AMap mMap;
    private LatLng mPosition;
    private BitmapDescriptor mIcon;

    public Marker(String title) {
        mTitle = title;
    }

    /** A marker added to the given map as the options say. */
    public Marker(AMap map, MarkerOptions options) {
        this(options.getTitle());
        mMap = map;
        mPosition = options.getPosition();
        mIcon = options.getIcon();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    /** Keeps the given point itself (callers compare positions by identity). */
    public void setPosition(LatLng position) {
        mPosition = position;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    /** Shows this marker's info window on its map, in place of any other one. */
    public void showInfoWindow() {
        if (mMap != null) {
            mMap.showInfoWindow(this);
        }
    }

    public boolean isInfoWindowShown() {
        return mMap != null && mMap.getInfoWindowMarker() == this;
    }

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
        }
    }

    public String getTitle() {
        return mTitle;
    }
}
