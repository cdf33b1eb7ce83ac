/*
 * Shows photo URLs in an AdapterView grid. getView inflates item_vehicle_records_pic only when no
 * recycled cell is passed in, then hands the URL at that position to YJUtils.setImg for the cell's
 * iv_pic.
 */
package com.valdario.vehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valdario.common.utils.YJUtils;
import com.valdario.vehicle.R;

import java.util.List;

/**
 * The vehicle's photos (URLs) in a grid.
 */
public class VehicleRecordsGrideAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    /**
     * Keeps the given list itself, so the caller refills it and calls notifyDataSetChanged.
     */
    public VehicleRecordsGrideAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are only asked for positions below
        // this count.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the photo.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The image is set on every call, not only after inflating, so a recycled cell shows the
        // URL for its new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vehicle_records_pic, parent, false);
        }
        ImageView ivPic = convertView.findViewById(R.id.iv_pic);
        YJUtils.setImg(ivPic, mList.get(position));
        return convertView;
    }
}
