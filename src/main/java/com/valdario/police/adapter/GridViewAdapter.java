/*
 * Feeds a photo-picking grid of local image file paths, followed by an add tile that shows the
 * add-photo icon. Each picture tile has a close button that removes its path from the shared list
 * and refreshes the grid.
 */
package com.valdario.police.adapter;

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
import com.valdario.police.R;

import java.io.File;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> mList;

    public GridViewAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Counts the paths plus one add tile, capped at five tiles. Three paths give four tiles, while
     * five paths give six, which is over five, so the add tile is dropped and only the five
     * pictures are shown.
     */
    @Override
    public int getCount() {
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
        // A fresh view is inflated for every position, so the position captured by the close
        // listener always matches this tile.
        convertView = inflater.inflate(R.layout.grid_item_add, parent, false);
        ImageView pic_iv = (ImageView) convertView.findViewById(R.id.pic_iv);
        final ImageView iv_close = (ImageView) convertView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {//关闭删除按钮
            @Override
            public void onClick(View v) {
                mList.remove(position);
                notifyDataSetChanged();
            }
        });
        if (position < mList.size()) {
            String path = mList.get(position);
            File file = new File(path);
            // Pictures load from the file path with corners rounded by 10 pixels, and the
            // add-photo icon shows until each one has loaded.
            RequestOptions mRequestOptions
                    = RequestOptions.bitmapTransform(new RoundedCorners(10));//矩形圆角
            Glide.with(mContext).load(Uri.fromFile(file)).placeholder(R.drawable.ic_add_photo).apply(mRequestOptions).into(pic_iv);
        } else {
            iv_close.setVisibility(View.GONE);
            pic_iv.setImageResource(R.drawable.ic_add_photo);
        }
        return convertView;
    }

}
