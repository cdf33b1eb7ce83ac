/*
 * RecyclerView adapter that shows a list of media paths as thumbnails, followed by one trailing
 * "add" cell until the selectMax limit is reached. Taps go to the OnClickListener as a preview for
 * a media cell or an add for the trailing cell. Delete taps notify the listener, then remove the
 * path from the list passed to setData. setData must be called before binding, because
 * onBindViewHolder reads list.size() directly.
 */
package com.valdario.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valdario.common.R;

import java.util.List;

public class CommonMediaAdapter extends RecyclerView.Adapter<CommonMediaAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnClickListener mOnClickListener;
    private List<String> list;
    //根据业务需要，决定添加图片最大数量
    private int selectMax = 9;
    //类型
    private int addPicIconType;

    public CommonMediaAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setAddPicIconType(int addPicIconType){
        this.addPicIconType = addPicIconType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_common_media, parent, false);
        return new ViewHolder(view);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list object, so deletions here also change the caller's list.
     */
    public void setData(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // One extra cell holds the add button. With selectMax 9, eight paths give nine cells
        // including add, and nine paths give nine cells without add.
        int count = list != null ? list.size() + 1 : 1;
        if (count > selectMax) {
            return (list.size());
        } else {
            return count;
        }
    }


    public void setOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Types 1 to 4 choose the add icon, and any other value leaves the layout's own image.
        if(addPicIconType == 1){
            holder.mCamara.setImageResource(R.drawable.take_photo_and_album_icon);
        }else if(addPicIconType == 2){
            holder.mCamara.setImageResource(R.drawable.camera_take_icong);
        }else if(addPicIconType == 3){
            holder.mCamara.setImageResource(R.drawable.ic_upload);
        }else if(addPicIconType == 4){
            holder.mCamara.setImageResource(R.drawable.ic_add_photo);
        }

        // Positions past the list are the add cell, whose picture layer is hidden.
        if (position < list.size()) {
            String path = list.get(position);
            holder.mPicRl.setVisibility(View.VISIBLE);
            // Paths ending in ".mp4" get the play overlay.
            if (path.endsWith(".mp4")) {
                holder.mPlayIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mPlayIcon.setVisibility(View.GONE);
            }
            // The image is center-cropped, shows a flat color placeholder while loading, and is
            // cached on disk at every stage.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.f6f6f6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(holder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(holder.mPic);
        } else {
            holder.mPicRl.setVisibility(View.GONE);
        }

        //在 onBindViewHolder 里对点击事件进行监听并回调点击相应 item 的点击事件的位置
        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    if (position < list.size()) {
                        mOnClickListener.onPreClick(position);
                    } else {
                        mOnClickListener.onAddClick(position);
                    }
                }
            }
        });
        //删除事件
        holder.mDel.setOnClickListener(view -> {
            // The listener runs before removal, so it still sees the item at that position. The
            // listener must be set, because it is not null-checked here.
            mOnClickListener.onDel(position);
            list.remove(position);
            notifyDataSetChanged();
        });
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mCamara, mPic, mPlayIcon;
        RelativeLayout mDel, mPicRl;
        TextView mDurationTv;

        public ViewHolder(View view) {
            super(view);
            mCamara = (ImageView) view.findViewById(R.id.camara);
            mPic = (ImageView) view.findViewById(R.id.pic);
            mPlayIcon = (ImageView) view.findViewById(R.id.play_icon);
            mDel = (RelativeLayout) view.findViewById(R.id.del);
            mPicRl = (RelativeLayout) view.findViewById(R.id.pic_rl);
            mDurationTv = (TextView) view.findViewById(R.id.duration_tv);

        }

    }


    /**
     * onPreClick is for a media cell, onAddClick for the trailing add cell, and onDel is called
     * before the path is removed.
     */
    public interface OnClickListener {
        void onAddClick(int position);

        void onPreClick(int position);

        void onDel(int position);
    }

}
