/*
 * Lists sub-areas by name and reports two kinds of tap to one listener. The caller supplies the
 * list through setData and the listener through setOnItemClickListener. onBindViewHolder writes
 * the name, then attaches one handler to the edit area and another to the whole row, and each
 * handler passes the row's position to its own callback.
 */
package com.valdario.space.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.SubareaListBean;
import com.valdario.space.R;

import java.util.List;

public class SubAreaListAdapter extends RecyclerView.Adapter<SubAreaListAdapter.ViewHolder> {

    private List<SubareaListBean> data;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public SubAreaListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sub_area_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        SubareaListBean subareaListBean = data.get(position);
        holder.mTvSubareaName.setText(subareaListBean.getPartName());
        // A tap on the edit area goes to onEditClick; the edit area's own click handler takes that
        // tap, so it does not also reach onItemClick.
        holder.mRlSubareaEdit.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onEditClick(position);
            }
        });
        // Both handlers read the listener at tap time, so a listener set after binding still gets
        // the events, and a null listener makes taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    public void setData(List<SubareaListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty, so no row is bound before setData.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_subarea_name)
        TextView mTvSubareaName;
        @BindView(R.id.rl_subarea_edit)
        RelativeLayout mRlSubareaEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onEditClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
