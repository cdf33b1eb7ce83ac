// Stand-in for the AMap map SDK (com.amap.api.maps, not served): where the map looks (its centre)
// and how far it is zoomed. Only the members the callers use.
package com.amap.api.maps.model;

public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
