/*
 * Lists organisation-structure messages in a RecyclerView. A null entry is shown as a closing row
 * from item_msg_last in a bare holder, and a MsgListBean gets a MsgViewHolder whose fields are
 * filled by ButterKnife. getItemViewType returns 0 or 1 from whether the entry is null,
 * onCreateViewHolder builds the matching holder, and onBindViewHolder fills only non-null entries,
 * showing the title, the time formatted by YJUtils.formatTime, and the content. Every row reports
 * its position to the optional click listener. setData only stores the list, so callers must
 * notify the adapter themselves.
 */
package com.valdario.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.MsgListBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.home.R;
import com.valdario.home.R2;

import java.util.List;

/**
 * 组织架构消息列表
 */

public class MsgOrgManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MsgListBean> data;

    public MsgOrgManageAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view;
        if (viewType == 0) {
            view = mInflater.inflate(R.layout.item_msg_last, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // closing-row view.
            return new RecyclerView.ViewHolder(view) {
            };
        } else {
            view = mInflater.inflate(R.layout.item_msg_org_manage, parent, false);
            return new MsgViewHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        MsgListBean bean = data.get(position);
        if (bean != null) {
            //正常显示
            MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
            msgViewHolder.mTvMsgTitle.setText(bean.getNewsTitle());
            msgViewHolder.mTvMsgTime.setText(YJUtils.formatTime(bean.getCreateTime()));
            msgViewHolder.mTvMsgContent.setText(bean.getNewsContent());

        }
        // Closing rows get the listener too and report their position like any other row.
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
     * Stores the list only; the caller must notify the adapter afterwards.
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
        MsgListBean bean = data.get(position);
        // Returns 0 for a null entry and 1 for a message; onCreateViewHolder and the cast in
        // onBindViewHolder both depend on this split.
        return bean == null ? 0 : 1;
    }

    public class MsgViewHolder extends RecyclerView.ViewHolder {
        /**
         * The annotations use R2 ids, and ButterKnife.bind fills the fields through
         * MsgOrgManageAdapter$MsgViewHolder_ViewBinding, which looks them up by the R ids.
         */
        @BindView(R2.id.tv_msg_time)
        TextView mTvMsgTime;
        @BindView(R2.id.tv_msg_title)
        TextView mTvMsgTitle;
        @BindView(R2.id.tv_msg_content)
        TextView mTvMsgContent;

        public MsgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private OnItemClickListener mOnItemClickListener;

}
