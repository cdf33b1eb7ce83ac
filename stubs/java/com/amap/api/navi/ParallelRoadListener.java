// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): told when the car moves
// between a main road and a road beside it. Only the members the callers implement.
package com.amap.api.navi;

import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;

public interface ParallelRoadListener {
    void notifyParallelRoad(AMapNaviParallelRoadStatus status);
}
