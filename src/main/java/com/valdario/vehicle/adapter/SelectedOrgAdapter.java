/*
 * RecyclerView adapter that shows a list of org labels, each in a row inflated from
 * item_selected_top_org and bound through the ButterKnife ViewHolder. setData only stores the list
 * reference and calls no notify method, so the caller must notify the adapter for the view to
 * refresh. Each label is bold; only the last row shows its line view. A click reports the row
 * position to an optional listener.
 */
package com.valdario.vehicle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.OrgListBean;
import com.valdario.vehicle.R;
import com.valdario.vehicle.R2;

import java.util.List;

/**
 * 顶部展示的组织
 */
public class SelectedOrgAdapter extends RecyclerView.Adapter<SelectedOrgAdapter.ViewHolder> {
    private boolean mCountsVisible;
    private Context mContext;
    private List<OrgListBean> data;


    private OnItemClickListener mOnItemClickListener;

    public SelectedOrgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_selected_top_org, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String content = data.get(position).getLabel();
        // With three labels, only position 2 shows its line. Earlier rows use INVISIBLE, so every
        // row keeps the same size.
        if (position == data.size() - 1) {
            holder.mTvContent.setTextColor(Color.parseColor("#333333"));
            holder.mTvContent.setText(content);
            holder.mView.setVisibility(View.VISIBLE);
        } else {
            holder.mTvContent.setTextColor(Color.parseColor("#333333"));
            holder.mTvContent.setText(content);
            holder.mView.setVisibility(View.INVISIBLE);
        }

        holder.mTvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; the position passed is the one captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setData(List<OrgListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never runs before setData has
        // supplied data.
        return data == null ? 0 : data.size();
    }

    public void setCountsVisible(boolean visible) {
        this.mCountsVisible = visible;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_content)
        TextView mTvContent;
        @BindView(R2.id.view_line)
        View    mView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
