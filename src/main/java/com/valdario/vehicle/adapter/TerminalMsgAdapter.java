/*
 * Lists terminal exception messages with a separator row between groups. getItemViewType gives 0
 * for a null entry and 1 for a message, and onCreateViewHolder turns that into item_work_msg_last
 * or item_terminal_msg. onBindViewHolder fills only messages and wires each message's tv_look tap
 * to the child-click listener with the bound position. The list comes only from setData, and the
 * caller must refresh the view after calling it.
 */
package com.valdario.vehicle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.MsgListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.vehicle.R;

import java.util.List;

/**
 * 终端异常通知列表. A null entry is the separator before the read messages
 * (item_work_msg_last); tapping a message's "查看详情" reports its position.
 */
public class TerminalMsgAdapter extends RecyclerView.Adapter<TerminalMsgAdapter.ViewHolder> {

    private Context mContext;
    private List<MsgListBean> data;
    private OnItemChildClickListener mOnItemChildClickListener;

    public TerminalMsgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Only type 0 gets the separator layout; any other type gets the message layout.
        View view = viewType == 0 ? inflater.inflate(R.layout.item_work_msg_last, parent, false)
                : inflater.inflate(R.layout.item_terminal_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Binding happens only for positions below getItemCount, which is 0 while no list is set,
        // so data is non-null here.
        MsgListBean bean = data.get(position);
        // The separator has nothing to bind.
        if (bean == null) {
            return;
        }
        holder.tvTitle.setText(bean.getNewsTitle());
        holder.tvTime.setText(YJUtils.formatTime(bean.getCreateTime()));
        holder.tvContent.setText(bean.getNewsContent());
        // The lambda reads mOnItemChildClickListener when the tap happens, so a listener set after
        // binding still gets the tap. The position it reports is the one this row was bound with.
        holder.tvLook.setOnClickListener(v -> {
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onItemChildClick(position);
            }
        });
    }

    /**
     * Keeps the given list itself and does not notify; the caller refreshes afterwards.
     */
    public void setData(List<MsgListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list [m1, null, m2] gives types 1, 0, 1, so only the middle row uses
        // the separator layout.
        return data.get(position) == null ? 0 : 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;
        TextView tvLook;

        /**
         * Looked up in both layouts; the fields are used only for messages.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_msg_title);
            tvTime = itemView.findViewById(R.id.tv_msg_time);
            tvContent = itemView.findViewById(R.id.tv_msg_content);
            tvLook = itemView.findViewById(R.id.tv_look);
        }
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(int position);
    }

    /**
     * A null listener is allowed: taps are then ignored, because each click handler checks for
     * null first.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }
}
