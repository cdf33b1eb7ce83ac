/*
 * A mutable holder for one place search result. Every field has a setter, so it can be filled
 * field by field from a search response. Fields never set keep Java defaults: null strings, a
 * distance of 0 and coordinates of 0.0.
 */
package com.valdario.common.bean.police;

/**
 * A place found by a search: its name and address parts, its distance from the searcher (m)
 * and its position.
 */
public class AddressBean {
    private String provinceName;
    private String cityName;
    private String adName;
    private String snippet;
    private String name;
    /**
     * An int in metres, so any fractional distance has to be rounded or truncated before
     * setDistance.
     */
    private int distance;
    /**
     * Latitude and longitude as doubles. Both stay 0.0 until set, so an unfilled result looks like
     * the point 0,0.
     */
    private double lat;
    private double lon;

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * The district.
     */
    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    /**
     * The street address.
     */
    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
