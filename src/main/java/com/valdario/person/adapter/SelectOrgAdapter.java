/*
 * RecyclerView adapter for a list of organisations, where each row is a labelled checkbox plus an
 * optional next-level entry. Callers supply the list with setData and the callbacks with
 * setOnItemClickListener. Taps on the row or on the checkbox reach onItemClick, and taps on the
 * next-level area reach onNextLevelClick. Rows whose isOperation is null are disabled and shown in
 * grey.
 */
package com.valdario.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.OrgListBean;
import com.valdario.person.R;

import java.util.List;

public class SelectOrgAdapter extends RecyclerView.Adapter<SelectOrgAdapter.ViewHolder> {

    private Context mContext;
    private List<OrgListBean> data;

    /**
     * Can only be switched on, by setCbGone; there is no way to show the box again.
     */
    private boolean isCbGone;   //true 隐藏CheckBox false 显示CheckBox

    /**
     * Rows that are already shown keep their checkbox until they are bound again.
     */
    public void setCbGone() {
        this.isCbGone = true;
    }

    public SelectOrgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_select_org, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final OrgListBean orgListBean = data.get(position);
        // Without the check box the label is shown bare. Otherwise two leading spaces put a gap
        // between the box and the text, and the checked state comes from the bean.
        if (isCbGone) {
            holder.mCb.setText(orgListBean.getLabel());
            holder.mCb.setButtonDrawable(null);
        } else {
            holder.mCb.setText("  " + orgListBean.getLabel());
            holder.mCb.setChecked(orgListBean.isChecked());
        }
        // A null isOperation gives a disabled checkbox and grey #999999 text instead of #333333.
        if (orgListBean.getIsOperation() == null) {
            holder.mCb.setEnabled(false);
        } else {
            holder.mCb.setEnabled(true);
        }

        // Taps on the checkbox are passed to the row, so they are reported through onItemClick as
        // well.
        holder.mCb.setOnClickListener(v -> holder.itemView.performClick());

        holder.mCb.setTextColor(Color.parseColor(orgListBean.getIsOperation() != null ? "#333333" : "#999999"));

        //当hasChildren为空时 隐藏"下一级别"
        holder.mRlNextLevel.setVisibility(orgListBean.getHasChildren() != null ? View.VISIBLE : View.GONE);
        //设置"下一级别"RelativeLayout的点击事件处理
        holder.mRlNextLevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reports the position captured when the row was bound.
                    mOnItemClickListener.onNextLevelClick(position);
                }
            }
        });

        //设置整个item的点击事件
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
     * Keeps only the list reference and sends no change notification to the adapter.
     */
    public void setData(List<OrgListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // With no list set yet there are no rows.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(4422)
        CheckBox mCb;
        @BindView(4866)
        RelativeLayout mRlNextLevel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onNextLevelClick(int position);
    }

    /**
     * May be null; both click handlers check it before calling it.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
