/*
 * Shows a list of InventoryListBean records as read-only inventory rows in a RecyclerView and
 * reports a tap on a whole row, by position, to an optional OnItemClickListener. setData stores
 * the list without redrawing. onBindViewHolder derives each row's exception count from the bean's
 * expected and actual counts and chooses which operator name to show.
 */
package com.valdario.inventory.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.InventoryListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.inventory.R;

import java.util.List;

public class HasInventoryListAdapter extends RecyclerView.Adapter<HasInventoryListAdapter.ViewHolder> {
    private Context mContext;
    private List<InventoryListBean> data;

    public HasInventoryListAdapter(Context context) {
        this.mContext = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_has_inventory_list, viewGroup, false);
        return new ViewHolder(inflate);
    }

    private OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Assumes setData has supplied a list; getItemCount reports 0 while data is null.
        InventoryListBean inventoryListBean = data.get(position);
        YJUtils.setImg(holder.mIvEquipPic, inventoryListBean.getEquipPicture());
        holder.mTvName.setText(inventoryListBean.getEquipName());
        holder.mTvModel.setText("品牌型号：" + inventoryListBean.getEquipModel());

        int shouldCount = inventoryListBean.getShouldCount();
        int actualCount = inventoryListBean.getActualCount();
        int adjustCount = inventoryListBean.getAdjustCount();
        holder.tvProper.setText("应有：" + shouldCount);
        holder.tvStickful.setText("已盘：" + actualCount);
        // The exception count is shouldCount minus actualCount; for example, 10 expected and 7
        // counted shows 3. A result of 0 or below hides the label, so a surplus is never shown.
        holder.tvException.setText("异常：" + (shouldCount - actualCount));
        holder.tvException.setVisibility((shouldCount - actualCount) > 0 ? View.VISIBLE : View.GONE);
        // The creator name is set first, but verifyMan replaces it when non-null; a null verifyMan
        // makes the view invisible while it keeps its layout space.
        holder.mTvOperatorName.setText(inventoryListBean.getCreateBy());
        holder.mTvInventoryCounts.setText(adjustCount + "");

        String verifyMan = inventoryListBean.getVerifyMan();
        if (verifyMan == null) {
            holder.mTvOperatorName.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvOperatorName.setText(verifyMan);
            holder.mTvOperatorName.setVisibility(View.VISIBLE);
        }

        // The tap reports the position captured at bind time and is ignored while no listener is
        // set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Keeps the caller's list reference; a notify method must be called afterwards to refresh the
     * rows.
     */
    public void setData(List<InventoryListBean> list) {
        this.data = list;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * ButterKnife.bind assigns each annotated field by id, so the field names must match those the
     * binding class sets.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_equip_pic)
        CircularBeadImageView mIvEquipPic;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_model)
        TextView mTvModel;
        @BindView(R.id.tv_proper)
        TextView tvProper;
        @BindView(R.id.tv_stickful)
        TextView tvStickful;
        @BindView(R.id.tv_exception)
        TextView tvException;
        @BindView(R.id.tv_operator_name)
        TextView mTvOperatorName;
        @BindView(R.id.tv_inventory_counts)
        TextView mTvInventoryCounts;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
