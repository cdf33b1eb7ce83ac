/*
 * Shows manual inventory records in a RecyclerView, one row per ManualRecordBean, with picture,
 * space type, time, space name, result text and a status icon. setData only swaps the list
 * reference, so the caller must notify the adapter after changing it; getItemCount treats a
 * missing list as empty. Each holder inflates item_inventory_record and gets its views through
 * ButterKnife, and onBindViewHolder fills them from the bean at the given position. A click on a
 * row passes that position to the listener set with setOnItemClickListener, if one is set.
 */
package com.valdario.inventory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.ManualRecordBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.inventory.R;
import com.valdario.inventory.R2;

import java.util.List;

public class ManualInventoryRecordAdapter extends RecyclerView.Adapter<ManualInventoryRecordAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, and null until setData is called.
     */
    private List<ManualRecordBean> data;

    public ManualInventoryRecordAdapter(Context context) {
        this.mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.iv_space_pic)
        CircularBeadImageView mIvSpacePic;
        @BindView(R2.id.tv_space_type)
        TextView tvSpaceType;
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

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from this row's views, so it must run before
            // onBindViewHolder reads any of them.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<ManualRecordBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. Passing
        // parent still lets the layout params from the row XML apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_inventory_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ManualRecordBean mRecordBean = data.get(position);
        // A non-empty picture path is loaded through YJUtils.setImg. Otherwise a default drawable
        // stands in: the car image for space type 1 and the repository image for any other type.
        if (mRecordBean.getSpacePicture().length() > 0) {
            YJUtils.setImg(holder.mIvSpacePic, mRecordBean.getSpacePicture());
        } else {
            holder.mIvSpacePic.setImageResource(mRecordBean.getSpaceType() == 1 ? R.drawable.ic_default_car : R.drawable.ic_default_repository);
        }
        // Type 1 gets "车辆", and every other value, not only 2, falls to "仓库".
        holder.tvSpaceType.setText(mRecordBean.getSpaceType() == 1 ? "车辆" : "仓库");
        holder.mTvTime.setText(YJUtils.formatTime(mRecordBean.getCreateTime()));
        // Only type 1 appends the car number in parentheses; for example, name "A" with number
        // "B1" shows "A(B1)".
        if (mRecordBean.getSpaceType() == 1) {
            holder.mTvSpaceName.setText(mRecordBean.getSpaceName() + "(" + mRecordBean.getCarNumber() + ")");
        } else {
            holder.mTvSpaceName.setText(mRecordBean.getSpaceName());
        }
        holder.mTvInventoryType.setText("人工盘点");
        // Results 1 and 2 each get their own text and color. A null result or any other value
        // shares "暂无" and one common color. The color is set in every branch so that a reused
        // holder never keeps the previous row's color.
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
        // A non-null status shows the check icon, with a separate image for 0, 1 and 2, and a null
        // status hides it. Visibility is set on every bind because holders are reused across
        // positions.
        if (mRecordBean.getStatus() != null) {
            if (mRecordBean.getStatus() == 0) {
                holder.mIvInventoryCheckState.setImageResource(R.mipmap.ic_counted);
            } else if (mRecordBean.getStatus() == 1) {
                holder.mIvInventoryCheckState.setImageResource(R.mipmap.ic_unconfirmed);
            } else if (mRecordBean.getStatus() == 2) {
                holder.mIvInventoryCheckState.setImageResource(R.mipmap.ic_confirmed);
            }
            holder.mIvInventoryCheckState.setVisibility(View.VISIBLE);
        } else {
            holder.mIvInventoryCheckState.setVisibility(View.GONE);
        }
        // The listener field is read at click time, so a listener set after binding still gets
        // clicks. The position passed is the one this row was bound with.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before setData runs.
        return data == null ? 0 : data.size();
    }

    /**
     * Optional: clicks are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
