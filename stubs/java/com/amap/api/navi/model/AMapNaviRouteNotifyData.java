// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): a notice about the route. The callers only name
// the type.
package com.amap.api.navi.model;

public class AMapNaviRouteNotifyData {
}
