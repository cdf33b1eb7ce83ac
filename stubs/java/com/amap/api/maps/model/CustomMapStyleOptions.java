// Stand-in for the AMap map SDK (com.amap.api.maps, not served): a custom map style. The callers
// only name the type.
package com.amap.api.maps.model;

public class CustomMapStyleOptions {
}
