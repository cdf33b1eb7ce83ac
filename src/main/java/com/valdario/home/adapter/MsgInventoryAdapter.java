/*
 * Lists inventory warning messages in a RecyclerView: a null entry gives a closing row from
 * item_msg_last, and a MsgListBean gives a row with title, time, content and a type label with
 * icon. The type set through setType picks the labelling rules: for 2, a title containing 自动盘点
 * gets the 自动盘点 label, one containing 评论了你 gets 评论, and any other gets 定时盘点. For any other type,
 * titles split between 评论 and 人工盘点, both with the manual icon. setType and setData only store
 * values, so callers call them before a refresh and notify the adapter themselves. Row clicks go
 * to an optional listener with the bound position.
 */
package com.valdario.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.MsgListBean;
import com.valdario.home.R;

import java.util.List;

/**
 * description:消息管理-盘点警示消息列表的Adapter
 */
public class MsgInventoryAdapter extends RecyclerView.Adapter<MsgInventoryAdapter.ViewHolder> {

    private Context mContext;
    private List<MsgListBean> data;
    /**
     * Defaults to 0, which takes the manual-inventory labels until setType is called.
     */
    private int type;

    public MsgInventoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view;
        if (viewType == 0) {
            view = mInflater.inflate(R.layout.item_msg_last, parent, false);
        } else {
            view = mInflater.inflate(R.layout.item_msg_inventory, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        MsgListBean bean = data.get(position);
        if (bean != null) {
            holder.tvTitle.setText(bean.getNewsTitle());
            holder.tvTime.setText(bean.getCreateTime());
            holder.tvContent.setText(bean.getNewsContent());

            if(type == 2){
                //自动盘点自定义评论；
                if (bean.getNewsTitle().contains("自动盘点")) {
                    holder.tvType.setText("自动盘点");
                    holder.mImageView.setImageResource(R.drawable.ic_msglist_auto_inventory);
                } else if(bean.getNewsTitle().contains("评论了你")) {
                    holder.tvType.setText("评论");
                    holder.mImageView.setImageResource(R.drawable.ic_msglist_auto_inventory);
                } else{
                    holder.tvType.setText("定时盘点");
                    holder.mImageView.setImageResource(R.drawable.ic_msglist_timing_inventory);
                }

            }else{
                //手动盘点自定义评论；
                if(bean.getNewsTitle().contains("评论了你")){
                    holder.tvType.setText("评论");
                    holder.mImageView.setImageResource(R.drawable.ic_manual);
                }else{
                    holder.tvType.setText("人工盘点");
                    holder.mImageView.setImageResource(R.drawable.ic_manual);
                }

            }

        }
        // Reports the position held when the row was bound; closing rows also report clicks.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Read during binding, so it must be set before rows are bound or refreshed.
     */
    public void setType(int type){
        this.type = type;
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
        // Returns 0 for a null entry and 1 for a message, which decides the layout inflated for
        // the row.
        return bean == null ? 0 : 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvTime;
        TextView tvContent;
        TextView tvType;
        ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_msg_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_msg_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_msg_content);
            tvType = (TextView) itemView.findViewById(R.id.tv_msg_type);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_msg_type);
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
