/*
 * Lists course messages in a RecyclerView, where a null entry in the data stands for a closing row
 * drawn with item_msg_last and a non-null CourseBean gives a regular row. getItemViewType marks
 * null entries as type 0, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder fills the time and content only for non-null entries. Every row, the closing
 * row included, reports its position to the optional click listener. setData only stores the list,
 * so callers must notify the adapter themselves.
 */
package com.valdario.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.police.CourseBean;
import com.valdario.common.utils.YJUtils;
import com.valdario.home.R;

import java.util.List;

public class MsgCourseAdapter extends RecyclerView.Adapter<MsgCourseAdapter.ViewHolder> {

    private Context mContext;
    private List<CourseBean> data;

    public MsgCourseAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view;
        // Type 0 comes from getItemViewType for a null entry.
        if (viewType == 0) {
            view = mInflater.inflate(R.layout.item_msg_last, parent, false);
        } else {
            view = mInflater.inflate(R.layout.item_msg_course, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        CourseBean bean = data.get(position);
        if (bean != null) {
            // The creation time goes through YJUtils.formatTime, while the news text is shown as
            // stored.
            holder.tvTime.setText(YJUtils.formatTime(bean.getCreateTime()));
            holder.tvContent.setText(bean.getAlarmNews());

        }
        // Reports the position held when the row was bound.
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
     * No notify call here; the caller must refresh the adapter after setting the list.
     */
    public void setData(List<CourseBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        CourseBean bean = data.get(position);
        // Returns 0 for a null entry (closing row) and 1 for a real message, matching the layouts
        // chosen in onCreateViewHolder.
        return bean == null ? 0 : 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_msg_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_msg_content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Stays null until set, and clicks are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener;

}
