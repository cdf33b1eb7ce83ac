// Stand-in for the AMap map SDK (com.amap.api.maps, not served): the camera changes the callers
// ask for. Zoom levels follow the web-mercator tiling (a 256 px world at level 0, doubling at
// each level), which is how newLatLngBounds finds the level that fits the box in the view.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private static final double TILE_SIZE = 256;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(current.target, zoom));
    }

    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(current.target, current.zoom + amount));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(target, current.zoom));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(target, zoom));
    }

    /**
     * Centres the box and takes the highest level at which it fits in the view less the padding
     * on each side; while the view has no size yet the level stays as it was.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height) -> {
            LatLng target = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            double usableWidth = width - 2.0 * padding;
            double usableHeight = height - 2.0 * padding;
            if (usableWidth <= 0 || usableHeight <= 0) {
                return new CameraPosition(target, current.zoom);
            }
            double lonFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
            double latFraction = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
            double zoom = Double.MAX_VALUE;
            if (lonFraction > 0) {
                zoom = Math.min(zoom, log2(usableWidth / TILE_SIZE / lonFraction));
            }
            if (latFraction > 0) {
                zoom = Math.min(zoom, log2(usableHeight / TILE_SIZE / latFraction));
            }
            return new CameraPosition(target, (float) zoom);
        });
    }

    private static double mercatorY(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
