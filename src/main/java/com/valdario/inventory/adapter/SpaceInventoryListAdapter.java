/*
 * Displays per-equipment inventory totals for a space. Each row shows the equipment picture, name
 * and model, the expected count, the counted count and, only when items are short, how many are
 * missing. Row taps go by position to an optional listener. The data list is handed over with
 * setData, which leaves notifying the adapter to the caller; while it is null the list is empty.
 */
package com.valdario.inventory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.InventoryListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;

import java.util.List;

/**
 * 空间盘点表适配器
 */
public class SpaceInventoryListAdapter extends RecyclerView.Adapter<SpaceInventoryListAdapter.ViewHolder> {

    private List<InventoryListBean> data;
    private Context mContext;

    public SpaceInventoryListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_space_inventory_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        InventoryListBean inventoryListBean = data.get(position);
        YJUtils.setImg(holder.mIvEquipPic, inventoryListBean.getEquipPicture());
        holder.mTvName.setText(inventoryListBean.getEquipName());
        holder.mTvModel.setText("品牌型号：" + inventoryListBean.getEquipModel());
        // Both counts are read once and reused for the labels and the exception figure.
        int shouldCount = inventoryListBean.getShouldCount();
        int actualCount = inventoryListBean.getActualCount();
        inventoryListBean.getAdjustCount();
        holder.tvProper.setText("应有：" + shouldCount);
        holder.tvStickful.setText("已盘：" + actualCount);
        // The exception value is expected minus counted. For example, 5 expected and 3 counted
        // show 异常：2 and make the view visible, while 5 and 5 give 0 and 5 and 6 give -1, both of
        // which hide it.
        holder.tvException.setText("异常：" + (shouldCount - actualCount));
        holder.tvException.setVisibility((shouldCount - actualCount) > 0 ? View.VISIBLE : View.GONE);
        // The lambda captures the bound position, and nothing happens until a listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    public void setData(List<InventoryListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.iv_equip_pic)
        CircularBeadImageView mIvEquipPic;
        @BindView(R2.id.tv_name)
        TextView mTvName;
        @BindView(R2.id.tv_model)
        TextView mTvModel;
        @BindView(R2.id.tv_proper)
        TextView tvProper;
        @BindView(R2.id.tv_stickful)
        TextView tvStickful;
        @BindView(R2.id.tv_exception)
        TextView tvException;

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
