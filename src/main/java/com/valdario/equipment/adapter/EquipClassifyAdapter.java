/*
 * Shows equipment-type names in a RecyclerView where each row has an edit icon and a row click.
 * The list comes in through setData, which only stores the reference, so the caller must refresh
 * the adapter afterwards. The edit icon opens the classify screen through ARouter, and row taps go
 * to an optional listener by position.
 */
package com.valdario.equipment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdario.common.bean.EquipTypeListBean;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import java.util.List;

public class EquipClassifyAdapter extends RecyclerView.Adapter<EquipClassifyAdapter.ViewHolder> {

    private Context mContext;

    private List<EquipTypeListBean> data;

    private OnItemClickListener mOnItemClickListener;

    public EquipClassifyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_equip_classify, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only reached when data is non-null, since getItemCount reports zero for a null list.
        EquipTypeListBean bean = data.get(position);
        String name = bean.getName();
        holder.mTvEquipName.setText(name);

        holder.mIvEdit.setOnClickListener(v -> {
            // The edit route receives type 1 together with this row's name and id, all read from
            // the bean at bind time.
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("name", name);
            bundle.putString("classifyId", bean.getId());
            ARouter.getInstance().build("/equipment/CreateEquipClassifyActivity").with(bundle).navigation(mContext);
        });

        // The position passed is the one captured when this row was bound; with no listener set,
        // taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }

        });
    }

    /**
     * Stores the list reference as given, without copying or notifying; changes show only after
     * the caller refreshes the adapter.
     */
    public void setData(List<EquipTypeListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_equip_name)
        TextView mTvEquipName;
        @BindView(R2.id.iv_edit)
        ImageView mIvEdit;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
