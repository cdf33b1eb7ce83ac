// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): the car being navigated
// (plate, size). The callers pass a default one.
package com.amap.api.navi.model;

public class AMapCarInfo {
}
