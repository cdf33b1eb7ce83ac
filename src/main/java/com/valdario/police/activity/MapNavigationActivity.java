/*
 * Runs driving navigation with the AMap navigation SDK, from the start point to the end point
 * passed as LatLonPoint extras named start and end. initView sets up the navigation view, gets the
 * AMapNavi singleton and registers this activity as its listener. After that the SDK drives the
 * flow: onInitNaviSuccess calculates a driving route, onCalculateRouteSuccess starts navigation,
 * and onNaviCancel closes the screen. The activity forwards its lifecycle to the view, and
 * onDestroy stops navigation, speech and GPS, removes the listeners and destroys the singleton.
 * Most listener callbacks are empty.
 */
package com.valdario.police.activity;

import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapCarInfo;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.valdario.common.base.ToolbarBaseActivity;
import com.valdario.common.constant.RoutePath;
import com.valdario.police.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德导航
 */
@Route(path = RoutePath.MapNavigationActivity)
public class MapNavigationActivity extends ToolbarBaseActivity implements AMapNaviListener, ParallelRoadListener, INaviInfoCallback, AMapNaviViewListener {

    AMapNaviView mViewNavi;
    private AMapNavi mAMapNavi;

    /**
     * Holds the one start point added in initView; the SDK's route call takes lists.
     */
    private final List<NaviLatLng> sList = new ArrayList<NaviLatLng>();
    /**
     * Nothing in this activity adds to this list, so routes are calculated without waypoints.
     */
    private List<NaviLatLng> mWayPointList = new ArrayList<NaviLatLng>();
    private final List<NaviLatLng> eList = new ArrayList<NaviLatLng>();
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;

    private AMapNaviViewOptions options;

    private AMap aMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_navi;
    }

    @Override
    protected void initView() {

        setToolBarHide();

        mViewNavi = (AMapNaviView) findViewById(R.id.navi_view);
        aMap = mViewNavi.getMap();
        aMap.setTrafficEnabled(true);

        // Both extras must be present, because their coordinates are read right away.
        mStartPoint = getIntent().getParcelableExtra("start");
        mEndPoint = getIntent().getParcelableExtra("end");
        sList.add(new NaviLatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()));
        eList.add(new NaviLatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()));

        // The view's onCreate receives the saved state from the base class, in the same way as the
        // onResume, onPause and onDestroy forwarding below.
        mViewNavi.onCreate(mSavedInstanceState);
        mViewNavi.setAMapNaviViewListener(this);

        // The options are read, changed, and then applied with setViewOptions.
        options = mViewNavi.getViewOptions();
        options.setAutoDrawRoute(true);
        options.setTrafficLine(true);

        options.setAutoLockCar(true);
        options.setAfterRouteAutoGray(true);
        options.setAutoNaviViewNightMode(true);
        mViewNavi.setViewOptions(options);
        // If the SDK instance cannot be created, the screen closes and no listeners are
        // registered, which leaves mAMapNavi null for onDestroy.
        try {
            mAMapNavi = AMapNavi.getInstance(this);
        } catch (Exception e) {
            Log.e("navigation", "AMapNavi.getInstance failed", e);
            closeActivity();
            return;
        }
        // Registering here is what delivers onInitNaviSuccess and the route callbacks to this
        // activity.
        mAMapNavi.addAMapNaviListener(this);
        mAMapNavi.addParallelRoadListener(this);
        mAMapNavi.setUseInnerVoice(true, true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewNavi.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewNavi.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown runs only when initView found the view.
        if (mViewNavi != null) {
            mViewNavi.onDestroy();

            // mAMapNavi is null when getInstance failed, and then the SDK calls below are skipped.
            if (mAMapNavi != null) {
                mAMapNavi.stopNavi();

                mAMapNavi.pauseNavi();
                mAMapNavi.stopNavi();
                mAMapNavi.stopSpeak();
                mAMapNavi.stopGPS();
                mAMapNavi.removeAMapNaviListener(this);
                mAMapNavi.removeParallelRoadListener(this);

                // onDestroy runs on the UI thread, so runOnUiThread executes destroy() immediately,
                // after the calls above that use the instance.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AMapNavi.destroy();
                    }
                });
            }

            // Clears the map's cache and overlays before the references are dropped.
            aMap.removecache();
            aMap.clear();
            aMap = null;

            mViewNavi = null;
            mAMapNavi = null;


        }
    }

    @Override
    public void onInitNaviSuccess() {

        // The strategy stays 0 if strategyConvert throws, and the route is still calculated with
        // that value.
        int strategy = 0;
        try {
            strategy = mAMapNavi.strategyConvert(true, false, false, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new AMapCarInfo with no fields set is passed to the SDK as-is.
        AMapCarInfo amapCar = new AMapCarInfo();
        mAMapNavi.setCarInfo(amapCar);
        // The route is calculated from the single point in sList to the single point in eList,
        // with the empty waypoint list.
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
    }

    @Override
    public void onExitPage(int i) {
        mViewNavi.onDestroy();
    }

    @Override
    public void onReCalculateRouteForYaw() {
        mAMapNavi.selectRouteId(12);
        mAMapNavi.startNavi(1);
        mViewNavi.setShowMode(1);

    }

    /**
     * This int[] overload starts navigation as soon as a route has been calculated.
     */
    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        mAMapNavi.startNavi(1);
    }

    @Override
    public void onCalculateRouteFailure(int i) {

    }

    /**
     * Closing the screen on cancel leads to onDestroy, which does the SDK teardown.
     */
    @Override
    public void onNaviCancel() {
        closeActivity();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    /**
     * Only logs; starting navigation happens in the int[] overload.
     */
    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.e("navigation", "onCalculateRouteSuccess");
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.e("navigation", "onCalculateRouteFailure");

    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean isLock) {

    }

    @Override
    public void onNaviViewLoaded() {

    }



    @Override
    public void onBroadcastModeChanged(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void notifyParallelRoad(AMapNaviParallelRoadStatus aMapNaviParallelRoadStatus) {

    }

    @Override
    public void onGpsSignalWeak(boolean b) {

    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onReCalculateRoute(int i) {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onArriveDestination(boolean b) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onStrategyChanged(int i) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onMapTypeChanged(int i) {

    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {

    }

    @Override
    public void onNaviDirectionChanged(int i) {

    }


    @Override
    public void onDayAndNightModeChanged(int i) {

    }

    @Override
    public void onScaleAutoChanged(boolean b) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onStopSpeaking() {

    }

    @Override
    public void onNaviViewShowMode(int i) {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }


}
