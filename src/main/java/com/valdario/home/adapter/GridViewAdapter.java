/*
 * Feeds a photo-picker grid with local image paths plus a trailing "add photo" cell that
 * disappears once five photos exist. Photos load through Glide with rounded corners, and each
 * photo's close icon removes its path from the shared list and refreshes the grid.
 */
package com.valdario.home.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.valdario.home.R;

import java.io.File;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;
    private LayoutInflater inflater;

    public GridViewAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * 在末尾加上添加照片,已有5张及以上时不再显示添加照片
     */
    @Override
    public int getCount() {
        // Worked values: a null list gives 1 (only the add cell), 3 paths give 4, and 5 paths
        // compute 6, which is over 5, so 5 is returned and the add cell is dropped.
        int count = 1;
        if (mList != null) {
            count = mList.size() + 1;
        }
        if (count > 5) {

            return mList.size();
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, so nothing carries over from a reused convertView.
        convertView = inflater.inflate(R.layout.grid_item, parent, false);
        ImageView picIv = (ImageView) convertView.findViewById(R.id.pic_iv);
        ImageView closeIv = (ImageView) convertView.findViewById(R.id.iv_close);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the position captured when this cell was built; notifyDataSetChanged
                // rebuilds all cells, so the remaining cells get new positions.
                mList.remove(position);
                notifyDataSetChanged();
            }
        });

        // Positions past the last path belong to the add cell, which has no close icon and shows
        // the add-photo drawable.
        if (position < mList.size()) {
            String path = mList.get(position);
            File file = new File(path);

            // Corner radius of 10 pixels; the add-photo drawable is also shown while the image
            // loads.
            RoundedCorners roundedCorners = new RoundedCorners(10);
            RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);

            Glide.with(mContext).load(Uri.fromFile(file)).placeholder(R.drawable.ic_add_photo).apply(options).into(picIv);

        } else {
            closeIv.setVisibility(View.GONE);
            picIv.setImageResource(R.drawable.ic_add_photo);
        }

        return convertView;
    }
}
