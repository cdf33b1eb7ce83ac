/*
 * Lays out a chain of departments as tappable crumbs, each after an arrow except the first, and
 * reports the tapped position to one listener. The caller owns the list passed to setData. It must
 * notify the adapter after changing that list or after setCountsVisible, since neither setter
 * redraws.
 */
package com.valdario.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.OrgListBean;
import com.valdario.person.R;

import java.util.List;

/**
 * 已选组织（顶部导航）: the breadcrumb path of departments, the last one being the department shown.
 * With counts visible, a crumb that carries a member total shows it as "name(total)".
 */
public class SelectedOrgAdapter extends RecyclerView.Adapter<SelectedOrgAdapter.ViewHolder> {

    private Context mContext;
    private List<OrgListBean> data;
    /**
     * False until setCountsVisible(true), so totals stay hidden by default.
     */
    private boolean mCountsVisible;
    private OnItemClickListener mOnItemClickListener;

    public SelectedOrgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_selected_org, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OrgListBean org = data.get(position);
        // A null label shows as empty text rather than the string null.
        String label = org.getLabel() == null ? "" : org.getLabel();
        // Only a positive total is appended: a department labelled Sales with 12 shows Sales(12),
        // and with 0 just Sales.
        if (mCountsVisible && org.getTotalPersonCounts() > 0) {
            label = label + "(" + org.getTotalPersonCounts() + ")";
        }
        holder.mTvContent.setText(label);
        // The current level is dark and bold; the levels above it are blue and can be tapped back to.
        boolean last = position == data.size() - 1;
        // last is true only for the final position, so with three crumbs positions 0 and 1 are
        // blue and normal, and position 2 is dark and bold.
        holder.mTvContent.setTextColor(Color.parseColor(last ? "#333333" : "#2B55A2"));
        holder.mTvContent.setTypeface(Typeface.defaultFromStyle(last ? Typeface.BOLD : Typeface.NORMAL));
        // Position 0 has no arrow before it and every later crumb does, giving a > b > c.
        holder.mTvArrow.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // Taps on every crumb are reported, including the last one; the listener decides what
            // a tap on the current level does.
            if (mOnItemClickListener != null) {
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

    public void setCountsVisible(boolean countsVisible) {
        mCountsVisible = countsVisible;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvArrow;
        TextView mTvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvArrow = itemView.findViewById(R.id.tv_arrow);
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
