// Stand-in for the AMap search SDK (com.amap.api.services, not served): one place a POI search
// found. Only the members the callers use.
package com.amap.api.services.core;

public class PoiItem {

    private final String mTitle;
    private final String mSnippet;
    private final String mProvinceName;
    private final String mCityName;
    private final String mAdName;
    private final LatLonPoint mLatLonPoint;
    private final int mDistance;

    /** distance: metres from the search centre, or -1 for a search without one. */
    public PoiItem(String title, String snippet, String provinceName, String cityName, String adName,
                   LatLonPoint latLonPoint, int distance) {
        mTitle = title;
        mSnippet = snippet;
        mProvinceName = provinceName;
        mCityName = cityName;
        mAdName = adName;
        mLatLonPoint = latLonPoint;
        mDistance = distance;
    }

    /** The place's name. */
    public String getTitle() {
        return mTitle;
    }

    /** The place's street address. */
    public String getSnippet() {
        return mSnippet;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public String getCityName() {
        return mCityName;
    }

    /** The district. */
    public String getAdName() {
        return mAdName;
    }

    public LatLonPoint getLatLonPoint() {
        return mLatLonPoint;
    }

    public int getDistance() {
        return mDistance;
    }
}
