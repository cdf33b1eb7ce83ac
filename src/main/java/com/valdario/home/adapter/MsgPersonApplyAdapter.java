/*
 * Feeds a RecyclerView from a caller-supplied list of messages, with two row kinds chosen by
 * getItemViewType. Type 0 is a null entry; type 1 is a message showing proposer, content and time.
 * onCreateViewHolder inflates the layout for the type, and onBindViewHolder fills only message
 * rows.
 */
package com.valdario.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.MsgListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.home.R;

import java.util.List;

/**
 * 人员申请消息列表. A null entry is the separator before the messages already read (as in
 * MsgOrgManageAdapter).
 */
public class MsgPersonApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MsgListBean> data;

    public MsgPersonApplyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == 0) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the
            // separator layout needs no binding.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_msg_last, parent, false)) {
            };
        }
        return new ApplyViewHolder(inflater.inflate(R.layout.item_msg_person_apply, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MsgListBean bean = data.get(position);
        if (bean != null) {
            // The cast holds because a non-null entry always gets type 1 and therefore an
            // ApplyViewHolder.
            ApplyViewHolder applyHolder = (ApplyViewHolder) holder;
            applyHolder.mTvProposer.setText(bean.getProposer());
            applyHolder.mTvContent.setText(bean.getNewsContent());
            // A null time shows as empty text instead of going through YJUtils.formatTime.
            applyHolder.mTvTime.setText(bean.getCreateTime() == null ? "" : YJUtils.formatTime(bean.getCreateTime()));
        }
    }

    /**
     * Stores the caller's list by reference without notifying, so the caller must call a notify
     * method afterwards.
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
        // Must agree with onCreateViewHolder: 0 gives the separator layout, 1 gives the message
        // layout.
        return data.get(position) == null ? 0 : 1;
    }

    class ApplyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvProposer;
        TextView mTvContent;
        TextView mTvTime;

        ApplyViewHolder(View view) {
            super(view);
            mTvProposer = view.findViewById(R.id.tv_proposer);
            mTvContent = view.findViewById(R.id.tv_msg_content);
            mTvTime = view.findViewById(R.id.tv_msg_time);
        }
    }
}
