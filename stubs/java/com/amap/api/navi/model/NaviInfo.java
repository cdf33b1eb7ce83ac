// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): guidance info of the moment (next road, distance left). The callers only name
// the type.
package com.amap.api.navi.model;

public class NaviInfo {
}
