/*
 * Gives AMap a custom window for each marker. Each getInfoWindow call inflates a new
 * amap_address_window layout showing the marker's title, and getInfoContents returns null.
 */
package com.valdario.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.valdario.common.R;

public class AddressInfoWindowAdapter implements AMap.InfoWindowAdapter {
    /**
     * Holds the view built by the latest getInfoWindow call and is replaced on every call.
     */
    View view = null;
    private Context mContext;

    public AddressInfoWindowAdapter(Context context) {
        mContext = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        view = LayoutInflater.from(mContext).inflate(R.layout.amap_address_window,null);

        TextView title = view.findViewById(R.id.info_window_title);
        title.setText(marker.getTitle());

        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
