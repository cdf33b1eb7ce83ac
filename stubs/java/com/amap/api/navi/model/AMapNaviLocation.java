// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): a position fix during guidance. The callers only name
// the type.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
