/*
 * A place near a point, with its address split into province, city, district and street, plus a
 * name, a whole-metre distance, coordinates and a check flag. Each of these is set one by one
 * through setters. compareTo looks at distance alone, so places at equal distance compare as 0 and
 * keep their relative order under a stable sort such as Collections.sort.
 */
package com.valdario.common.bean;

/**
 * A place found near a point: its name and address parts, its distance from the point (m),
 * its position and whether it is the picked one. Sorts nearest first.
 */
public class NearAddressBean implements Comparable<NearAddressBean> {
    private String provinceName;
    private String cityName;
    private String adName;
    private String snippet;
    private String name;
    private int distance;
    private double lat;
    private double lon;
    /**
     * The picked flag plays no part in ordering.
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

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int compareTo(NearAddressBean other) {
        // Integer.compare returns a sign without subtracting, so large distances cannot overflow.
        // For example, distances 120 and 80 give a positive result, so the 80 m place sorts first.
        return Integer.compare(distance, other.distance);
    }
}
