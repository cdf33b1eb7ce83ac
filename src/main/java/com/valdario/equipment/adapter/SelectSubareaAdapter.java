/*
 * Shows subarea names in the same row layout as the space picker and marks one row, the one at
 * mSelectedIndex, with the check icon and the highlight text colour. A tap only reports the
 * adapter position to the listener. A caller that wants the tap to select must call
 * setSelectedIndex and then notify, because the adapter changes neither on its own.
 */
package com.valdario.equipment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.SubareaListBean;
import com.valdario.equipment.R;

import java.util.List;

/**
 * Subarea picker. The row at the selected index shows the check icon and the highlight colour;
 * -1 marks none. The callers decide what a tap selects.
 */
public class SelectSubareaAdapter extends RecyclerView.Adapter<SelectSubareaAdapter.ViewHolder> {

    private Context mContext;
    private List<SubareaListBean> data;
    /**
     * -1 matches no position, so at first every row draws unselected.
     */
    private int mSelectedIndex = -1;
    private OnItemClickListener mOnItemClickListener;

    public SelectSubareaAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_space, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind sets both the colour and the icon for either case, because a recycled row may
        // still carry the selected look. With index 2, row 2 gets the highlight and a visible
        // icon, while rows 0, 1 and 3 get black text and a hidden icon.
        boolean selected = position == mSelectedIndex;
        holder.mTvName.setText(data.get(position).getPartName());
        holder.mTvName.setTextColor(Color.parseColor(selected ? "#2B55A2" : "#000000"));
        holder.mIvChecked.setVisibility(selected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Stores the list reference only; the caller notifies afterwards.
     */
    public void setData(List<SubareaListBean> data) {
        this.data = data;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Nothing is redrawn here; rows already on screen keep their old look until the caller
        // notifies.
        mSelectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        ImageView mIvChecked;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_space_name);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
