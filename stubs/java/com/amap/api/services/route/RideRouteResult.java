// Stand-in for the AMap search SDK (com.amap.api.services, not served): the answer to a ride
// route search. The callers only name the type (no ride route is asked for).
package com.amap.api.services.route;

public class RideRouteResult {
}
