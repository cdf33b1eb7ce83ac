/*
 * Shows one label per picked department from a list the caller owns and reports the tapped index
 * to one listener. The adapter itself never changes the list. After removing an item, the caller
 * must notify the adapter, because setData only keeps the reference.
 */
package com.valdario.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.OrgListBean;
import com.valdario.person.R;

import java.util.List;

/**
 * 已选部门: the picked departments as chips; tapping a chip asks the caller to remove it.
 */
public class OrgSelectedStatusAdapter extends RecyclerView.Adapter<OrgSelectedStatusAdapter.ViewHolder> {

    /**
     * Used only to inflate the chip layout.
     */
    private Context mContext;
    private List<OrgListBean> data;
    private OnItemClickListener mOnItemClickListener;

    public OrgSelectedStatusAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_org_selected_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The label goes straight to setText; a null label shows as empty text.
        holder.mTvContent.setText(data.get(position).getLabel());
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Sends the position this row was bound with, which stays the same until the row
                // is bound again, so the caller should notify after each removal.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Keeps the list itself; callers notify after changing it.
     */
    public void setData(List<OrgListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Zero until setData gives a list, so binding never reads a null list.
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

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
