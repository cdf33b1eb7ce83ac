/*
 * Shows a list of chosen organizations as rows, with the last row styled apart from the rest. The
 * caller passes in the list through setData and a click listener through setOnItemClickListener.
 * onBindViewHolder reads each entry's label, styles the row by whether it is the final one, and
 * passes row taps to the listener with the row's position.
 */
package com.valdario.space.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.OrgListBean;
import com.valdario.space.R;

import java.util.List;

/**
 * 已选机构列表适配器
 */
public class SelectedOrgAdapter extends RecyclerView.Adapter<SelectedOrgAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<OrgListBean> data;
    private boolean mCountsVisible;
    private Context mContext;

    public SelectedOrgAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_selected_top_org, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        String orgName = data.get(position).getLabel();
        // Only the last row, for example index 2 in a list of three, gets bold #333333 text and a
        // visible divider; every other row gets normal #666666 text and an invisible divider. Both
        // branches set all four properties, so a recycled holder never keeps the other branch's
        // styling.
        if (position == (data.size() - 1)) {
            holder.mTvContent.setTextColor(Color.parseColor("#333333"));
            holder.mTvContent.setText(orgName);
            holder.mView.setVisibility(View.VISIBLE);
            holder.mTvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.mTvContent.setTextColor(Color.parseColor("#666666"));
            holder.mTvContent.setText(orgName);
            holder.mView.setVisibility(View.INVISIBLE);
            holder.mTvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The position is captured when the row is bound, and the listener is read at tap time, so
        // a null listener makes the tap do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });

    }

    /**
     * Only the reference is replaced and no notify call is made here, so the rows change only
     * after the adapter is told to refresh.
     */
    public void setData(List<OrgListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setData.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.view_line)
        View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setCountsVisible(boolean countsVisible) {
        mCountsVisible = countsVisible;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
