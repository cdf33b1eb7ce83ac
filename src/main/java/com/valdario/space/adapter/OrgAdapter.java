/*
 * Lists the departments of one level. A row is highlighted with a tick when its id matches the
 * selected id, shows the next-level area only when the department has children, and has an
 * optional divider. Taps go out as adapter positions: to onItemClick from the row, and to
 * onChildClick from the next-level area. Data, selection and divider are plain fields read at bind
 * time, so changes appear only after rows are rebound.
 */
package com.valdario.space.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.OrgListBean;
import com.valdario.space.R;

import java.util.List;

/**
 * Departments of one level in the department picker. A row tap selects the department (the
 * selected one is blue with a tick); the next-level area opens its sub-departments.
 */
public class OrgAdapter extends RecyclerView.Adapter<OrgAdapter.ViewHolder> {

    private Context mContext;
    private List<OrgListBean> data;
    /**
     * setSelectId keeps this non-null, so the equals check in onBindViewHolder always has an
     * argument.
     */
    private String mSelectId = "";
    private boolean mLineVisible = true;
    private OnItemClickListener mOnItemClickListener;

    public OrgAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_space_org, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrgListBean bean = data.get(position);
        // A department with a null id is never shown as selected; otherwise its id must equal
        // mSelectId exactly.
        boolean selected = bean.getId() != null && bean.getId().equals(mSelectId);
        holder.mTvContent.setText(bean.getLabel());
        // Colour, tick, next-level area and divider are set both ways on every bind, so a recycled
        // row never keeps the look of the department it showed before.
        holder.mTvContent.setTextColor(Color.parseColor(selected ? "#2B55A2" : "#333333"));
        holder.mIvSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        // Only a department with sub-departments offers the next level.
        holder.mRlNextLevel.setVisibility(TextUtils.isEmpty(bean.getHasChildren()) ? View.GONE : View.VISIBLE);
        holder.mLine.setVisibility(mLineVisible ? View.VISIBLE : View.GONE);
        // getAdapterPosition is read at tap time, because the bind-time position can be stale
        // after items move. During a removal it can be RecyclerView.NO_POSITION, and the listener
        // receives that value as is.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        // This separate listener on the next-level area takes those taps, so they go to
        // onChildClick and not to the row listener.
        holder.mRlNextLevel.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onChildClick(holder.getAdapterPosition());
            }
        });
    }

    /**
     * Stores the list reference only; the caller notifies afterwards.
     */
    public void setData(List<OrgListBean> data) {
        this.data = data;
    }

    /**
     * The id of the department shown as selected; "" selects none.
     */
    public void setSelectId(String selectId) {
        mSelectId = selectId == null ? "" : selectId;
    }

    /**
     * There is no call that shows the line again, and rows already bound keep their divider until
     * they are rebound.
     */
    public void setLineGone() {
        mLineVisible = false;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvContent;
        ImageView mIvSelected;
        RelativeLayout mRlNextLevel;
        View mLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvContent = itemView.findViewById(R.id.tv_content);
            mIvSelected = itemView.findViewById(R.id.iv_selected);
            mRlNextLevel = itemView.findViewById(R.id.rl_next_level);
            mLine = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Both callbacks receive a position, not the department, so the receiver must index the same
     * list that was passed to setData.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onChildClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
