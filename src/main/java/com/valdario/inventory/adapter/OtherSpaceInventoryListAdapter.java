/*
 * Lists equipment found in other spaces, each row showing picture, name, model, label code, owning
 * space with its partition, and a count. setData stores the list by reference, and each holder
 * inflates item_other_space_inventory_list and binds its views through ButterKnife.
 * onBindViewHolder formats the bean at each position into those views. Row clicks forward the
 * bound position to the optional listener.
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

import com.valdario.common.bean.OtherSpaceEquipListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;

import java.util.List;

public class OtherSpaceInventoryListAdapter extends RecyclerView.Adapter<OtherSpaceInventoryListAdapter.ViewHolder> {

    private Context mContext;
    private List<OtherSpaceEquipListBean> data;

    public OtherSpaceInventoryListAdapter(Context context) {
        this.mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_equip_pic)
        CircularBeadImageView mIvEquipPic;
        @BindView(R2.id.tv_name)
        TextView mTvName;
        @BindView(R2.id.tv_model)
        TextView mTvModel;
        @BindView(R2.id.tv_label_num)
        TextView mTvLabelNum;
        @BindView(R2.id.tv_other_space_name)
        TextView mTvOtherSpaceName;
        @BindView(R2.id.tv_other_count)
        TextView tvOtherCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only stores the reference; the caller must notify the adapter for the list to redraw.
     */
    public void setData(List<OtherSpaceEquipListBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_other_space_inventory_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OtherSpaceEquipListBean mEquipListBean = data.get(position);
        YJUtils.setImg(holder.mIvEquipPic, mEquipListBean.getEquipPicture());
        holder.mTvName.setText(mEquipListBean.getEquipName());
        holder.mTvModel.setText("品牌型号：" + mEquipListBean.getEquipModel());
        String deviceNo = mEquipListBean.getDeviceNo();
        // A label count of "0" or "1" shows the device number alone, and any other count is
        // appended. For example, device "D7" with count "3" gives "标签码：D7 (3个)". A null device
        // number shows "暂无" in both cases.
        if (mEquipListBean.getLabelNum().equals("0") || mEquipListBean.getLabelNum().equals("1")) {
            holder.mTvLabelNum.setText("标签码：" + (deviceNo == null ? "暂无" : deviceNo));
        } else {
            holder.mTvLabelNum.setText("标签码：" + (deviceNo == null ? "暂无" : deviceNo + " (" + mEquipListBean.getLabelNum() + "个)"));
        }
        // The number after this label comes from getShouldCount.
        holder.tvOtherCount.setText("盘到数量：" + mEquipListBean.getShouldCount());
        String spaceName = mEquipListBean.getSpaceName();
        String spacePartName = mEquipListBean.getSpacePartName();
        // A null partition becomes "暂无分区", so space "S" with no partition reads "所属空间：S(暂无分区)". A
        // null space name is printed as "null" by String.format.
        holder.mTvOtherSpaceName.setText(String.format("所属空间：%s(%s)", spaceName, spacePartName == null ? "暂无分区" : spacePartName));
        // The listener is looked up at click time, and the position is the one captured at bind
        // time.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No list means no rows.
        return data == null ? 0 : data.size();
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
