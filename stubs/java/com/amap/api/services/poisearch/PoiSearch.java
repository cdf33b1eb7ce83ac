// Stand-in for the AMap search SDK (com.amap.api.services, not served): POI search over the place
// list of StubPlaces. A place matches when the keyword (empty: any) is in its name, address or
// district, the city (empty: any) is its city or the start of it, and, with a bound, it lies
// within the bound's radius of its centre; with a bound the hits come nearest first and carry
// their distance. Pages count from 0. The result reaches the listener on the main looper, with
// code 1000 (success). Only the members the callers use.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPlaces;

import java.util.ArrayList;
import java.util.Comparator;

public class PoiSearch {

    private static final int SUCCESS = 1000;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to look for: keyword, type (not used by this stand-in) and city, and which page. */
    public static class Query {
        private final String mKeyword;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum;

        public Query(String keyword, String type, String city) {
            mKeyword = keyword == null ? "" : keyword;
            mCity = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            mPageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }
    }

    /** A circle around a centre, radius in metres. */
    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            mCenter = center;
            mRadius = radiusInMeters;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) throws AMapException {
        mQuery = query;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    /** Searches now; the listener set when the answer is delivered gets it. */
    public void searchPOIAsyn() {
        final PoiResult result = search();
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onPoiSearched(result, SUCCESS);
            }
        });
    }

    private PoiResult search() {
        ArrayList<PoiItem> hits = new ArrayList<>();
        for (StubPlaces.Place place : StubPlaces.all()) {
            if (!mQuery.mCity.isEmpty() && !place.city.startsWith(mQuery.mCity)) {
                continue;
            }
            if (!mQuery.mKeyword.isEmpty() && !place.name.contains(mQuery.mKeyword)
                    && !place.address.contains(mQuery.mKeyword) && !place.district.contains(mQuery.mKeyword)) {
                continue;
            }
            int distance = -1;
            if (mBound != null) {
                float metres = place.distanceFrom(mBound.mCenter);
                if (metres > mBound.mRadius) {
                    continue;
                }
                distance = Math.round(metres);
            }
            hits.add(new PoiItem(place.name, place.address, place.province, place.city, place.district,
                    new LatLonPoint(place.latitude, place.longitude), distance));
        }
        if (mBound != null) {
            hits.sort(Comparator.comparingInt(PoiItem::getDistance));
        }
        int from = Math.min(hits.size(), Math.max(0, mQuery.mPageNum) * mQuery.mPageSize);
        int to = Math.min(hits.size(), from + mQuery.mPageSize);
        return new PoiResult(mQuery, new ArrayList<>(hits.subList(from, to)));
    }
}
