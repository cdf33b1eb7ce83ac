package com.valdario.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.RoleListBean;
import com.valdario.person.R;

import java.util.List;

/**
 * 权限组（角色）列表: one check box per role with its name and description; the box shows the
 * role's select flag, and a tap reports the new state to the caller, which updates the flags.
 */
public class PermissionGroupAdapter extends RecyclerView.Adapter<PermissionGroupAdapter.ViewHolder> {

    private Context mContext;
    private List<RoleListBean> data;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    public PermissionGroupAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_permission_group, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RoleListBean role = data.get(position);
        holder.mCb.setText(role.getRoleName());
        holder.mCb.setChecked(role.isSelect());
        String description = role.getDescription();
        holder.mTvDes.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
        holder.mTvDes.setText(description);
        // The box toggles itself on a tap; its new state goes to the caller.
        holder.mCb.setOnClickListener(v -> {
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(position, holder.mCb.isChecked());
            }
        });
        holder.itemView.setOnClickListener(v -> holder.mCb.performClick());
    }

    /**
     * Keeps the list itself; callers notify after changing it.
     */
    public void setData(List<RoleListBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox mCb;
        TextView mTvDes;

        public ViewHolder(View itemView) {
            super(itemView);
            mCb = itemView.findViewById(R.id.cb);
            mTvDes = itemView.findViewById(R.id.tv_des);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(int position, boolean isChecked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }
}
