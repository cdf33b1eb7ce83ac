/*
 * Shows one row per integer in the list, displaying the value plus one. setData keeps the caller's
 * list, and the count and binding read it directly, so the caller must notify after changing it. A
 * null list shows no rows.
 */
package com.valdario.equipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.equipment.R;

import java.util.List;

/**
 * The rows of the equipment type filter of SelectEquipActivity, one per entry, each showing its
 * number.
 */
public class SelectEquipTypeAdapter extends RecyclerView.Adapter<SelectEquipTypeAdapter.ViewHolder> {

    private Context mContext;
    private List<Integer> data;

    public SelectEquipTypeAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_equip_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Shows the stored value plus one, e.g. 0 shows "1" and 4 shows "5"; a null element throws
        // NullPointerException when unboxed.
        holder.mTvContent.setText(String.valueOf(data.get(position) + 1));
    }

    /**
     * Stores the list reference only; the caller notifies afterwards.
     */
    public void setData(List<Integer> data) {
        // No copy is made; changes to the caller's list appear after the next notify.
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Null counts as empty, so binding never runs before data is set.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // tv_content must exist in item_select_equip_type, or binding throws on the null
            // field.
            mTvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
