/*
 * Binds each row value in data to a check box labelled from the person_permissions string array,
 * and records in a set which row values the user has ticked so the ticks survive view recycling.
 * The caller supplies the list through setData and notifies the adapter itself.
 */
package com.valdario.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.person.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 其他权限: rows drawn from their position, each a check box named by R.array.person_permissions;
 * the adapter keeps which rows are checked.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.ViewHolder> {

    private Context mContext;
    private List<Integer> data;
    private final String[] mNames;
    /**
     * Holds row values, not positions, so two positions with the same value share one tick.
     */
    private final Set<Integer> mChecked = new HashSet<>();

    public PermissionAdapter(Context context) {
        mContext = context;
        mNames = context.getResources().getStringArray(R.array.person_permissions);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_permission, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int row = data.get(position);
        // Wraps the value into the array: with 5 names, row 7 shows name 2. The array must not be
        // empty, since % by zero throws.
        holder.mCb.setText(mNames[row % mNames.length]);
        holder.mCb.setOnClickListener(null);
        // The state is restored from the set because a recycled box still shows its previous row's
        // tick.
        holder.mCb.setChecked(mChecked.contains(row));
        // By the time the click runs, the box has already toggled, so isChecked gives the new
        // state.
        holder.mCb.setOnClickListener(v -> {
            if (holder.mCb.isChecked()) {
                mChecked.add(row);
            } else {
                mChecked.remove(row);
            }
        });
    }

    /**
     * Keeps the list itself; callers notify after changing it.
     */
    public void setData(List<Integer> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCb;

        public ViewHolder(View itemView) {
            super(itemView);
            mCb = itemView.findViewById(R.id.cb);
        }
    }
}
