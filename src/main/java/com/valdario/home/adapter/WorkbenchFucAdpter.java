/*
 * Shows workbench functions as icon-and-label rows and reports taps by position. Callers supply
 * data through setData and a listener through setOnItemClickListener. Each bound row builds its
 * icon's drawable name from the bean id, sets the label and forwards clicks to the listener.
 * Holders get their views through ButterKnife.
 */
package com.valdario.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.home.R;
import com.valdario.home.R2;
import com.valdario.home.bean.WorkbenchFucBean;

import java.util.List;

public class WorkbenchFucAdpter extends RecyclerView.Adapter<WorkbenchFucAdpter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private List<WorkbenchFucBean> mData;
    private Context mContext;

    public WorkbenchFucAdpter(Context context) {
        mContext = context;
    }

    @Override
    public WorkbenchFucAdpter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_workbench_fuc, parent, false);
        return new WorkbenchFucAdpter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final WorkbenchFucAdpter.ViewHolder holder, final int position) {
        WorkbenchFucBean workbenchFucBean = mData.get(position);

        // Looks the drawable up by name in this app's package; for example, id 3 gives
        // ic_workbench_fuc_3. A name with no matching drawable yields 0.
        int iconId = mContext.getResources().getIdentifier("ic_workbench_fuc_" + workbenchFucBean.getId(), "drawable", mContext.getPackageName());

        holder.mIvWorkbenchFuc.setImageResource(iconId);
        holder.mTvWorkbenchFuc.setText(workbenchFucBean.getFucName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener has no null check, so setOnItemClickListener must be called before
                // any row is clicked. The position passed is the one captured when this row was
                // bound.
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the adapter afterwards.
     */
    public void setData(List<WorkbenchFucBean> data) {
        mData = data;
    }

    @Override
    public int getItemCount() {
        // Null data counts as empty, so onBindViewHolder is never reached before setData.
        return mData == null ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.iv_workbench_fuc)
        ImageView mIvWorkbenchFuc;
        @BindView(R2.id.tv_workbench_fuc)
        TextView mTvWorkbenchFuc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
}
