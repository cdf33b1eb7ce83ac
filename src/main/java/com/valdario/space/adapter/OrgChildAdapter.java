/*
 * Lists departments by label, one row each, and reports a row tap to the listener as its adapter
 * position.
 */
package com.valdario.space.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.OrgListBean;
import com.valdario.space.R;

import java.util.List;

/**
 * Sub-departments of the department shown last in the breadcrumb; a tap opens that department.
 */
public class OrgChildAdapter extends RecyclerView.Adapter<OrgChildAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Null until setData; getItemCount then gives 0, so no row is bound.
     */
    private List<OrgListBean> data;
    private OnItemClickListener mOnItemClickListener;

    public OrgChildAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_space_org_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the label is shown. The listener gets a position, so it must index the same list
        // that was passed to setData.
        holder.mTvContent.setText(data.get(position).getLabel());
        // The click listener is set on each bind, replacing the one from the department the
        // recycled row showed before. The position is read at tap time and can be
        // RecyclerView.NO_POSITION while the row is being removed.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Stores the list reference only; the caller notifies afterwards.
     */
    public void setData(List<OrgListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * With no listener set, taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
