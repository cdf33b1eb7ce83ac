// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): congestion ahead while cruising without a route. The callers only name
// the type.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}
