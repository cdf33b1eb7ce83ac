/*
 * Lists organisation nodes by label in a RecyclerView, showing a next-level control only on nodes
 * whose hasChildren string is non-empty. A tap on the row goes to onItemClick and a tap on that
 * control goes to onChildClick, both through one optional listener with the bound position.
 * setData stores the list without notifying, so the caller must refresh.
 */
package com.valdario.equipment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.OrgListBean;
import com.valdario.equipment.R;
import com.valdario.equipment.R2;

import java.util.List;

public class EquipOrgAdapter extends RecyclerView.Adapter<EquipOrgAdapter.ViewHolder> {

    private Context mContext;

    private List<OrgListBean> data;

    private OnItemClickListener mOnItemClickListener;

    public EquipOrgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_org_bot_equip, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OrgListBean bean = data.get(position);
        holder.mTvContent.setText(bean.getLabel());
        // hasChildren is a string, so null and an empty value both count as no children and hide
        // the control, while any other text shows it.
        if (TextUtils.isEmpty(bean.getHasChildren())) {
            holder.rlNextLevel.setVisibility(View.GONE);
        } else {
            holder.rlNextLevel.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });

        // This separate listener lets the next-level control report onChildClick instead of the
        // row's onItemClick.
        holder.rlNextLevel.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onChildClick(position);
            }
        });

    }

    public void setData(List<OrgListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_content)
        TextView mTvContent;
        @BindView(R2.id.rl_next_level)
        RelativeLayout rlNextLevel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implementers receive both callbacks; onChildClick can only fire on rows where the control is
     * visible, since a gone view takes no taps.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onChildClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
