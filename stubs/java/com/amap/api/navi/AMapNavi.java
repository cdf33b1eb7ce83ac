// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): a navigation engine
// without GPS, voice or road network. It records each route request (start, end and pass-by
// points, strategy) and the guidance it starts, for a test to read through the static getLast...
// and isNaviRunning members (they outlive destroy()), and calls its listeners on the main looper
// as the SDK does: onInitNaviSuccess once a listener is added; for a route request with a start
// and an end onCalculateRouteSuccess (the route's id, then the result), else
// onCalculateRouteFailure; onStartNavi when guidance starts on a calculated route.
// Only the members the callers use.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMapNavi {

    /** Error code of a route request that lacks a start or an end. */
    private static final int ERROR_NO_POINTS = 2;

    private static AMapNavi sInstance;
    private static List<NaviLatLng> sLastStarts = Collections.emptyList();
    private static List<NaviLatLng> sLastEnds = Collections.emptyList();
    private static List<NaviLatLng> sLastWayPoints = Collections.emptyList();
    private static int sLastStrategy = -1;
    private static int sLastNaviType = -1;
    private static boolean sNaviRunning;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> mListeners = new ArrayList<>();
    private final List<ParallelRoadListener> mParallelRoadListeners = new ArrayList<>();
    private int mNextRouteId = 1;
    private int mRouteId = -1;
    private boolean mUseInnerVoice;
    private AMapCarInfo mCarInfo;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AMapNavi();
        }
        return sInstance;
    }

    /** Drops the instance and its pending callbacks; guidance stops. */
    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.mHandler.removeCallbacksAndMessages(null);
            sInstance.mListeners.clear();
            sInstance.mParallelRoadListeners.clear();
            sInstance = null;
        }
        sNaviRunning = false;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        mListeners.add(listener);
        mHandler.post(() -> {
            if (mListeners.contains(listener)) {
                listener.onInitNaviSuccess();
            }
        });
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        mListeners.remove(listener);
    }

    public void addParallelRoadListener(ParallelRoadListener listener) {
        mParallelRoadListeners.add(listener);
    }

    public void removeParallelRoadListener(ParallelRoadListener listener) {
        mParallelRoadListeners.remove(listener);
    }

    /** The first flag asks for voice from the engine itself. */
    public void setUseInnerVoice(boolean useInnerVoice, boolean callBackText) {
        mUseInnerVoice = useInnerVoice;
    }

    public void setCarInfo(AMapCarInfo carInfo) {
        mCarInfo = carInfo;
    }

    /** This stand-in's strategy code: the five route preferences as bits, the first as bit 0. */
    public int strategyConvert(boolean first, boolean second, boolean third, boolean fourth, boolean fifth) {
        return (first ? 1 : 0) | (second ? 2 : 0) | (third ? 4 : 0) | (fourth ? 8 : 0) | (fifth ? 16 : 0);
    }

    /** Records the request; true when it has a start and an end, and a route is on its way. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        sLastStarts = from == null ? Collections.emptyList() : new ArrayList<>(from);
        sLastEnds = to == null ? Collections.emptyList() : new ArrayList<>(to);
        sLastWayPoints = wayPoints == null ? Collections.emptyList() : new ArrayList<>(wayPoints);
        sLastStrategy = strategy;
        final boolean possible = !sLastStarts.isEmpty() && !sLastEnds.isEmpty();
        final int routeId = possible ? mNextRouteId++ : -1;
        mRouteId = routeId;
        mHandler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
                if (possible) {
                    listener.onCalculateRouteSuccess(new int[]{routeId});
                    listener.onCalculateRouteSuccess(new AMapCalcRouteResult());
                } else {
                    listener.onCalculateRouteFailure(ERROR_NO_POINTS);
                    listener.onCalculateRouteFailure(new AMapCalcRouteResult());
                }
            }
        });
        return possible;
    }

    /** True when the id is that of the calculated route. */
    public boolean selectRouteId(int id) {
        return mRouteId > 0 && id == mRouteId;
    }

    /** Starts guidance of the given type on the calculated route; false when there is none. */
    public boolean startNavi(int naviType) {
        if (mRouteId < 0) {
            return false;
        }
        sLastNaviType = naviType;
        sNaviRunning = true;
        mHandler.post(() -> {
            for (AMapNaviListener listener : new ArrayList<>(mListeners)) {
                listener.onStartNavi(naviType);
            }
        });
        return true;
    }

    public void pauseNavi() {
        sNaviRunning = false;
    }

    public void stopNavi() {
        sNaviRunning = false;
    }

    /** There is no voice here, so there is nothing to silence. */
    public void stopSpeak() {
    }

    /** There is no GPS here, so there is nothing to stop. */
    public void stopGPS() {
    }

    /** For a test: the start points of the last route request. */
    public static List<NaviLatLng> getLastRouteStarts() {
        return sLastStarts;
    }

    /** For a test: the end points of the last route request. */
    public static List<NaviLatLng> getLastRouteEnds() {
        return sLastEnds;
    }

    /** For a test: the pass-by points of the last route request. */
    public static List<NaviLatLng> getLastRouteWayPoints() {
        return sLastWayPoints;
    }

    /** For a test: the strategy of the last route request, or -1. */
    public static int getLastRouteStrategy() {
        return sLastStrategy;
    }

    /** For a test: the type of the last guidance started, or -1. */
    public static int getLastNaviType() {
        return sLastNaviType;
    }

    /** For a test: whether guidance runs (started, and not paused, stopped or destroyed). */
    public static boolean isNaviRunning() {
        return sNaviRunning;
    }
}
