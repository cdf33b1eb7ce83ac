/*
 * Plain mutable holder for one search result, filled through its setters. No setter checks its
 * input.
 */
package com.valdario.vehicle.bean;

/**
 * A place found by a keyword search: its name, address parts, position and its distance (m) from
 * the user's last location fix.
 */
public class AddressBean {
    private String provinceName;
    private String cityName;
    private String adName;//区
    private String snippet;//详细地址
    private String name;
    /**
     * An int, so any fraction of a metre is lost; it stays 0 until setDistance is called.
     */
    private int distance;
    /**
     * lat and lon are separate doubles, each 0.0 until its setter is called.
     */
    private double lat;
    private double lon;

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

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
