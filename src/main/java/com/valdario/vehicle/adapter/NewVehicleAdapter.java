/*
 * Shows each bean's space name in a row whose add view reports the row's position to the listener
 * set with setOnItemClickListener. The list is held by reference and the adapter never notifies,
 * so the caller refreshes after setData.
 */
package com.valdario.vehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.vehicle.CarNewSpaceBean;
import com.valdario.vehicle.R;

import java.util.List;

/**
 * The newly found car spaces, two a row; tapping a space's button turns it into a vehicle.
 */
public class NewVehicleAdapter extends RecyclerView.Adapter<NewVehicleAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Null until setData is called. getItemCount returns zero in that case, and binding is only
     * requested for positions below that count.
     */
    private List<CarNewSpaceBean> data;
    private OnItemClickListener mOnItemClickListener;

    public NewVehicleAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_vehicle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvName.setText(data.get(position).getSpaceName());
        // The lambda captures the position passed to this bind, so a tap reports that index even
        // if the list has shifted without this row being rebound. With no listener set, the tap
        // does nothing.
        holder.tvAdd.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Keeps the given list itself and does not notify; the caller refreshes afterwards.
     */
    public void setData(List<CarNewSpaceBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvAdd = itemView.findViewById(R.id.tv_add);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
