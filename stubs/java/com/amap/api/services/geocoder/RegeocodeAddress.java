// Stand-in for the AMap search SDK (com.amap.api.services, not served): the address found for a
// point. Only the members the callers use.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    private final String mFormatAddress;

    RegeocodeAddress(String formatAddress) {
        mFormatAddress = formatAddress;
    }

    /** Province, city (when not the same as the province), district, street address and name. */
    public String getFormatAddress() {
        return mFormatAddress;
    }
}
