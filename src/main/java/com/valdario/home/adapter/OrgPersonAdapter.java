/*
 * Binds a caller-supplied list of members to rows showing an initial, name, department, phone and
 * a status label, and reports taps to an optional listener by position. The status label appears
 * only for one exact status text. Every bind sets every view, so a recycled row keeps nothing from
 * an earlier member.
 */
package com.valdario.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.OrgPersonListBean;
import com.valdario.home.R;

import java.util.List;

/**
 * 人员列表: each member's name, department and phone; members who never used the platform show
 * their status. A tap opens the member.
 */
public class OrgPersonAdapter extends RecyclerView.Adapter<OrgPersonAdapter.ViewHolder> {

    private Context mContext;
    private List<OrgPersonListBean> data;
    private OnItemClickListener mOnItemClickListener;

    public OrgPersonAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_person, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OrgPersonListBean bean = data.get(position);
        // A null name becomes empty text, which also keeps substring from being called on null and
        // leaves the head empty.
        String name = bean.getName() == null ? "" : bean.getName();
        // The round head shows the name's first character.
        holder.mTvHead.setText(name.isEmpty() ? "" : name.substring(0, 1));
        holder.mTvName.setText(name);
        holder.mTvDepartment.setText(bean.getDepartment());
        holder.mTvPhone.setText(bean.getPhone());
        // The comparison is exact and is called on the constant, so a null status does not match
        // and hides the label.
        boolean unused = "未使用平台".equals(bean.getStatus());
        holder.mTvStatus.setVisibility(unused ? View.VISIBLE : View.GONE);
        // The text is set even when the label is hidden, so the view always holds the current
        // member's status.
        holder.mTvStatus.setText(bean.getStatus());
        // Reports the position captured at bind time; nothing happens until a listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * The reference is stored as is; a notify call must follow for the list to redraw.
     */
    public void setData(List<OrgPersonListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvHead;
        TextView mTvName;
        TextView mTvDepartment;
        TextView mTvPhone;
        TextView mTvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvHead = itemView.findViewById(R.id.tv_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvDepartment = itemView.findViewById(R.id.tv_department);
            mTvPhone = itemView.findViewById(R.id.tv_phone);
            mTvStatus = itemView.findViewById(R.id.tv_status);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
