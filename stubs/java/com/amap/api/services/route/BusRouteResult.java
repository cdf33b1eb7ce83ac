// Stand-in for the AMap search SDK (com.amap.api.services, not served): the answer to a bus
// route search. The callers only name the type (no bus route is asked for).
package com.amap.api.services.route;

public class BusRouteResult {
}
