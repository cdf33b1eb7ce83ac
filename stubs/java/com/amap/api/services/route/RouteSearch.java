// Stand-in for the AMap search SDK (com.amap.api.services, not served): driving routes without a
// road network. A route is the straight segments from the start through the pass-by points to the
// end, one step each; its length is the sum of their great-circle distances, its duration that
// length at a fixed 36 km/h (10 m/s), and it has no traffic lights. The answer reaches the
// listener on the main looper, with code 1000 (success). Only the members the callers use.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    private static final int SUCCESS = 1000;
    /** Metres per second. */
    private static final double DRIVING_SPEED = 10;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint mFrom;
        private final LatLonPoint mTo;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            mFrom = from;
            mTo = to;
        }
    }

    /** From and to, a driving mode (not used here), pass-by points (may be null), areas and a road to avoid (not used here). */
    public static class DriveRouteQuery {
        private final FromAndTo mFromAndTo;
        private final List<LatLonPoint> mPassedBy;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            mFromAndTo = fromAndTo;
            mPassedBy = passedByPoints == null ? Collections.emptyList() : passedByPoints;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener mListener;

    public RouteSearch(Context context) throws AMapException {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        mListener = listener;
    }

    /** Works the route out now; the listener set when the answer is delivered gets it. */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.mFromAndTo.mFrom);
        points.addAll(query.mPassedBy);
        points.add(query.mFromAndTo.mTo);
        List<DriveStep> steps = new ArrayList<>();
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1);
            LatLonPoint b = points.get(i);
            distance += AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                    new LatLng(b.getLatitude(), b.getLongitude()));
            steps.add(new DriveStep(Arrays.asList(a, b)));
        }
        DrivePath path = new DrivePath((float) distance, Math.round(distance / DRIVING_SPEED), 0, steps);
        final DriveRouteResult result = new DriveRouteResult(Collections.singletonList(path));
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onDriveRouteSearched(result, SUCCESS);
            }
        });
    }
}
