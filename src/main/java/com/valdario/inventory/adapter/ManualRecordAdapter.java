/*
 * Lists manual inventory records with time, space name, operator and submitter names, and the
 * result. A status icon also decides whether the result row is shown. setData keeps the list by
 * reference, and onBindViewHolder reads the bean at a position into the ButterKnife-bound views of
 * a row inflated from item_manual_record. Clicks forward the bound position to the listener. The
 * listener's type is the interface declared by ManualInventoryRecordAdapter, so one implementation
 * can serve both adapters.
 */
package com.valdario.inventory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.ManualRecordBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;

import java.util.List;

public class ManualRecordAdapter extends RecyclerView.Adapter<ManualRecordAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Set by reference through setData; null means no rows.
     */
    private List<ManualRecordBean> data;

    public ManualRecordAdapter(Context context) {
        this.mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_time)
        TextView mTvTime;
        @BindView(R2.id.tv_space_name)
        TextView mTvSpaceName;
        @BindView(R2.id.tv_inventory_state)
        TextView mTvInventoryState;
        @BindView(R2.id.iv_inventory_check_state)
        ImageView mIvInventoryCheckState;
        @BindView(R2.id.ll_result)
        LinearLayout mLlResult;
        @BindView(R2.id.tv_sub_name)
        TextView tvSubName;
        @BindView(R2.id.tv_operator_name)
        TextView tvOperatorName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the seven annotated fields from this row's views before any bind reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<ManualRecordBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here because RecyclerView attaches it. Passing parent keeps the
        // row's own layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_manual_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ManualRecordBean mRecordBean = data.get(position);
        holder.mTvTime.setText(YJUtils.formatTime(mRecordBean.getCreateTime()));
        // Space type 1 appends the car number in parentheses, and other types show the name alone.
        if (mRecordBean.getSpaceType() == 1) {
            holder.mTvSpaceName.setText(mRecordBean.getSpaceName() + "(" + mRecordBean.getCarNumber() + ")");
        } else {
            holder.mTvSpaceName.setText(mRecordBean.getSpaceName());
        }
        // Operator and submitter names are set exactly as returned, with no placeholder text.
        holder.tvOperatorName.setText(mRecordBean.getCreateNickName());
        holder.tvSubName.setText(mRecordBean.getSubmitNickName());
        // Results 1 and 2 map to their own text and color, and any other value or null maps to
        // "暂无". The color is set in every branch so a reused row never shows the previous row's
        // color.
        if (mRecordBean.getResult() != null) {
            switch (mRecordBean.getResult()) {
                case 1:
                    holder.mTvInventoryState.setText("正常");
                    holder.mTvInventoryState.setTextColor(Color.parseColor("#2DA641"));
                    break;
                case 2:
                    holder.mTvInventoryState.setText("异常");
                    holder.mTvInventoryState.setTextColor(Color.parseColor("#D40000"));
                    break;
                default:
                    holder.mTvInventoryState.setText("暂无");
                    holder.mTvInventoryState.setTextColor(Color.parseColor("#999999"));
                    break;
            }
        } else {
            holder.mTvInventoryState.setText("暂无");
            holder.mTvInventoryState.setTextColor(Color.parseColor("#999999"));
        }
        // Status 0 hides the result row, while 1 and 2 show it. A null status hides the icon
        // and shows the result row.
        if (mRecordBean.getStatus() != null) {
            if (mRecordBean.getStatus() == 0) {
                holder.mIvInventoryCheckState.setImageResource(R.mipmap.ic_counted);
                holder.mLlResult.setVisibility(View.GONE);
            } else if (mRecordBean.getStatus() == 1) {
                holder.mIvInventoryCheckState.setImageResource(R.mipmap.ic_unconfirmed);
                holder.mLlResult.setVisibility(View.VISIBLE);
            } else if (mRecordBean.getStatus() == 2) {
                holder.mIvInventoryCheckState.setImageResource(R.mipmap.ic_confirmed);
                holder.mLlResult.setVisibility(View.VISIBLE);
            }
            holder.mIvInventoryCheckState.setVisibility(View.VISIBLE);
        } else {
            holder.mIvInventoryCheckState.setVisibility(View.GONE);
            holder.mLlResult.setVisibility(View.VISIBLE);
        }
        // Position is captured at bind time, while the listener field is read on click, so the
        // listener may be set after the list is shown.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData supplies a list.
        return data == null ? 0 : data.size();
    }

    /**
     * Typed by ManualInventoryRecordAdapter's interface; clicks are dropped while it is null.
     */
    private ManualInventoryRecordAdapter.OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(ManualInventoryRecordAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
