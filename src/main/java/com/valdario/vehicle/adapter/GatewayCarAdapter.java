/*
 * Lists gateways in a RecyclerView, one row per GatewayListBean from the list passed to setData.
 * Each bind fills in the device name, an id label, the status badge, the signal view and the
 * antenna count. Only the first row shows the change button. Clicks on the row or on that button
 * pass the row's position to the registered OnItemClickListener, which does nothing when none is
 * set.
 */
package com.valdario.vehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.GatewayListBean;
import com.valdario.common.view.LittleCircleTextView;
import com.valdario.common.view.SignalView;
import com.valdario.vehicle.R;

import java.util.List;

public class GatewayCarAdapter extends RecyclerView.Adapter<GatewayCarAdapter.ViewHolder> {
    private Context mContext;

    public GatewayCarAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stays null until setData is called; getItemCount then reports 0, so onBindViewHolder never
     * reads a null list.
     */
    private List<GatewayListBean> data;
    private OnItemClickListener mOnItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gateway_car_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GatewayListBean bean = data.get(position);
        // Only position 0 offers the change action, and both branches set the visibility so that a
        // recycled first-row view does not keep the button.
        if (position == 0) {
            holder.tvChange.setVisibility(View.VISIBLE);
        } else {
            holder.tvChange.setVisibility(View.GONE);
        }
        holder.mTvGatewayName.setText(bean.getDeviceName());
        holder.mTvGatewayId.setText("网关id：" + bean.getId());
        int status = bean.getStatus();
        holder.mTvGatewayStatus.setGatewayStatus(status);
        String signal = bean.getSignal();
        // The signal view is only shown and updated when the bean carries a signal value.
        if (signal != null) {
            holder.mSignalView.setVisibility(View.VISIBLE);
            holder.mSignalView.setSignal(signal);
        } else {
            holder.mSignalView.setVisibility(View.INVISIBLE);
        }
        List<GatewayListBean.AntennasBean> antennas = bean.getAntennas();
        // getAntennas must not return null, since size is read directly; a gateway with 3 antennas
        // is shown as "天线 3个".
        holder.mTvAntennaCounts.setText(String.format("天线 %d个", antennas.size()));
        // The lambda captures the position from bind time, so the listener receives the index this
        // row had when it was last bound.
        holder.tvChange.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onChange(position);
            }
        });
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Keeps the caller's list reference and calls no notify method, so the caller must refresh the
     * adapter after setting data.
     */
    public void setData(List<GatewayListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * RecyclerView条目点击事件监听类
     */
    public interface OnItemClickListener {
        /**
         * Called for a tap anywhere on a row, with the row's position in the data list.
         */
        void onItemClick(int pos);

        /**
         * Called from the change button, which only the row at position 0 shows.
         */
        void onChange(int pos);
    }

    /**
     * The six fields are filled by ButterKnife.bind through
     * GatewayCarAdapter$ViewHolder_ViewBinding, so their ids must exist in item_gateway_car_list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_gateway_name)
        TextView mTvGatewayName;
        @BindView(R.id.tv_change)
        TextView tvChange;
        @BindView(R.id.tv_gateway_id)
        TextView mTvGatewayId;
        @BindView(R.id.tv_gateway_status)
        LittleCircleTextView mTvGatewayStatus;
        @BindView(R.id.signal_view)
        SignalView mSignalView;
        @BindView(R.id.tv_antenna_counts)
        TextView mTvAntennaCounts;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }
}
