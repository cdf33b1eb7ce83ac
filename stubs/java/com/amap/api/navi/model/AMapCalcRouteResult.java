// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): the outcome of a route
// calculation, as handed to AMapNaviListener. The callers only name the type.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
}
