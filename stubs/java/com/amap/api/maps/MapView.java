// Stand-in for the AMap map SDK (com.amap.api.maps, not served): the map view. Nothing is drawn;
// the view holds its AMap (markers, lines, camera, listeners) and shows the open info window as
// its child, so a screen's text includes it. Only the members the callers use.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private AMap mMap;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
        getMap();
    }

    public AMap getMap() {
        if (mMap == null) {
            mMap = new AMap(getContext(), this);
        }
        return mMap;
    }

    public void onResume() {
        // nothing is drawn, so there is no drawing to resume
    }

    public void onPause() {
        // nothing is drawn, so there is no drawing to pause
    }

    /** Stops the my-location layer's fixes. */
    public void onDestroy() {
        if (mMap != null) {
            mMap.setMyLocationEnabled(false);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        // the map holds no state that outlives its screen
    }
}
