// Stand-in for the AMap search SDK (com.amap.api.services, not served): the answer to a geocoding
// request. The callers only name the type (no geocoding request is made).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
