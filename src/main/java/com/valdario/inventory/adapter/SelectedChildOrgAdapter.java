/*
 * Shows a row of department labels from a list the caller owns, styling the final entry as the
 * current level and each earlier entry as a link. Taps report the tapped index to one listener.
 * setData only swaps the reference, so the caller must notify the adapter after setting or
 * changing the list.
 */
package com.valdario.inventory.adapter;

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
import com.valdario.inventory.R;

import java.util.List;

/**
 * Breadcrumb of the departments opened so far; the last one is the level shown, and a tap on an
 * earlier one goes back to it.
 */
public class SelectedChildOrgAdapter extends RecyclerView.Adapter<SelectedChildOrgAdapter.ViewHolder> {

    /**
     * Used only to get a LayoutInflater for the row layout.
     */
    private Context mContext;
    private List<OrgListBean> data;
    private OnItemClickListener mOnItemClickListener;

    public SelectedChildOrgAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_inventory_selected_org, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Style is chosen on every bind. With three labels, position 2 is last and gets dark bold
        // text with its line shown. Positions 0 and 1 get blue normal text with the line hidden
        // but still taking up space. Each branch sets both looks, so a recycled row never keeps
        // the other row's style.
        boolean last = position == data.size() - 1;
        holder.mTvContent.setText(data.get(position).getLabel());
        holder.mTvContent.setTextColor(Color.parseColor(last ? "#333333" : "#2B55A2"));
        holder.mTvContent.setTypeface(Typeface.defaultFromStyle(last ? Typeface.BOLD : Typeface.NORMAL));
        holder.mView.setVisibility(last ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read when the tap happens, not when the row was bound, so it
                // still matches after items shift. The listener receives RecyclerView.NO_POSITION
                // if the row is no longer in the adapter.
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
        // A null list, before setData, counts as empty, so onBindViewHolder is never reached with
        // no data.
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

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
