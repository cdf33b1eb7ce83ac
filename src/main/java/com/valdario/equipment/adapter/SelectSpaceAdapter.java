/*
 * Shows a list of spaces as plain name rows with the check icon always hidden, and reports a tap
 * to OnItemClickListener as the row's adapter position. The list comes in through setData and the
 * listener through setOnItemClickListener. Both fields are read only when a row binds or is
 * tapped, so either can be set after the adapter is attached.
 */
package com.valdario.equipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.SpaceListBean;
import com.valdario.equipment.R;

import java.util.List;

/**
 * Space picker: one row per space; a tap reports the row's position.
 */
public class SelectSpaceAdapter extends RecyclerView.Adapter<SelectSpaceAdapter.ViewHolder> {

    private Context mContext;
    private List<SpaceListBean> data;
    private OnItemClickListener mOnItemClickListener;

    public SelectSpaceAdapter(Context context) {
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
        // This runs only for positions below getItemCount, so data is non-null here.
        holder.mTvName.setText(data.get(position).getSpaceName());
        // The icon is hidden on every bind, so no row of this list ever shows it.
        holder.mIvChecked.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at tap time rather than captured at bind, so it stays right
                // after items move. During a removal RecyclerView can return NO_POSITION (-1), and
                // that value is passed on as is.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Stores the list reference only; the caller notifies afterwards.
     */
    public void setData(List<SpaceListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row binds before setData.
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
