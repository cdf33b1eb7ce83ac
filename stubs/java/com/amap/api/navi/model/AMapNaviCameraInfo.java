// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): a road camera ahead. The callers only name
// the type.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}
