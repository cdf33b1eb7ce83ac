// Stand-in for the AMap search SDK (com.amap.api.services, not served): the answer to a
// reverse-geocoding request. Only the members the callers use.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress mAddress;

    RegeocodeResult(RegeocodeAddress address) {
        mAddress = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return mAddress;
    }
}
