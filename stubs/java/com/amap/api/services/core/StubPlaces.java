// Part of the stand-in for the AMap search SDK (com.amap.api.services, not served; this class is
// not in the SDK): the places that POI search and reverse geocoding answer from. They are read
// once from "stub-places.json" on the class path (stubs/data, on the test class path); without
// that file there are no places. The file: {"places": [{"name", "province", "city", "district",
// "address", "latitude", "longitude"}, ...]}, coordinates in degrees (GCJ-02, as the map uses).
package com.amap.api.services.core;

import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StubPlaces {

    private static final String TAG = "StubPlaces";
    private static final String FILE = "stub-places.json";

    private static List<Place> sPlaces;

    private StubPlaces() {
    }

    /** One named place. */
    public static final class Place {
        public final String name;
        public final String province;
        public final String city;
        public final String district;
        public final String address;
        public final double latitude;
        public final double longitude;

        Place(JSONObject json) {
            name = json.optString("name");
            province = json.optString("province");
            city = json.optString("city");
            district = json.optString("district");
            address = json.optString("address");
            latitude = json.optDouble("latitude");
            longitude = json.optDouble("longitude");
        }

        /** Great-circle distance from the given point to this place, in metres. */
        public float distanceFrom(LatLonPoint point) {
            return AMapUtils.calculateLineDistance(new LatLng(point.getLatitude(), point.getLongitude()),
                    new LatLng(latitude, longitude));
        }
    }

    /** All places, in the file's order. */
    public static synchronized List<Place> all() {
        if (sPlaces == null) {
            sPlaces = read();
        }
        return sPlaces;
    }

    private static List<Place> read() {
        List<Place> places = new ArrayList<>();
        try (InputStream in = StubPlaces.class.getClassLoader().getResourceAsStream(FILE)) {
            if (in == null) {
                Log.w(TAG, FILE + " is not on the class path: no places");
                return places;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONArray array = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8))
                    .getJSONArray("places");
            for (int i = 0; i < array.length(); i++) {
                places.add(new Place(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot read " + FILE + ": " + e);
        }
        return Collections.unmodifiableList(places);
    }
}
