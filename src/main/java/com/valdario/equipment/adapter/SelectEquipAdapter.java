/*
 * Lists EquipTypeListBean items as rows with picture, name and model, plus a checkbox that is
 * shown only in multi-select mode. Data and mode are set by the caller without notifying
 * RecyclerView, so they apply to rows bound afterwards. A tap on a row is passed on only as its
 * position to an OnItemClickListener; selection state itself lives in each bean's isSelect flag,
 * which this adapter reads but never changes.
 */
package com.valdario.equipment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.common.view.CircularBeadImageView;
import com.valdario.equipment.R;

import java.util.List;

public class SelectEquipAdapter extends RecyclerView.Adapter<SelectEquipAdapter.ViewHolder> {
    private Context mContext;
    private List<EquipTypeListBean> data;
    /**
     * Public and read on every bind, so callers may also set it directly; either way, visible rows
     * change only once they are rebound.
     */
    public boolean isSelectMore = false;

    public SelectEquipAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public SelectEquipAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_equip, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectEquipAdapter.ViewHolder holder, final int position) {
        EquipTypeListBean equipTypeListBean = data.get(position);
        YJUtils.setImg(holder.mIvEquipPic, equipTypeListBean.getPicture());
        // The checkbox image is set even when hidden, so it is already correct when multi-select
        // mode is switched on.
        holder.mIv.setVisibility(isSelectMore ? View.VISIBLE : View.GONE);
        holder.mIv.setImageResource(equipTypeListBean.isSelect() ? R.mipmap.checkbox_pressed : R.mipmap.checkbox_normal);
        holder.mTvEquipName.setText(equipTypeListBean.getName());
        String model = equipTypeListBean.getModel();
        // A null or empty model shows "无型号" in place of the model, for example "品牌型号：无型号".
        holder.mTvEquipModel.setText("品牌型号：" + ((model == null || model.isEmpty()) ? "无型号" : model));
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
     * No notify call here; the caller must refresh the list itself.
     */
    public void setData(List<EquipTypeListBean> data) {
        this.data = data;
    }

    /**
     * Does not redraw rows; a refresh is needed for visible checkboxes to appear or disappear.
     */
    public void setIsSelectMore(boolean isSelectMore) {
        this.isSelectMore = isSelectMore;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never reads a null list.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_equip_pic)
        CircularBeadImageView mIvEquipPic;
        @BindView(R.id.iv)
        ImageView mIv;
        @BindView(R.id.tv_equip_name)
        TextView mTvEquipName;
        @BindView(R.id.tv_equip_model)
        TextView mTvEquipModel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
