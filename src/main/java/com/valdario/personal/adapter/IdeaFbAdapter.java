/*
 * Shows IdeaFbBean entries as a RecyclerView list of checkboxes and reports row taps by position
 * to an optional listener. setData only swaps the list reference and sends no notify, so the
 * caller has to refresh the adapter afterwards. Before any data is set the adapter reports zero
 * items. Each row's checked state and text come from its bean, and nothing here writes the
 * checkbox state back to the bean.
 */
package com.valdario.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdario.common.bean.IdeaFbBean;
import com.valdario.personal.R;
import com.valdario.personal.R2;

import java.util.List;

public class IdeaFbAdapter extends RecyclerView.Adapter<IdeaFbAdapter.ViewHolder> {

    /**
     * Used only to get a LayoutInflater for the rows.
     */
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private List<IdeaFbBean> data;

    public IdeaFbAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_idea_fb, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Assumes setData was called with a list that holds this position; getItemCount keeps the
        // positions in range.
        IdeaFbBean info = data.get(position);

        // No divider below the last item
        if (position == data.size() - 1) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }

        // The checked state is set in both branches because holders are recycled and may still
        // show the previous row's state.
        if (info.isChecked()) {
            holder.mCb.setChecked(true);
        } else {
            holder.mCb.setChecked(false);
        }

        holder.mCb.setText(info.getContent());


        // The listener reports the position captured at bind time, so after inserts or removals
        // the list must be rebound for the reported positions to match.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while no listener is set.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setData(List<IdeaFbBean> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before setData.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.cb)
        CheckBox mCb;
        @BindView(R2.id.line)
        View mLine;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
