/*
 * Draws the chosen departments as a row of links in list order, marks the final entry as the
 * current level and reports taps by position to an optional listener. Each entry's look depends on
 * its position: only the first may carry a head count, and the last is dark, bold and has no arrow
 * after it. Both setters store values without notifying, so the caller must refresh the view after
 * calling them.
 */
package com.valdario.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.OrgListBean;
import com.valdario.home.R;

import java.util.List;

/**
 * 已选部门 (breadcrumb): the chosen departments from the top down; the last one is the current
 * level. A tap reports the position so the caller can go back to that level.
 */
public class SelectedOrgAdapter extends RecyclerView.Adapter<SelectedOrgAdapter.ViewHolder> {

    private Context mContext;
    private List<OrgListBean> data;
    private boolean mCountsVisible;
    private OnItemClickListener mOnItemClickListener;

    public SelectedOrgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_selected_org, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrgListBean bean = data.get(position);
        // The first entry (the company) carries the head count when counts are shown.
        String label = bean.getLabel();
        // With counts on, a first entry labelled X with 30 people reads X(30); all later entries
        // show the plain label.
        if (mCountsVisible && position == 0) {
            label = label + "(" + bean.getTotalPersonCounts() + ")";
        }
        holder.mTvContent.setText(label);
        // Recomputed on every bind from the current size. After a level is added, the previous
        // last row needs rebinding to regain its link style and arrow.
        boolean last = position == data.size() - 1;
        // Entries before the last are blue links; the current level is dark grey.
        holder.mTvContent.setTextColor(Color.parseColor(last ? "#333333" : "#2B55A2"));
        holder.mTvContent.setTypeface(Typeface.defaultFromStyle(last ? Typeface.BOLD : Typeface.NORMAL));
        // The arrow separates an entry from the next one, so the last entry has none.
        holder.mTvArrow.setVisibility(last ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    public void setData(List<OrgListBean> data) {
        this.data = data;
    }

    /**
     * Takes effect only when the first row is next bound.
     */
    public void setCountsVisible(boolean countsVisible) {
        mCountsVisible = countsVisible;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;
        TextView mTvArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvArrow = itemView.findViewById(R.id.tv_arrow);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
