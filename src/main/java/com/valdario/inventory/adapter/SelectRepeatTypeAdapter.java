/*
 * Lists option beans as rows with a text label and a check box whose state comes from each bean's
 * isChecked, and passes row taps by position to an optional listener. The adapter holds no
 * selection itself, so a listener that toggles a bean must refresh the row for the box to change.
 * Data arrives through setData, which replaces the reference without notifying.
 */
package com.valdario.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.CommonOptionBean;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;

import java.util.List;

public class SelectRepeatTypeAdapter extends RecyclerView.Adapter<SelectRepeatTypeAdapter.ViewHolder> {

    private List<CommonOptionBean> data;
    private Context mContext;

    public SelectRepeatTypeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_repeat_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CommonOptionBean commonOptionBean = data.get(position);
        holder.mTvOption.setText(commonOptionBean.getOption());
        // Set on every bind so a recycled holder does not keep the previous bean's checked state.
        holder.mCb.setChecked(commonOptionBean.isChecked());
        // The whole row, not only the check box, reports the tap. The captured position is the one
        // bound here, and nothing happens while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setData(List<CommonOptionBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_option)
        TextView mTvOption;
        @BindView(R2.id.cb)
        CheckBox mCb;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
