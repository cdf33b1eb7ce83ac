// Stand-in for the AMap map SDK (com.amap.api.maps, not served): one change of the camera, made by
// CameraUpdateFactory and applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    /** Gives the camera after the change, from the camera before it and the view's size in px. */
    interface Change {
        CameraPosition apply(CameraPosition current, int viewWidth, int viewHeight);
    }

    final Change mChange;

    CameraUpdate(Change change) {
        mChange = change;
    }
}
