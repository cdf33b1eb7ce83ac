/*
 * Shows a list of strings, one row per string, each preceded by its 1-based position in the list.
 */
package com.valdario.space.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.space.R;

import java.util.List;

/**
 * The label codes read so far, numbered in the order they were read.
 */
public class LabelNumListAdapter extends RecyclerView.Adapter<LabelNumListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Null until setData; getItemCount then reports 0, so onBindViewHolder never reads it.
     */
    private List<String> data;

    public LabelNumListAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout parameters apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_label_num, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The number comes from the row position, not from stored data. The third string shows 3,
        // and removing an earlier string renumbers the later rows once they are rebound.
        holder.mTvNum.setText(String.valueOf(position + 1));
        holder.mTvLabel.setText(data.get(position));
    }

    /**
     * Stores the list reference only; the caller notifies afterwards.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvNum;
        TextView mTvLabel;

        /**
         * Both text views are looked up once per holder, not on every bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTvNum = itemView.findViewById(R.id.tv_num);
            mTvLabel = itemView.findViewById(R.id.tv_label);
        }
    }
}
