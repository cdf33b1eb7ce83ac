package com.valdario.vehicle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.OrgListBean;
import com.valdario.vehicle.R;

import java.util.List;

/**
 * One level of the organisation tree. A row click picks the organisation; the next-level area
 * (shown when it has children) asks for its children. The row whose id is the select id is marked.
 */
public class OrgAdapter extends RecyclerView.Adapter<OrgAdapter.ViewHolder> {

    private Context mContext;
    private List<OrgListBean> data;
    private String selectId = "";
    private boolean lineGone;
    private OnItemClickListener mOnItemClickListener;

    public OrgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_org_vehicle, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        OrgListBean bean = data.get(position);
        holder.mTvContent.setText(bean.getLabel());
        // Both branches set colour and tick because rows are recycled.
        if (bean.getId() != null && bean.getId().equals(selectId)) {
            holder.mTvContent.setTextColor(Color.parseColor("#2B55A2"));
            holder.mIvSelect.setVisibility(View.VISIBLE);
        } else {
            holder.mTvContent.setTextColor(Color.parseColor("#333333"));
            holder.mIvSelect.setVisibility(View.GONE);
        }
        // Only a null or empty hasChildren hides the next-level area.
        holder.rlNextLevel.setVisibility(TextUtils.isEmpty(bean.getHasChildren()) ? View.GONE : View.VISIBLE);
        holder.mLine.setVisibility(lineGone ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
        holder.rlNextLevel.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onChildClick(position);
            }
        });
    }

    /**
     * No notify here, so the caller refreshes the list after replacing data.
     */
    public void setData(List<OrgListBean> data) {
        this.data = data;
    }

    /**
     * The id of the organisation to mark as chosen ("" marks none).
     */
    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    /**
     * Hides the divider under every row.
     */
    public void setLineGone() {
        lineGone = true;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;
        ImageView mIvSelect;
        RelativeLayout rlNextLevel;
        View mLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mIvSelect = itemView.findViewById(R.id.iv_select);
            rlNextLevel = itemView.findViewById(R.id.rl_next_level);
            mLine = itemView.findViewById(R.id.line);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onChildClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
