// Stand-in for the AMap search SDK (com.amap.api.services, not served): reverse geocoding over the
// place list of StubPlaces. A point gets the address of the nearest place within the query's
// radius, or an empty address when there is none. The answer reaches the listener on the main
// looper, with code 1000 (success). Only the members the callers use.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StubPlaces;

public class GeocodeSearch {

    private static final int SUCCESS = 1000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    /** Looks the point up now; the listener set when the answer is delivered gets it. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        StubPlaces.Place nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (StubPlaces.Place place : StubPlaces.all()) {
            float distance = place.distanceFrom(query.mPoint);
            if (distance <= query.mRadius && distance < nearestDistance) {
                nearest = place;
                nearestDistance = distance;
            }
        }
        String address = "";
        if (nearest != null) {
            address = nearest.province + (nearest.city.equals(nearest.province) ? "" : nearest.city)
                    + nearest.district + nearest.address + nearest.name;
        }
        final RegeocodeResult result = new RegeocodeResult(new RegeocodeAddress(address));
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onRegeocodeSearched(result, SUCCESS);
            }
        });
    }
}
