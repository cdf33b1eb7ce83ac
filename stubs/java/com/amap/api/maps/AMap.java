// Stand-in for the AMap map SDK (com.amap.api.maps, not served): no map is drawn here; this
// holds the types the callers name. Only the members the compiled callers use.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.Marker;

public class AMap {

    /** Gives the view of a marker's info window, or of its contents. */
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
