/*
 * Shows inventory records in a RecyclerView, one row per RecordsBean. The caller hands over the
 * list with setData and a click callback with setOnItemClickListener. onBindViewHolder then maps
 * each bean's picture, creation time, space name, space type, inventory type, result and
 * confirmation status onto the row's views. The ViewHolder gets those views through ButterKnife.
 */
package com.valdario.inventory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.InventoryRecordBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;

import java.util.List;

/**
 *  盘点记录列表Adapter
 */

public class InventoryRecordAdapter extends RecyclerView.Adapter<InventoryRecordAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Null until setData is called; the adapter keeps the caller's list reference and reads it
     * directly.
     */
    private List<InventoryRecordBean.RecordsBeanX.RecordsBean> data;

    public InventoryRecordAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_inventory_record, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        InventoryRecordBean.RecordsBeanX.RecordsBean bean = data.get(i);
        // With no picture, a rounded default image is chosen by space type: type 1 uses the car
        // drawable and any other value the repository drawable, with a corner value of 10.
        if (bean.getSpacePicture().isEmpty()) {
            YJUtils.setImgRound(viewHolder.mIvSpacePic,
                    (bean.getSpaceType() == 1) ? R.drawable.ic_default_car : R.drawable.ic_default_repository, 10);
        } else{
            YJUtils.setImg(viewHolder.mIvSpacePic, bean.getSpacePicture());
        }
        viewHolder.mTvTime.setText(YJUtils.formatTime(bean.getCreateTime()));
        viewHolder.mTvSpaceName.setText(bean.getSpaceName());
        // Space type 1 reads as vehicle (车辆) and everything else as warehouse (仓库). On the next
        // line, statistic type 1 likewise picks automatic inventory over scheduled inventory.
        viewHolder.mTvSpaceType.setText(bean.getSpaceType() == 1 ? "车辆" : "仓库");
        viewHolder.mTvInventoryType.setText(bean.getStatisticType() == 1 ? "自动盘点" : "定时盘点");
        // Results 1 and 3 both read 正常 (normal) and 2 reads 异常 (abnormal), each with its own text
        // color. A null result shows 暂无 (none yet).
        if (bean.getResult() != null) {
            switch (bean.getResult()) {
                case 1:
                    viewHolder.mTvInventoryState.setText("正常");
                    viewHolder.mTvInventoryState.setTextColor(Color.parseColor("#2DA641"));
                    break;
                case 2:
                    viewHolder.mTvInventoryState.setText("异常");
                    viewHolder.mTvInventoryState.setTextColor(Color.parseColor("#D40000"));
                    break;
                case 3:
                    viewHolder.mTvInventoryState.setText("正常");
                    viewHolder.mTvInventoryState.setTextColor(Color.parseColor("#2DA641"));
                    break;
            }
        } else {
            viewHolder.mTvInventoryState.setText("暂无");
            viewHolder.mTvInventoryState.setTextColor(Color.parseColor("#999999"));
        }
        // Status 1 shows the unconfirmed icon and any other non-null value shows the confirmed
        // icon. A null status removes the icon from the layout with GONE.
        if(bean.getStatus() != null){
            viewHolder.mIvInventoryCheckState.setImageResource(bean.getStatus() == 1 ? R.mipmap.ic_unconfirmed : R.mipmap.ic_confirmed);
            viewHolder.mIvInventoryCheckState.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mIvInventoryCheckState.setVisibility(View.GONE);
        }

        // The listener reports the position this row was bound with. It does nothing until a
        // listener has been set.
        viewHolder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(i);
        });
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller has to call a notify
     * method afterwards before the rows change.
     */
    public void setData(List<InventoryRecordBean.RecordsBeanX.RecordsBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setData is called.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.iv_space_pic)
        CircularBeadImageView mIvSpacePic;
        @BindView(R2.id.tv_space_type)
        TextView mTvSpaceType;
        @BindView(R2.id.tv_time)
        TextView mTvTime;
        @BindView(R2.id.tv_space_name)
        TextView mTvSpaceName;
        @BindView(R2.id.tv_inventory_state)
        TextView mTvInventoryState;
        @BindView(R2.id.tv_inventory_type)
        TextView mTvInventoryType;
        @BindView(R2.id.iv_inventory_check_state)
        ImageView mIvInventoryCheckState;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView, so each field is non-null once the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Optional; while it is null, taps on rows are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
