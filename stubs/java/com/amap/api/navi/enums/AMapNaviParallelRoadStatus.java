// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): whether the car is on a
// main road or a road beside it. The callers only name the type.
package com.amap.api.navi.enums;

public class AMapNaviParallelRoadStatus {
}
