/*
 * Shows a list of strings as tag rows in a RecyclerView: setData stores the list, getItemCount
 * reads its size, and each bound row puts the string at its position into the tag's text view. The
 * adapter neither copies the list nor notifies, so the caller must call a notify method after
 * setData and after any later change to the list.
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
 * The departments a space is visible to, one tag each.
 */
public class SpaceDetailsVisibilityAdapter extends RecyclerView.Adapter<SpaceDetailsVisibilityAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Null until setData is called, and getItemCount reports zero while it is null. The list is
     * shared with the caller, so the caller's edits appear at the next bind.
     */
    private List<String> data;

    public SpaceDetailsVisibilityAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_space_details_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mTvContent.setText(data.get(position));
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
        TextView mTvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
