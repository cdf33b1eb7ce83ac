// Stand-in for the AMap map SDK (com.amap.api.maps, not served): a marker on the map. Only the
// members the compiled callers use.
package com.amap.api.maps.model;

public class Marker {

    private final String mTitle;

    public Marker(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}
