// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): how the navigation view
// shows guidance. Nothing is drawn here; the options are only held.
package com.amap.api.navi;

public class AMapNaviViewOptions {

    private boolean mAutoDrawRoute;
    private boolean mTrafficLine;
    private boolean mAutoLockCar;
    private boolean mAfterRouteAutoGray;
    private boolean mAutoNaviViewNightMode;

    public void setAutoDrawRoute(boolean autoDrawRoute) {
        mAutoDrawRoute = autoDrawRoute;
    }

    public void setTrafficLine(boolean trafficLine) {
        mTrafficLine = trafficLine;
    }

    public void setAutoLockCar(boolean autoLockCar) {
        mAutoLockCar = autoLockCar;
    }

    public void setAfterRouteAutoGray(boolean afterRouteAutoGray) {
        mAfterRouteAutoGray = afterRouteAutoGray;
    }

    public void setAutoNaviViewNightMode(boolean autoNaviViewNightMode) {
        mAutoNaviViewNightMode = autoNaviViewNightMode;
    }
}
