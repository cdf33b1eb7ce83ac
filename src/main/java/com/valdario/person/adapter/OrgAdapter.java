/*
 * Binds one department name per row from a list the caller keeps and may change. Each name goes
 * through KeywordUtil together with the stored search key before it is shown. Tapped positions go
 * to a single listener. The list, key and listener are plain fields read at bind or tap time.
 */
package com.valdario.person.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdario.common.bean.OrgListBean;
import com.valdario.common.utils.KeywordUtil;
import com.valdario.person.R;

import java.util.List;

/**
 * 部门列表: one row per department with its name; a search key, when set, is highlighted in the names.
 */
public class OrgAdapter extends RecyclerView.Adapter<OrgAdapter.ViewHolder> {

    private Context mContext;
    private List<OrgListBean> data;
    /**
     * May be null; it is passed unchanged to KeywordUtil with each label.
     */
    private String mKey;
    private OnItemClickListener mOnItemClickListener;

    public OrgAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_org, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A null label becomes an empty string before it reaches KeywordUtil and setText.
        String label = data.get(position).getLabel() == null ? "" : data.get(position).getLabel();
        // The result depends on mKey at bind time, so rows already on screen keep their old
        // highlighting until they are bound again.
        holder.mTvName.setText(KeywordUtil.matcherSearchTitle(Color.parseColor("#2B55A2"), label, mKey));
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Reports the position this row was bound with, which stays the same until the row
                // is bound again.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Keeps the list itself; callers notify after changing it.
     */
    public void setData(List<OrgListBean> data) {
        this.data = data;
    }

    /**
     * The search text to highlight; takes effect on the next notify.
     */
    public void setKey(String key) {
        mKey = key;
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData supplies a list, so onBindViewHolder never reads a null list.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
