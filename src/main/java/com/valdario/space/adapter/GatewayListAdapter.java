/*
 * Renders one row per gateway with its name, id, status badge, signal strength and antenna count,
 * and reports row clicks by position to an optional listener. The caller supplies the list with
 * setData and must refresh the adapter itself, since storing it triggers no redraw. Rows are
 * inflated once per holder and refilled on each bind.
 */
package com.valdario.space.adapter;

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
import com.valdario.space.R;

import java.util.List;

public class GatewayListAdapter extends RecyclerView.Adapter<GatewayListAdapter.ViewHolder> {

    private Context mContext;                   //上下文
    private List<GatewayListBean> data;      //数据集合

    public GatewayListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gateway_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //绑定ViewHolder，进行数据绑定和事件监听
        GatewayListBean bean = data.get(position);
        holder.mTvGatewayName.setText(bean.getDeviceName());
        // The id is shown after a fixed label prefix.
        holder.mTvGatewayId.setText("网关id：" + bean.getId());
        int status = bean.getStatus();
        holder.mTvGatewayStatus.setGatewayStatus(status);
        String signal = bean.getSignal();
        // Without a signal value the view goes INVISIBLE rather than GONE, so it still takes its
        // space and rows keep the same layout; both branches set visibility because holders are
        // reused.
        if(signal != null){
            holder.mSignalView.setVisibility(View.VISIBLE);
            holder.mSignalView.setSignal(signal);
        } else {
            holder.mSignalView.setVisibility(View.INVISIBLE);
        }
        List<GatewayListBean.AntennasBean> antennas = bean.getAntennas();
        // Expects getAntennas to return a list, even an empty one; with three antennas the text
        // reads "天线 3个".
        holder.mTvAntennaCounts.setText(String.format("天线 %d个",antennas.size()));

        //Recyclerview的点击事件绑定
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position reported is the one captured at this bind.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });

    }

    public void setData(List<GatewayListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // Null data shows as an empty list.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_gateway_name)
        TextView mTvGatewayName;
        @BindView(R.id.tv_gateway_id)
        TextView mTvGatewayId;
        @BindView(R.id.tv_gateway_status)
        LittleCircleTextView mTvGatewayStatus;
        @BindView(R.id.signal_view)
        SignalView mSignalView;
        @BindView(R.id.tv_antenna_counts)
        TextView mTvAntennaCounts;

        public ViewHolder(View view) {
            //创建ViewHolder，使用ButterKnife将View和ViewHolder进行绑定
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //利用接口回调的方式写一个点击事件
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
