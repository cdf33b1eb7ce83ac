// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): a service area on the route. The callers only name
// the type.
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}
