/*
 * Shows a gateway's antennas as editable rows: each row has a numbered badge and a name field
 * whose edits are written straight back into the matching antenna bean. The list and a gateway
 * status shared by every badge are set from outside, and a row click reports its position to an
 * optional listener. setData and setStatus only store values, so the caller refreshes the list
 * afterwards.
 */
package com.valdario.space.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.base.adapter.MyTextWatcher;
import com.valdario.common.bean.GatewayListBean;
import com.valdario.common.view.LittleCircleTextView;
import com.valdario.space.R;

import java.util.List;

public class GatewayAntennaListAdapter extends RecyclerView.Adapter<GatewayAntennaListAdapter.ViewHolder> {
    private Context mContext;                   //上下文
    private List<GatewayListBean.AntennasBean> data;      //数据集合
    /**
     * One gateway status applied to every row's badge on each bind.
     */
    private int status;

    public GatewayAntennaListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gateway_antenna_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //绑定ViewHolder，进行数据绑定和事件监听
        GatewayListBean.AntennasBean antennasBean = data.get(position);
        holder.mTvNum.setGatewayStatus(status);
        // Badge text is the fixed prefix joined with the antenna number, so antenna number 3 reads
        // as the prefix followed by 3.
        holder.mTvNum.setTextContent("天线" + antennasBean.getAntennaNo());
        //移除复用的ViewHolder上之前绑定的监听，避免改写其他项的数据
        if (holder.mEtName.getTag() instanceof MyTextWatcher) {
            holder.mEtName.removeTextChangedListener((MyTextWatcher) holder.mEtName.getTag());
        }
        // The old watcher is removed before setText so the new text is not written into the bean
        // of the row this holder showed before; the new watcher is added only after, so loading
        // the text does not write it back.
        holder.mEtName.setText(antennasBean.getAntennaName());
        MyTextWatcher watcher = new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed text is stored, so typing " A1 " saves "A1" into the bean.
                antennasBean.setAntennaName(holder.mEtName.getText().toString().trim());
            }
        };
        holder.mEtName.addTextChangedListener(watcher);
        // The tag keeps this watcher so the next bind of this holder can find and remove it.
        holder.mEtName.setTag(watcher);
        //Recyclerview的点击事件绑定
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });

    }

    public void setData(List<GatewayListBean.AntennasBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_num)
        LittleCircleTextView mTvNum;
        @BindView(R.id.et_name)
        EditText mEtName;
        @BindView(R.id.rl_clear)
        RelativeLayout mRlClear;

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
