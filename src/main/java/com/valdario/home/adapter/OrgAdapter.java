/*
 * Shows a caller-supplied list of departments, one row each with its label and head count, and
 * passes taps to an optional listener by position. The list is held by reference and only read
 * here, so changing it needs a notify call from the caller.
 */
package com.valdario.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.OrgListBean;
import com.valdario.home.R;

import java.util.List;

/**
 * 部门列表: each department with its head count; a tap opens it (one level down).
 */
public class OrgAdapter extends RecyclerView.Adapter<OrgAdapter.ViewHolder> {

    private Context mContext;
    private List<OrgListBean> data;
    private OnItemClickListener mOnItemClickListener;

    public OrgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_org, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrgListBean bean = data.get(position);
        holder.mTvName.setText(bean.getLabel());
        // The count gets the 人 suffix; for 12 people the row reads 12人.
        holder.mTvCount.setText(bean.getTotalPersonCounts() + "人");
        // The listener is looked up at click time, so it may be set after rows are bound. The
        // position reported is the one captured when the row was bound.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Stored as is, without notifying; the caller triggers the redraw.
     */
    public void setData(List<OrgListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;
        TextView mTvCount;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_org_name);
            mTvCount = itemView.findViewById(R.id.tv_org_count);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
