/*
 * Shows a list of org labels where the last entry marks the current level. It is drawn in dark
 * bold text with its line view visible; earlier entries are grey and regular, with the line
 * hidden. setData keeps the caller's list, and getItemCount and onBindViewHolder read it directly,
 * so the caller must notify after changing it. A tap passes the row's position to the listener,
 * which decides what the tap does.
 */
package com.valdario.equipment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.OrgListBean;
import com.valdario.equipment.R;

import java.util.List;

/**
 * The departments chosen so far in the department filter (breadcrumb), as the space module's
 * SelectedOrgAdapter: the last row is the current level, a tap reports the row's position.
 */
public class EquipSelectedOrgAdapter extends RecyclerView.Adapter<EquipSelectedOrgAdapter.ViewHolder> {

    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;
    private List<OrgListBean> data;
    private boolean mCountsVisible;
    private Context mContext;

    public EquipSelectedOrgAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here; RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_selected_top_org, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // data is non-null whenever a row is bound, because getItemCount reports 0 while it is
        // null.
        String orgName = data.get(position).getLabel();
        holder.mTvContent.setText(orgName);
        // Only the final row counts as current; e.g. with three entries, position 2 is bold and
        // positions 0 and 1 are grey.
        if (position == (data.size() - 1)) {
            holder.mTvContent.setTextColor(Color.parseColor("#333333"));
            holder.mView.setVisibility(View.VISIBLE);
            holder.mTvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.mTvContent.setTextColor(Color.parseColor("#666666"));
            // INVISIBLE rather than GONE keeps the line's space, so every row has the same size.
            holder.mView.setVisibility(View.INVISIBLE);
            holder.mTvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // A new listener is set on each bind and reports the position this row had when it was
        // bound.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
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
        // A null list shows as empty rather than throwing.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;
        View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mView = itemView.findViewById(R.id.view_line);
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
