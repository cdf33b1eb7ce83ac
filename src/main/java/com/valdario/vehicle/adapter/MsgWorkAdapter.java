/*
 * Shows a message list of car-use applications and approvals from the list passed to setData. Null
 * entries get view type 0 and the item_work_msg_last layout, and bind leaves them untouched. Other
 * entries get view type 1, showing the time, car name, plate, status badge, a submitter line and a
 * type label with its icon, plus agree and turn buttons only for pending approvals. Taps on the
 * type label and on the two buttons pass the bound position to OnItemClickListener when one is
 * set.
 */
package com.valdario.vehicle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.vehicle.AppliedBean;
import com.valdario.common.utils.ShareUtils;
import com.valdario.common.utils.YJUtils;
import com.valdario.vehicle.R;

import java.util.List;

public class MsgWorkAdapter extends RecyclerView.Adapter<MsgWorkAdapter.ViewHolder> {
    private Context mContext;

    public MsgWorkAdapter(Context context) {
        mContext = context;
    }

    /**
     * May contain null entries; getItemViewType and onBindViewHolder both read it by position, and
     * it stays null until setData.
     */
    private List<AppliedBean> data;
    private OnItemClickListener mOnItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // viewType 0 is what getItemViewType returns for a null entry, so that layout is only used
        // for rows bind skips.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_work_msg_last, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_msg_work, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final AppliedBean bean = data.get(position);
        // A null entry is left exactly as inflated, with no text or listeners set.
        if (bean != null) {
            holder.tvTime.setText(YJUtils.formatTime(bean.getCreateTime()));
            holder.tvName.setText("车辆名称：" + bean.getCarName());
            holder.tvPlate.setText("车牌号：" + bean.getCarNumber());
            // Each known status hides the button row first; for any other relevanceType the
            // visibility stays as the recycled view had it.
            if (bean.getRelevanceType() == 1) {
                holder.rlBtn.setVisibility(View.GONE);
                holder.tvStatue.setText("待审批");
                holder.tvStatue.setTextColor(Color.parseColor("#ED6A0C"));
                holder.tvStatue.setBackgroundResource(R.drawable.fff9f5_bg);
            } else if (bean.getRelevanceType() == 2) {
                holder.rlBtn.setVisibility(View.GONE);
                holder.tvStatue.setText("通过");
                holder.tvStatue.setTextColor(Color.parseColor("#2DA641"));
                holder.tvStatue.setBackgroundResource(R.drawable.f5fff7_bg);
            } else if (bean.getRelevanceType() == 3) {
                holder.rlBtn.setVisibility(View.GONE);
                holder.tvStatue.setText("拒绝");
                holder.tvStatue.setTextColor(Color.parseColor("#D40000"));
                holder.tvStatue.setBackgroundResource(R.drawable.fff5f5_bg);
            }
            // The buttons come back only for a pending item of type 2; for example, relevanceType
            // 1 with type 1 keeps them hidden.
            if (bean.getRelevanceType() == 1 && bean.getType() == 2) {
                holder.rlBtn.setVisibility(View.VISIBLE);
            }
            // getCreateBy must be non-null; when it matches the userName saved through ShareUtils
            // the line reads "你提交的用车申请", otherwise the creator's name is prefixed.
            holder.tvContent.setText(bean.getCreateBy().equals(ShareUtils.getString("userName")) ? "你提交的用车申请" : bean.getCreateBy() + "提交的用车申请");
            // Type 1 gets the "用车申请" label with ic_approve and type 2 gets "用车审批" with ic_apply;
            // any other type keeps the recycled label and icon.
            if (bean.getType() == 1) {
                holder.tvType.setText("用车申请");
                holder.iv.setImageResource(R.drawable.ic_approve);
            }
            if (bean.getType() == 2) {
                holder.tvType.setText("用车审批");
                holder.iv.setImageResource(R.drawable.ic_apply);
            }
            // Only the type label forwards onItemClick; no listener is set on the row view itself.
            holder.tvType.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
            // Like the other listeners, it captures the position from bind time.
            holder.btnAgree.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAgree(position);
                }
            });
            holder.btnTurn.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onTurn(position);
                }
            });
        }

    }

    public void setData(List<AppliedBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Views are looked up with findViewById, which leaves a field null when its id is not in the
     * inflated layout; bind never reaches the fields of null entries.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        TextView tvType;
        TextView tvContent;
        TextView tvName;
        TextView tvPlate;
        TextView tvStatue;
        ImageView iv;
        RelativeLayout rlBtn;
        Button btnTurn;
        Button btnAgree;
        public ViewHolder(View v) {
            super(v);
            iv = v.findViewById(R.id.iv);
            tvTime = v.findViewById(R.id.tv_msg_time);
            tvType = v.findViewById(R.id.tv_work_type);
            tvContent = v.findViewById(R.id.tv_content);
            tvStatue = v.findViewById(R.id.tv_statue);
            tvName = v.findViewById(R.id.tv_name);
            tvPlate = v.findViewById(R.id.tv_plate);
            rlBtn = v.findViewById(R.id.rl_btn);
            btnTurn = v.findViewById(R.id.btn_turn);
            btnAgree = v.findViewById(R.id.btn_agree);
        }

    }


    /**
     * Must agree with onBindViewHolder's null check: null entries map to type 0 and all others to
     * type 1.
     */
    @Override
    public int getItemViewType(int position) {
        final AppliedBean bean = data.get(position);
        if (bean==null){
            return 0;
        }
        return 1;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * RecyclerView条目点击事件监听类
     */
    public interface OnItemClickListener {
        /**
         * Reached from a tap on the type label, not the whole row.
         */
        void onItemClick(int pos);
        /**
         * Reached from the agree button, which is visible only for pending items of type 2.
         */
        void onAgree(int position);
        /**
         * Reached from the turn button, which shares the agree button's row and visibility rule.
         */
        void onTurn(int position);
    }
}
