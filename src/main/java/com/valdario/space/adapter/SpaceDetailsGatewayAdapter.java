/*
 * Shows one row per gateway with a status view and the device name. It only displays; there is no
 * click handling.
 */
package com.valdario.space.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.GatewayListBean;
import com.valdario.common.view.LittleCircleTextView;
import com.valdario.space.R;

import java.util.List;

/**
 * The gateways bound to a space on its details screen: status dot and name.
 */
public class SpaceDetailsGatewayAdapter extends RecyclerView.Adapter<SpaceDetailsGatewayAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Null until setData; getItemCount then gives 0 and no row is bound.
     */
    private List<GatewayListBean> data;

    public SpaceDetailsGatewayAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_space_details_gateway, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GatewayListBean bean = data.get(position);
        // The raw status is handed to LittleCircleTextView as is; no mapping happens in this
        // adapter.
        holder.mTvStatus.setGatewayStatus(bean.getStatus());
        // The name is set on every bind, so a recycled row always shows the current gateway's
        // name.
        holder.mTvName.setText(bean.getDeviceName());
    }

    /**
     * Stores the list reference only; the caller notifies afterwards.
     */
    public void setData(List<GatewayListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LittleCircleTextView mTvStatus;
        TextView mTvName;

        /**
         * Views are looked up once when the holder is created and reused on each bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTvStatus = itemView.findViewById(R.id.tv_gateway_status);
            mTvName = itemView.findViewById(R.id.tv_gateway_name);
        }
    }
}
