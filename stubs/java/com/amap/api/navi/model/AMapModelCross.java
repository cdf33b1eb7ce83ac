// Stand-in for the AMap navigation SDK (com.amap.api.navi, not served): a 3D junction model. The callers only name
// the type.
package com.amap.api.navi.model;

public class AMapModelCross {
}
