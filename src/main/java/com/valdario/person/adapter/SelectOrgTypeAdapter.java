package com.valdario.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.CommonOptionBean;
import com.valdario.person.R;

import java.util.List;

/**
 * 部门类型: the six department types (position i is type i + 1). A department ranks below its
 * superior, so only types after the superior's type can be chosen, "其他" (the last) always; the
 * form also names the first type it offers at all. Types that cannot be chosen are grey and do
 * not answer taps.
 */
public class SelectOrgTypeAdapter extends RecyclerView.Adapter<SelectOrgTypeAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The superior department's type; null when it is unknown or there is none.
     */
    private Integer mSuperiorType;
    private List<CommonOptionBean> data;
    private OnItemClickListener mOnItemClickListener;

    public SelectOrgTypeAdapter(Context context, Integer superiorType) {
        mContext = context;
        mSuperiorType = superiorType;
    }

    /**
     * Sets each option's enable flag: type >= firstType and, under a superior, type > its type.
     */
    public void setData(List<CommonOptionBean> data, int firstType) {
        this.data = data;
        for (int i = 0; i < data.size(); i++) {
            int type = i + 1;
            boolean last = i == data.size() - 1;
            data.get(i).setEnable(last || (type >= firstType && (mSuperiorType == null || type > mSuperiorType)));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_select_org_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        CommonOptionBean option = data.get(position);
        boolean checked = option.isChecked() && option.isEnable();
        holder.mTvContent.setText(option.getOption());
        holder.mTvContent.setTextColor(Color.parseColor(!option.isEnable() ? "#CCCCCC" : checked ? "#2B55A2" : "#333333"));
        holder.mIvChecked.setVisibility(checked ? View.VISIBLE : View.GONE);
        holder.mRlInfo.setBackgroundResource(checked ? R.drawable.blue_line_4 : R.drawable.btn_white_bg);
        holder.itemView.setOnClickListener(v -> {
            if (option.isEnable() && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlInfo;
        TextView mTvContent;
        ImageView mIvChecked;

        public ViewHolder(View itemView) {
            super(itemView);
            mRlInfo = itemView.findViewById(R.id.rl_info);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mIvChecked = itemView.findViewById(R.id.iv_checked);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
