/*
 * Computes great-circle distances on a sphere with the WGS-84 equatorial radius in metres.
 */
package com.valdario.common.utils;

/**
 * Geographic helpers.
 */
public class TransformUtil {

    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Great-circle distance in metres between two points given in degrees (haversine).
     */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lon1) - Math.toRadians(lon2);
        // Haversine with angles in radians. One degree of longitude along the equator gives s ≈
        // 0.017453 rad, about 111,319 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }
}
