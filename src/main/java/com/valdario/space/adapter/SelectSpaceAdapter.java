/*
 * Lists spaces by name and marks the one whose id equals the id given at construction with a check
 * icon and accent color, while other rows show plain black text. Row clicks report their position
 * to an optional listener. The marked id is fixed for the adapter's life, and setData only stores
 * the list, so the caller refreshes after changing it.
 */
package com.valdario.space.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.SpaceListBean;
import com.valdario.space.R;

import java.util.List;

public class SelectSpaceAdapter extends RecyclerView.Adapter<SelectSpaceAdapter.ViewHolder> {

    private Context mContext;                   //上下文
    private List<SpaceListBean> data;      //数据集合
    /**
     * A null id marks no row.
     */
    private String mSelectedNewSpaceId;

    public SelectSpaceAdapter(Context context, String selectedNewSpaceId) {
        mContext = context;
        mSelectedNewSpaceId = selectedNewSpaceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_space, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //绑定ViewHolder，进行数据绑定和事件监听
        SpaceListBean bean = data.get(position);
        String spaceName = bean.getSpaceName();
        // The null check comes first so a missing selection never throws; a row is marked only
        // when its getId value is equal under equals.
        if (mSelectedNewSpaceId != null && mSelectedNewSpaceId.equals(bean.getId())){
            // Both branches set visibility and color because holders are reused.
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mTvSpaceName.setTextColor(Color.parseColor("#2B55A2"));
        }else {
            holder.mImageView.setVisibility(View.GONE);
            holder.mTvSpaceName.setTextColor(Color.parseColor("#000000"));
        }
        holder.mTvSpaceName.setText(spaceName);
        //Recyclerview的点击事件绑定
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });

    }

    public void setData(List<SpaceListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Null data shows as empty.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_space_name)
        TextView mTvSpaceName;
        @BindView(R.id.iv_checked)
        ImageView mImageView;

        public ViewHolder(View view) {
            //创建ViewHolder，使用ButterKnife将View和ViewHolder进行绑定
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //利用接口回调的方式写一个点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
