/*
 * Lists the antennas of one gateway, each row showing a badge coloured by the shared gateway
 * status and an editable antenna name. Text typed into a row's name field is written straight back
 * into that row's AntennasBean, so the list given to setData holds the edited names. setEdit
 * decides whether the name fields can take focus. setData, setEdit and setStatus only store values
 * and notify nothing, so they take effect on the next bind.
 */
package com.valdario.vehicle.adapter;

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
import com.valdario.vehicle.R;

import java.util.List;

public class GatewayCarDetailAdapter extends RecyclerView.Adapter<GatewayCarDetailAdapter.ViewHolder> {
    private Context mContext;

    public GatewayCarDetailAdapter(Context context) {
        mContext = context;
    }

    private List<GatewayListBean.AntennasBean> data;
    private OnItemClickListener mOnItemClickListener;
    /**
     * When true, bound rows make their name field focusable; when false, the field cannot be
     * focused or typed into.
     */
    private boolean isEdit;
    /**
     * One status value for the whole list, applied to every row's badge on bind.
     */
    private int status;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gateway_car_detail_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        GatewayListBean.AntennasBean antennasBean = data.get(position);
        holder.mTvNum.setGatewayStatus(status);
        holder.mTvNum.setTextContent("天线" + antennasBean.getAntennaNo());
        // The old watcher must be detached before setText; otherwise setText would fire it and
        // write this row's new text into the bean the recycled holder was previously bound to.
        if (holder.mWatcher != null) {
            holder.mEtName.removeTextChangedListener(holder.mWatcher);
        }
        holder.mEtName.setText(antennasBean.getAntennaName());
        // In edit mode every bound row makes its field focusable in touch mode and requests focus.
        if (isEdit) {
            holder.mEtName.setFocusableInTouchMode(true);
            holder.mEtName.setFocusable(true);
            holder.mEtName.requestFocus();
        } else {
            holder.mEtName.setFocusable(false);
        }
        // A fresh watcher is made per bind so it captures this row's bean; on each change it
        // stores the trimmed text, for example typing " A1 " stores "A1".
        holder.mWatcher = new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                antennasBean.setAntennaName(holder.mEtName.getText().toString().trim());
            }
        };
        // Attached only after setText, so filling in the stored name does not write back into the
        // bean.
        holder.mEtName.addTextChangedListener(holder.mWatcher);
        // The position is captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });

    }

    public void setData(List<GatewayListBean.AntennasBean> data) {
        this.data = data;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_num)
        LittleCircleTextView mTvNum;
        @BindView(R.id.et_name)
        EditText mEtName;
        @BindView(R.id.rl_clear)
        RelativeLayout mRlClear;
        /**
         * The watcher currently attached to mEtName, kept so the next bind can remove it before
         * reusing the holder.
         */
        MyTextWatcher mWatcher;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
