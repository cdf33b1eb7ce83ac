/*
 * Grid adapter that shows each URL in the given list as a rounded-corner image loaded by Glide.
 * Cells that come back recycled are reused rather than inflated again.
 */
package com.valdario.police.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valdario.police.R;

import java.util.List;

/**
 * Photo grid of an event dynamic: one cell per photo URL.
 */
public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;

    public ImageAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing. getItem and getView are then
        // never asked for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than content.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a cell only when no recycled view is offered; otherwise the old cell is
        // rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_image, parent, false);
        }
        ImageView picIv = convertView.findViewById(R.id.pic_iv);
        // Glide's into() replaces any request still pending on a reused ImageView, so a recycled
        // cell does not end up showing the previous URL. Corners are rounded with a radius of 10
        // pixels, and the placeholder shows until loading finishes.
        Glide.with(mContext).load(mList.get(position)).placeholder(R.drawable.ic_add_photo)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(picIv);
        return convertView;
    }
}
