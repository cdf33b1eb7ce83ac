/*
 * Shows a list of spaces, marking the one whose id equals the id passed to the constructor with a
 * check image and highlight color, and sends row taps by position to an optional listener. Rows
 * come from item_select_space. The list is given through setData, which does not notify the
 * adapter, and a null list shows no rows.
 */
package com.valdario.inventory.adapter;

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
import com.valdario.inventory.R;
import com.valdario.inventory.R2;

import java.util.List;

public class SelectSpaceAdapter extends RecyclerView.Adapter<SelectSpaceAdapter.ViewHolder> {

    private List<SpaceListBean> data;
    private Context mContext;
    private String mSelectedSpaceId;

    public SelectSpaceAdapter(Context context, String selectedSpaceId) {
        mContext = context;
        mSelectedSpaceId = selectedSpaceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_space, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SpaceListBean spaceListBean = data.get(position);
        // No space is highlighted when the selected id is null. Selected "12" marks just the bean
        // whose getId() is "12"; every other row gets black text and a gone check image, so
        // recycled rows lose an old highlight.
        if (mSelectedSpaceId != null && mSelectedSpaceId.equals(spaceListBean.getId())) {
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mTvSpaceName.setTextColor(Color.parseColor("#2B55A2"));
        } else {
            holder.mImageView.setVisibility(View.GONE);
            holder.mTvSpaceName.setTextColor(Color.parseColor("#000000"));
        }
        final String spaceName = spaceListBean.getSpaceName();
        holder.mTvSpaceName.setText(spaceName);
        // Rebound each time with this call's position. Taps before setOnItemClickListener, or
        // after it is given null, do nothing.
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
        // Guards against the null list held before setData.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_space_name)
        TextView mTvSpaceName;
        @BindView(R2.id.iv_checked)
        ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
