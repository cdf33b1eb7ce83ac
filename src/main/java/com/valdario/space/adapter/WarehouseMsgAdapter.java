/*
 * Lists notice beans in two row kinds. getItemViewType maps a null entry to a separator row and
 * any other entry to a notice row, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only notice rows. A notice row shows the title and time, a description
 * taken from the JSON content, an unread dot and a warehousing state. Taps on its two buttons go
 * to the one listener set through setOnItemClickListener.
 */
package com.valdario.space.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.MsgListBean;
import com.valdario.space.R;

import org.json.JSONObject;

import java.util.List;

/**
 * Warehousing notices. A null entry stands for the line that separates unread notices from the
 * read ones below it. A notice still to be taken in offers both its details and the warehousing.
 */
public class WarehouseMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MSG = 0;
    private static final int TYPE_READ_LINE = 1;

    private Context mContext;
    private List<MsgListBean> data;
    private OnItemChildClickListener mOnItemChildClickListener;

    public WarehouseMsgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Called only while getItemCount is above zero, so data is non-null here. For example, [a,
        // null, b] gives a notice row, a separator row and another notice row.
        return data.get(position) == null ? TYPE_READ_LINE : TYPE_MSG;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_READ_LINE) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the
            // separator row has nothing to bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_warehouse_msg_read_line, parent, false)) {
            };
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_warehouse_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Separator rows stop here because only notice rows have fields to fill.
        if (!(viewHolder instanceof ViewHolder)) {
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        MsgListBean bean = data.get(position);
        holder.mTvTitle.setText(bean.getNewsTitle());
        holder.mTvTime.setText(bean.getCreateTime());
        // The content is the allot request as JSON; its description names what was sent.
        String describe = "";
        try {
            // Content that does not parse as a JSON object falls to the catch and is shown
            // unchanged. Valid JSON without the key gives an empty string from optString.
            describe = new JSONObject(bean.getNewsContent()).optString("equipTypeDescribe");
        } catch (Exception e) {
            describe = bean.getNewsContent();
        }
        holder.mTvContent.setText(describe);
        // News status 0 marks an unread notice and shows the dot; any other value hides it.
        holder.mVUnread.setVisibility(bean.getNewsStatus() == 0 ? View.VISIBLE : View.GONE);
        // Content status 1 means the equipment was taken in: the state shows the warehoused label
        // and the right button is hidden. Any other value shows the not-warehoused label and the
        // right button.
        boolean done = bean.getNewsContentStatus() == 1;
        holder.mTvState.setText(done ? "已入库" : "未入库");
        holder.mTvRight.setVisibility(done ? View.GONE : View.VISIBLE);
        holder.mTvLeft.setOnClickListener(v -> {
            if (mOnItemChildClickListener != null) {
                // The position is read at tap time, so it follows later inserts and removals. It
                // is RecyclerView.NO_POSITION (-1) if the row has left the adapter.
                mOnItemChildClickListener.onLeftClick(holder.getAdapterPosition());
            }
        });
        holder.mTvRight.setOnClickListener(v -> {
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onRightClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Stores the list reference only; the caller notifies afterwards.
     */
    public void setData(List<MsgListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle;
        TextView mTvContent;
        TextView mTvTime;
        TextView mTvState;
        View mVUnread;
        TextView mTvLeft;
        TextView mTvRight;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvState = itemView.findViewById(R.id.tv_state);
            mVUnread = itemView.findViewById(R.id.v_unread);
            mTvLeft = itemView.findViewById(R.id.tv_left);
            mTvRight = itemView.findViewById(R.id.tv_right);
        }
    }

    /**
     * Left: the notice's details; right: take the notice's equipment in.
     */
    public interface OnItemChildClickListener {
        void onLeftClick(int position);

        void onRightClick(int position);
    }

    public void setOnItemClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }
}
