/*
 * Shows a list of equipment types in a RecyclerView, highlighting the one whose id matches the id
 * given at construction, and reports row taps by position to an optional listener. The list starts
 * null and is supplied through setData, which only swaps the reference, so the caller must notify
 * the adapter afterwards; until then getItemCount reports zero. Row views are inflated from
 * item_inventory_select_equip_type, and their fields are filled by ButterKnife in the holder.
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

import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;

import java.util.List;

public class SelectInventoryEquipTypeAdapter extends RecyclerView.Adapter<SelectInventoryEquipTypeAdapter.ViewHolder> {

    private List<EquipTypeListBean> data;
    private Context mContext;
    private String mSelectedEquipTypeId;

    public SelectInventoryEquipTypeAdapter(Context context, String selectedEquipTypeId) {
        mContext = context;
        mSelectedEquipTypeId = selectedEquipTypeId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_inventory_select_equip_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        EquipTypeListBean listBean = data.get(position);
        String name = listBean.getName();
        // A null selected id highlights no row. Otherwise a row matches when its bean id equals
        // it: selected "7" marks only the bean whose getId() returns "7".
        if (mSelectedEquipTypeId != null && mSelectedEquipTypeId.equals(listBean.getId())) {
            holder.mImageView.setVisibility(View.VISIBLE);
            holder.mTvEquipName.setTextColor(Color.parseColor("#2B55A2"));
        } else {
            holder.mImageView.setVisibility(View.GONE);
            holder.mTvEquipName.setTextColor(Color.parseColor("#000000"));
        }
        holder.mTvEquipName.setText(name);
        // A fresh listener is set on each bind and captures the position given here. With no
        // listener registered, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setData(List<EquipTypeListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Null data counts as an empty list, so the view can be attached before setData.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_equip_name)
        TextView mTvEquipName;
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
