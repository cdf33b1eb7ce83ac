/*
 * Holds one nearby place's names, address parts, distance, coordinates and picked flag, with
 * getters and setters for every field except the flag, which has only a setter. Being Serializable
 * lets instances travel as a Bundle or Intent extra, and the natural order compares distance
 * alone.
 */
package com.valdario.home.bean;

import java.io.Serializable;

/**
 * A place found near a point: its name, address parts, distance from the point (m) and position,
 * and whether it is the picked one. Sorts nearest first.
 */
public class NearAddressBean implements Serializable, Comparable<NearAddressBean> {
    private String provinceName;
    private String cityName;
    private String adName;//区县
    private String snippet;//街道地址
    private String name;
    /**
     * Whole metres; the only field compareTo reads.
     */
    private int distance;
    private double lat;
    private double lon;
    /**
     * Written through setCheck; this class never reads it.
     */
    private boolean check;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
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

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int compareTo(NearAddressBean other) {
        // Integer.compare avoids the overflow a subtraction could hit. Places at equal distance
        // compare as 0, so a stable sort such as Collections.sort keeps their original order.
        return Integer.compare(distance, other.distance);
    }
}
