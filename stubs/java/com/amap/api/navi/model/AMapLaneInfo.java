// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): the lanes ahead. The callers only name
// the type.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
